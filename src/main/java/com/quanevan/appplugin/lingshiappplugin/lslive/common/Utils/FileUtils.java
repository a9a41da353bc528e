package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

/**
 * File helpers of the plugin. Extensions are returned with their dot (".mp4"), or "" when the name
 * has none.
 */
public class FileUtils {

    protected FileUtils() {
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String folder, String name) {
        return !TextUtils.isEmpty(folder) && new File(folder, name).exists();
    }

    /**
     * Creates the folder and its parents; true when it exists afterwards.
     */
    public static boolean createFileDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Writes the bytes to path, replacing the file, and creates missing parent folders.
     */
    public static boolean createFile(String path, byte[] contents) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(contents);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean delFile(String path) {
        return !TextUtils.isEmpty(path) && delFile(new File(path), true);
    }

    public static boolean delFile(File file) {
        return delFile(file, true);
    }

    /**
     * Deletes a file, or a folder with everything in it. With deleteSelf false a folder is emptied
     * and kept.
     */
    public static boolean delFile(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delFile(child, true);
                }
            }
        }
        return !deleteSelf || file.delete();
    }

    /**
     * Deletes the file or folder at path, with its contents.
     */
    public static void delListFile(String path) {
        delFile(path);
    }

    /**
     * Deletes every file in allFiles whose path is not in keepFiles.
     */
    public static void delUnusedFile(Collection<String> allFiles, Collection<String> keepFiles) {
        for (String path : allFiles) {
            if (keepFiles == null || !keepFiles.contains(path)) {
                new File(path).delete();
            }
        }
    }

    /**
     * Adds the absolute path of every file under dir, at any depth, to files.
     */
    public static void allFilesInDir(Collection<String> files, File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                allFilesInDir(files, child);
            } else {
                files.add(child.getAbsolutePath());
            }
        }
    }

    /**
     * Size in bytes of a file, or of everything in a folder; 0 for a missing one.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * The last path part: "a/b/c.mp4" gives "c.mp4".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /**
     * ".mp4" for "a/b/c.mp4"; "" when the file name has no dot.
     */
    public static String getExtensionName(String path) {
        if (path == null) {
            return "";
        }
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    /**
     * The extension of a URL's path, ignoring its query and fragment: "http://h/a.js?v=1" gives
     * ".js".
     */
    public static String getURLExtension(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String path = url.substring(0, end);
        int scheme = path.indexOf("://");
        if (scheme >= 0 && path.indexOf('/', scheme + 3) < 0) {
            return "";
        }
        return getExtensionName(path);
    }

    /**
     * The path without its extension: "a/b.json.cacheitem" gives "a/b.json".
     */
    public static String delFileExtension(String path) {
        String ext = getExtensionName(path);
        return ext.isEmpty() ? path : path.substring(0, path.length() - ext.length());
    }

    public static void copyFile(String srcPath, String dstPath) throws IOException {
        copyFile(new File(srcPath), new File(dstPath));
    }

    public static void copyFile(File src, String dstPath) throws IOException {
        copyFile(src, new File(dstPath));
    }

    /**
     * Copies src over dst, creating dst's folders.
     */
    public static void copyFile(File src, File dst) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        }
    }

    /**
     * Writes the stream to path and then rewinds it when it can be rewound, so it can be read
     * again. False when writing fails.
     */
    public static boolean saveStreamToFile(String path, InputStream in) {
        if (in == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            if (in.markSupported()) {
                in.mark(Integer.MAX_VALUE);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            if (in.markSupported()) {
                in.reset();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The whole file in memory as a rewindable stream, or null when it cannot be read.
     */
    public static InputStream readStream(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new ByteArrayInputStream(out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The file as UTF-8 text, or null when it cannot be read.
     */
    public static String readStrFromSDCard(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes content as UTF-8 to folder/fileName, creating the folder.
     */
    public static boolean saveStrToSDCard(String folder, String fileName, String content) {
        createFileDir(folder);
        return createFile(new File(folder, fileName).getPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Saves the bitmap as JPEG with the given quality (0-100).
     */
    public static boolean saveFile(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the bitmap as PNG and returns the path, or null when it could not be written.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? path : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Re-encodes the bitmap as JPEG with the given quality and decodes it back.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * A folder named dirName in the external cache (the internal cache when there is no external
     * storage), created when missing.
     */
    public static File getExternalCacheDirectory(Context context, String dirName) {
        File cache = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cache = context.getExternalCacheDir();
        }
        if (cache == null) {
            cache = context.getCacheDir();
        }
        File dir = TextUtils.isEmpty(dirName) ? cache : new File(cache, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    // The names below are the ones the native app's screens call.

    /**
     * Whether the path is a file on this device rather than a web address.
     */
    public static boolean isLocalFile(String path) {
        return !TextUtils.isEmpty(path) && !path.startsWith("http://") && !path.startsWith("https://");
    }

    public static boolean isLocalPath(String path) {
        return isLocalFile(path);
    }

    public static boolean isLocal(String path) {
        return isLocalFile(path);
    }

    public static boolean isNotLocalFile(String path) {
        return !isLocalFile(path);
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    public static boolean fileExists(String path) {
        return isFileExists(path);
    }

    public static boolean fileExists(String folder, String name) {
        return isFileExists(folder, name);
    }

    public static File getFile(String path) {
        return new File(path);
    }

    public static String getExtension(String path) {
        return getExtensionName(path);
    }

    public static long getFileLength(File file) {
        return getFileSize(file);
    }

    public static boolean delete(String path) {
        return delFile(path);
    }

    public static boolean delete(File file) {
        return delFile(file);
    }

    public static boolean delete(File file, boolean deleteSelf) {
        return delFile(file, deleteSelf);
    }

    public static boolean deleteFile(String path) {
        return delFile(path);
    }

    public static boolean deleteFile(File file, boolean deleteSelf) {
        return delFile(file, deleteSelf);
    }

    public static boolean deleteFolder(String path) {
        return delFile(new File(path), true);
    }

    public static boolean deletePath(String path) {
        return deleteFolder(path);
    }

    public static boolean ensureDir(String path) {
        return createFileDir(path);
    }

    public static boolean createDir(String path) {
        return createFileDir(path);
    }

    public static boolean writeBytes(String path, byte[] contents) {
        return createFile(path, contents);
    }

    public static boolean writeFile(String path, byte[] contents) {
        return createFile(path, contents);
    }

    public static String readFile(String path) {
        return readStrFromSDCard(path);
    }

    public static boolean rename(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    public static boolean renameFile(String from, String to) {
        return rename(from, to);
    }

    /**
     * Copies src to dst; an existing dst is replaced only when overwrite is set. False when the
     * copy fails.
     */
    public static boolean copy(String src, String dst, boolean overwrite) {
        if (!overwrite && new File(dst).exists()) {
            return false;
        }
        try {
            copyFile(src, dst);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String saveBitmap(Bitmap bitmap, String path) {
        return saveBitmapToFile(bitmap, path);
    }

    /**
     * A width x height bitmap in one colour.
     */
    public static Bitmap createSolidBitmap(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static Bitmap createColorBitmap(int color, int width, int height) {
        return createSolidBitmap(color, width, height);
    }

    /**
     * Bytes free for the app's files on external storage.
     */
    public static long getAvailableSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    /**
     * The length of an audio file in milliseconds, 0 when it cannot be read.
     */
    public static int getAudioDuration(String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing held
            }
        }
    }

    /**
     * The file path of a content or file Uri, or null when it has none.
     */
    public static String getPathFromUri(Context context, android.net.Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    /**
     * Unpacks the zip file into dir.
     */
    public static void extract(File dir, File zip) throws IOException {
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new FileInputStream(zip))) {
            java.util.zip.ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                String dirPath = dir.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                if (!targetPath.equals(dirPath) && !targetPath.startsWith(dirPath + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
        }
    }
}
