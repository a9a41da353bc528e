package app.device;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The Android side of the Quill editor's native bridge (QuillBridgeChannels): the clipboard's HTML
 * and images, and the device gallery.
 */
public class PluginHandler {

    private final Context context;

    public PluginHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The HTML on the clipboard, or null when the clipboard holds none. */
    public String getClipboardHtml() {
        ClipData clip = clipboard().getPrimaryClip();
        if (clip == null) {
            return null;
        }
        for (int i = 0; i < clip.getItemCount(); i++) {
            String html = clip.getItemAt(i).getHtmlText();
            if (html != null) {
                return html;
            }
        }
        return null;
    }

    public void copyHtmlToClipboard(String html) {
        String text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        clipboard().setPrimaryClip(ClipData.newHtmlText("HTML", text, html));
    }

    /** The bytes of the first image on the clipboard, or null when it holds none. */
    public byte[] getClipboardImage() throws IOException {
        return readClipboardUri("image/");
    }

    /** The bytes of the first GIF image on the clipboard, or null when it holds none. */
    public byte[] getClipboardGif() throws IOException {
        return readClipboardUri("image/gif");
    }

    private byte[] readClipboardUri(String mimePrefix) throws IOException {
        ClipData clip = clipboard().getPrimaryClip();
        if (clip == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        for (int i = 0; i < clip.getItemCount(); i++) {
            Uri uri = clip.getItemAt(i).getUri();
            if (uri == null) {
                continue;
            }
            String type = resolver.getType(uri);
            if (type == null || !type.startsWith(mimePrefix)) {
                continue;
            }
            try (InputStream in = resolver.openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        }
        return null;
    }

    /** Puts the image on the clipboard, through a copy in the cache that the file provider serves. */
    public void copyImageToClipboard(byte[] imageBytes) throws IOException {
        File dir = new File(context.getCacheDir(), "quill_clipboard");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, "clipboard_image." + extensionOf(imageBytes));
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(imageBytes);
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        clipboard().setPrimaryClip(ClipData.newUri(context.getContentResolver(), "Image", uri));
    }

    private static String extensionOf(byte[] imageBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        String mime = options.outMimeType;
        return mime != null && mime.startsWith("image/") ? mime.substring("image/".length()) : "png";
    }

    /** Opens the device's gallery app. */
    public void openGalleryApp() {
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Saves the image to the shared pictures, under albumName when one is given, as
     * name.fileExtension.
     */
    public void saveImageToGallery(byte[] imageBytes, String name, String fileExtension, String albumName) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + "." + fileExtension);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + fileExtension);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String dir = Environment.DIRECTORY_PICTURES;
            values.put(MediaStore.Images.Media.RELATIVE_PATH, albumName != null ? dir + "/" + albumName : dir);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("The gallery refused the image " + name);
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("Cannot write " + uri);
            }
            out.write(imageBytes);
        }
    }
}
