/*
 * Static, process-wide registry for music-score resources: single-character text glyphs, localized
 * error messages, typefaces and judgement images, loaded from a resource directory on storage or
 * from the app's assets, plus helpers that read and copy files. setAssetDir or setResourceDir must
 * run before init, because every loader builds its paths from m_resourceDir. init fills the shared
 * static maps and release clears them again. getErrorMassage, getTypeface, setTypeface and
 * getImageInfo read those maps without a null check, so they must be called between init and
 * release.
 */
package com.quanevan.music.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.quanevan.music.api.MusicFileAPI;
import com.quanevan.music.api.MusicScoreAPI;
import com.quanevan.music.component.CorrectImageInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 乐谱资源。
 */
public class MusicResource {

    /* 资源包ID和版本 */
    public static String getResourcePackageModuleName() {
        return "musiclibres";
    }

    public static String getResourcePackageCoreVersion() {
        return "1";
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /* 资源路径、用户路径、资源内容 */

    /* 内置资源路径 */
    private static String m_assetDir = "";

    /* 外部资源路径 */
    private static String m_resourceDir = "";

    /* 用户路径 */
    private static String m_userDir = "";

    /* 设置资源根路径（同时设置MusicFileAPI资源路径和外部资源路径） */
    public static void setAssetDir(String path) {
        // The given root gets "/Resource/" appended, so "/sdcard/app" becomes
        // "/sdcard/app/Resource/". That trailing slash matters because every loader appends
        // relative names such as "Font/MusicText.json" directly to it.
        String resoureDir = path + "/Resource";
        MusicFileAPI.setAssetDir(resoureDir + "/");
        setResourceDir(resoureDir + "/");
    }

    /* 获取内置资源路径 */
    public static String getAssetDir() {
        return m_assetDir;
    }

    /* 设置外部资源路径 */
    public static void setResourceDir(String path) {
        // The path must end with a separator, since it is joined straight onto "Sound/di.mp3" and
        // the other relative names. Setting it also pushes the two beat sound paths to the
        // MusicManager singleton as a side effect.
        m_resourceDir = path;

        /* 设置节拍声音 */
        MusicManager.getInstance().setBeatSoundPath(path + "Sound/di.mp3", path + "Sound/da.mp3");
    }

    /* 获取外部资源路径 */
    public static String getResourceDir() {
        return m_resourceDir;
    }

    /* 设置用户路径 */
    public static void setUserDir(String path) {
        m_userDir = path;
    }

    /* 获取用户路径 */
    public static String getUserDir() {
        return m_userDir;
    }

    /* 资源初始化 */
    public static void init(Context context) {
        /* 初始化各项资源 */
        initText(context);
        // These loaders are independent of each other, but each reads from m_resourceDir
        // (initImageInfo through getResourceDir), so the resource directory has to be set before
        // init.
        initErrorMessage(context);
        initTypeFace(context);
        initImageInfo();
    }

    /* 资源释放 */
    public static void release() {
        // After this call, getText safely returns "", but the other getters and setTypeface
        // dereference the nulled maps.
        m_mapText = null;
        m_mapErrorMessage = null;
        m_mapTypeface = null;
        m_mapFontTypeMapping = null;
        m_mapImageInfo = null;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /* 获取文字 */

    /* 字符串资源映射 */
    private static Map<Integer, String> m_mapText;

    /* 获取文字 */
    public static String getText(int type) {
        // An unknown id, or a call made before init or after release, yields "" rather than null.
        if (m_mapText != null && m_mapText.containsKey(type)) {
            return m_mapText.get(type);
        }
        return "";
    }

    /* 载入文字 */
    private static void initText(Context context) {
        // readExternalFile returns "" when storage is not mounted or the file cannot be read. new
        // JSONObject("") then throws, the exception is caught below, and the map is left empty.
        String jsonStr = readExternalFile(context, m_resourceDir + "Font/MusicText.json");
        m_mapText = new HashMap<>();
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // optInt gives 0 for a missing field. "txt" is a character code turned into a
                // one-character string: txt 65 maps to "A". The (char) cast keeps only the low 16
                // bits, and a repeated id overwrites the earlier entry.
                int id = jsonObject.optInt("id");
                int txt = jsonObject.optInt("txt");
                m_mapText.put(id, "" + (char)txt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////
    /* 获取提示语 */

    /* 错误提示资源映射 */
    private static Map<String, String> m_mapErrorMessage;

    /* 载入错误提示文字 */
    private static void initErrorMessage(Context context) {
        // Keys are the "title" strings and values the "zhcn" text. A missing field becomes ""
        // through optString, and a later duplicate title wins.
        String jsonStr = readExternalFile(context, m_resourceDir + "Data/ErrorMessage.json");
        m_mapErrorMessage = new HashMap<>();
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObj.getJSONArray("message");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String title = jsonObject.optString("title");
                String txt = jsonObject.optString("zhcn");
                m_mapErrorMessage.put(title, txt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 获取提示信息 */
    public static String getErrorMassage(MusicScoreAPI.ErrorMassageType type) {
        // For an enum, toString gives the constant name, and that name is the lookup key. When the
        // JSON has no entry for it, the raw constant name itself is returned as the message.
        String ret = type.toString();
        if (ret != null)
            return m_mapErrorMessage.containsKey(ret) ? m_mapErrorMessage.get(ret) : ret;
        return "Unknown Error";
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /* 字型 */

    /* Typeface资源列表 */
    private static Map<Integer, Typeface> m_mapTypeface;

    /* 字型映射 */
    private static Map<Integer, Integer> m_mapFontTypeMapping;

    /* 获取字型 */
    public static Typeface getTypeface(int typeface, boolean isMapping) {
        // A key present with a null value, which happens when a font file was missing, returns
        // null directly and never consults the mapping. Mapping is followed only one level: with
        // the mapping {2 -> 0}, getTypeface(2, true) calls getTypeface(0, false), so chains and
        // cycles cannot recurse.
        if (!m_mapTypeface.containsKey(typeface)) {
            if (isMapping && m_mapFontTypeMapping.containsKey(typeface)) {
                return getTypeface(m_mapFontTypeMapping.get(typeface), false);
            }
            return null;
        }
        return m_mapTypeface.get(typeface);
    }

    /* 设置字型 */
    public static void setTypeface(int type, Typeface tf) {
        // This can override a loaded face or add a new key, but only after initTypeFace or
        // initTypeFaceFromAsset has created the map.
        m_mapTypeface.put(type, tf);
    }

    /* 从文件载入字型 */
    public static void initTypeFace(Context context) {
        // The array index i is the key for both maps, so the position of each entry in "file_list"
        // defines the typeface id. An entry with neither "name" nor "default" is skipped but still
        // uses up its index.
        String jsonStr = readExternalFile(context, m_resourceDir + "Font/FontList.json");
        m_mapTypeface = new HashMap<>();
        m_mapFontTypeMapping = new HashMap<>();
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObj.getJSONArray("file_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has("name")) {
                    String fontFilename = jsonObject.optString("name");
                    String fontSuffix = jsonObject.optString("suffix");
                    // With name "Bravura" and suffix "otf", this builds m_resourceDir +
                    // "Font/Bravura/Bravura.otf".
                    String filename = m_resourceDir + String.format("Font/%s/%s.%s", fontFilename, fontFilename, fontSuffix);
                    if ((new File(filename)).exists()) {
                        Typeface tf = Typeface.createFromFile(filename);
                        m_mapTypeface.put(i, tf);
                    }
                    else {
                        // The null is stored so the key still exists; getTypeface then returns
                        // null for it instead of falling back through the mapping.
                        m_mapTypeface.put(i, null);
                    }
                }
                else if (jsonObject.has("default")) {
                    int mappingDefault = jsonObject.optInt("default");
                    m_mapFontTypeMapping.put(i, mappingDefault);
                }
            }
        } catch (Exception e) {
            // A failure partway through leaves the entries loaded so far in place.
            e.printStackTrace();
        }
    }

    /* 从资源包载入字型 */
    public static void initTypeFaceFromAsset(Context context) {
        // Keys 0 to 4 follow this array order. The only mapping added below is keyed by
        // MusicScoreAPI.FontType ordinals, so this order has to match that enum. This method has
        // no try block, so any exception from createFromAsset goes to the caller.
        String[] faceNames = new String[] {
                "Font/Bravura/Bravura.otf",
                "Font/Edwin-Bold/Edwin-Bold.otf",
                "Font/Edwin-Italic/Edwin-Italic.otf",
                "Font/Edwin-Roman/Edwin-Roman.otf",
                "Font/jpfont-nds/jpfont-nds.otf"
        };

        // 创建fontTypeface集合
        m_mapTypeface = new HashMap<Integer, Typeface>();
        int n = faceNames.length;
        for (int i = 0; i < n; ++i) {
            String fontStr = m_assetDir + faceNames[i];
            Typeface tf = Typeface.createFromAsset(context.getAssets(), fontStr);
            m_mapTypeface.put(i, tf);
        }

        // 创建FontTypeMapping
        m_mapFontTypeMapping = new HashMap<>();
        m_mapFontTypeMapping.put(MusicScoreAPI.FontType.FONT_TYPE_TITLE.ordinal(), MusicScoreAPI.FontType.FONT_TYPE_NORMAL.ordinal());
    }


    //////////////////////////////////////////////////////////////////////////////////////
    /* 图片信息 */

    /* 图片资源集合 */
    private static Map<Integer, CorrectImageInfo> m_mapImageInfo;

    /* 获取图片信息 */
    public static CorrectImageInfo getImageInfo(int type) {
        // Returns null for an index that failed to load.
        return m_mapImageInfo.get(type);
    }

    /* 设置图标大小 */
    public static void scaleImageView(ImageView imgView, float scale) {
        imgView.setScaleX(scale);
        imgView.setScaleY(scale);
    }

    /* 从资源包载入图片信息 */
    public static void initImageInfoFromAsset(Context context) {
        // The array position is the index passed to getImageInfo. Indices 2 and 3 both use
        // miss.png but are decoded into separate bitmaps.
        String[] imageFiles = new String[] {
            m_assetDir + "Image/perfect.png",
            m_assetDir + "Image/good.png",
            m_assetDir + "Image/miss.png",
            m_assetDir + "Image/miss.png"
        };

        m_mapImageInfo = new HashMap<>();
        int n = imageFiles.length;
        for (int i = 0; i < n; ++i) {
            CorrectImageInfo imageInfo = new CorrectImageInfo();
            try {
                // If opening or decoding throws, this index is skipped and gets no map entry.
                InputStream is = context.getAssets().open(imageFiles[i]);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Once decodeStream returns, options.outWidth and outHeight hold the decoded size,
                // which is why they are read only after this call.
                Bitmap bitmap = BitmapFactory.decodeStream(is, new Rect(), options);
                is.close();
                imageInfo.m_bitmap = bitmap;
                imageInfo.m_width = options.outWidth;
                imageInfo.m_height = options.outHeight;
                m_mapImageInfo.put(i, imageInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* 从资源包载入ImageView */
    public static ImageView createImageViewFromAsset(Context context, String imageFile, boolean adjust) {
        // Returns null on any failure. When adjust is true, the view keeps the bitmap's aspect
        // ratio for its bounds, and FIT_XY stretches the image to fill them.
        ImageView imageView;
        try {
            InputStream is = context.getAssets().open(imageFile);
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(is, new Rect(), options);
            is.close();
            imageView = new ImageView(context);
            imageView.setImageBitmap(bitmap);
            if (adjust) {
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            return imageView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* 从资源包载入可拉伸ImageView */
    public static ImageView create9PatchImageViewFromAsset(Context context, String imageFile) {
        ImageView imageView;
        try {
            InputStream is = context.getAssets().open(imageFile);
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(is, new Rect(), options);
            is.close();
            imageView = new ImageView(context);
            // A compiled nine-patch PNG carries a chunk that describes its stretchable areas.
            // Without one, a plain BitmapDrawable is used, which scales the whole image uniformly.
            // Either drawable is set as the background so it stretches with the view's size.
            byte[] chunks = bitmap.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(chunks)) {
                NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), bitmap, chunks, new Rect(), null);
                imageView.setBackground(drawable);
            }
            else {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                imageView.setBackground(drawable);
            }
            return imageView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* 从文件载入图片信息 */
    public static void initImageInfo() {
        // This does the same job as initImageInfoFromAsset but reads from storage under the
        // resource directory, using the same index layout.
        String resourceDir = getResourceDir();
        String[] imageFiles = new String[] {
                resourceDir + "Image/perfect.png",
                resourceDir + "Image/good.png",
                resourceDir + "Image/miss.png",
                resourceDir + "Image/miss.png"
        };
        m_mapImageInfo = new HashMap<>();
        int n = imageFiles.length;
        for (int i = 0; i < n; ++i) {
            CorrectImageInfo imageInfo = new CorrectImageInfo();
            File imageFile = new File(imageFiles[i]);
            // A missing file leaves its index absent, so getImageInfo returns null for it.
            if (imageFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                imageInfo.m_bitmap = bitmap;
                imageInfo.m_width = options.outWidth;
                imageInfo.m_height = options.outHeight;
                m_mapImageInfo.put(i, imageInfo);
            }
        }
    }

    /* 从文件载入ImageView */
    public static ImageView createImageView(Context context, String imageFile, boolean adjust) {
        // Returns null when the file does not exist. Otherwise it behaves like
        // createImageViewFromAsset.
        File file = new File(imageFile);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(bitmap);
            if (adjust) {
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            return imageView;
        }
        return null;
    }

    /* 从文件载入可拉伸ImageView */
    public static ImageView create9PatchImageView(Context context, String imageFile) {
        // Returns null when the file does not exist. The nine-patch handling matches
        // create9PatchImageViewFromAsset.
        File file = new File(imageFile);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            ImageView imageView = new ImageView(context);
            byte[] chunks = bitmap.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(chunks) == true) {
                NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), bitmap, chunks, new Rect(), null);
                imageView.setBackground(drawable);
            }
            else {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                imageView.setBackground(drawable);
            }
            return imageView;
        }
        return null;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /* 文件操作 */

    /* 读取外部文本文件 */
    public static String readExternalFile(Context context, String file) {
        // The result is built in a StringBuilder, so every failure path, including unmounted
        // storage, a missing file or an error mid-read, returns whatever was read so far, possibly
        // "".
        StringBuilder buf = new StringBuilder("");
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileInputStream input = new FileInputStream(file);
                Reader reader = new InputStreamReader(input);
                char[] chars = new char[1024];
                // The file is read in chunks of up to 1024 characters until read returns -1 at end
                // of stream. Characters are decoded with the platform default charset.
                int len = reader.read(chars);
                while (len > 0) {
                    buf.append(chars, 0, len);
                    len = reader.read(chars);
                }
                input.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

    /* 读取程序资源文本文件 */
    public static String readAssetFile(Context context, String file) {
        // result stays null if opening the asset fails, and the final line turns that case into
        // "".
        InputStream is = null;
        Reader in = null;
        BufferedReader reader = null;
        StringBuilder result = null;
        String line;
        try {
            is = context.getAssets().open(file);
            in = new InputStreamReader(is);
            reader = new BufferedReader(in);
            result = new StringBuilder();
            // readLine strips line terminators, so the lines are joined with nothing between them:
            // "a\nb" becomes "ab". That is harmless for JSON but changes plain text.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result == null ? "" : result.toString();
    }

    /* 复制程序资源文件 */
    public static void copyAssets(Context context, String assetPath, String targetPath, boolean override) {
        // AssetManager.list returns the children of a directory and an empty array for a file. A
        // non-empty listing is therefore treated as a directory and mirrored recursively, and
        // anything else is copied as a single file. For example, "Resource" with target
        // "/x/Resource" produces "/x/Resource/Font/...".
        try {
            String[] fileNames = context.getAssets().list(assetPath);
            File targetFile = new File(targetPath);
            // The existence check is taken before mkdirs, so for a file it reflects the state
            // before this call. With override false, an existing target file is left untouched.
            boolean isExists = targetFile.exists();
            if (fileNames.length > 0) {
                targetFile.mkdirs();
                for (String fileName : fileNames) {
                    // Each recursive call catches its own exceptions, so one failed child does not
                    // stop its siblings from being copied.
                    copyAssets(context, assetPath + "/" + fileName, targetPath + "/" + fileName, override);
                }
            }
            else {
                if (override || !isExists) {
                    InputStream is = context.getAssets().open(assetPath);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(new File(targetPath));
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;
                        // Bytes are copied through a 1024-byte buffer until read returns -1 at end
                        // of stream.
                        while ((byteCount = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, byteCount);
                        }
                        fos.flush();
                    } finally {
                        // The nested finally closes the output stream even if closing the input
                        // stream throws.
                        try {
                            is.close();
                        } finally {
                            if (fos != null) {
                                fos.close();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a single asset and always overwrites the target, because FileOutputStream truncates
     * an existing file. Missing parent directories are created first.
     */
    public static String copyAssetFile(Context context, String assetPath, String targetFile){
        InputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            inStream = context.getAssets().open(assetPath);
            File file = new File(targetFile);
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            outStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int byteCount;
            while((byteCount = inStream.read(buffer)) != -1){
                outStream.write(buffer, 0, byteCount);
            }
            outStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // An exception while closing is only logged and does not change the returned value.
            try {
                if(inStream != null){
                    inStream.close();
                }
                if(outStream != null){
                    outStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The target path is returned only when copying succeeded; a failed copy returns null.
        return targetFile;

    }
}
