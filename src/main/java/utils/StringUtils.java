package utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Small string helpers; every one takes null as empty text.
 */
public class StringUtils {
    private static final String[] IMAGE_EXTENSIONS = {".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp"};

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Empty or only white space. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String trim(String text) {
        return text == null ? "" : text.trim();
    }

    /** One or more characters, all of them digits 0-9. */
    public static boolean isDigits(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /** A web address: it starts with http:// or https://. */
    public static boolean isUrl(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** The address names a picture file (its path, before any query, ends with a picture type). */
    public static boolean isImageUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = url.toLowerCase(Locale.US);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        for (String extension : IMAGE_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /** The text made safe for one part of a web address (UTF-8, spaces as %20). */
    public static String encodeUrl(String text) {
        try {
            return URLEncoder.encode(nullToEmpty(text), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text on one line: its line breaks taken out. */
    public static String normalize(String text) {
        return nullToEmpty(text).replace("\r", "").replace("\n", "");
    }

    /** Every line break written as \r\n. */
    public static String normalizeLineBreaks(String text) {
        return nullToEmpty(text).replace("\r\n", "\n").replace('\r', '\n').replace("\n", "\r\n");
    }

    /** The lines of the text, each keeping its spans, without their line breaks. */
    public static List<Spanned> splitLines(CharSequence text) {
        List<Spanned> lines = new ArrayList<>();
        if (text == null) {
            return lines;
        }
        SpannableStringBuilder all = new SpannableStringBuilder(text);
        int start = 0;
        for (int i = 0; i <= all.length(); i++) {
            if (i == all.length() || all.charAt(i) == '\n' || all.charAt(i) == '\r') {
                lines.add((Spanned) all.subSequence(start, i));
                if (i < all.length() - 1 && all.charAt(i) == '\r' && all.charAt(i + 1) == '\n') {
                    i++;
                }
                start = i + 1;
            }
        }
        return lines;
    }
}
