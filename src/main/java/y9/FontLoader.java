package y9;

import android.graphics.Typeface;

/**
 * The app's typefaces by text size, as FontUtils keeps them: title-size text (20 and up) in the
 * title typeface, smaller text in the plain one.
 */
public class FontLoader {
    private static final FontLoader instance = new FontLoader();

    public static FontLoader getInstance() {
        return instance;
    }

    public Typeface getFont(int textSize) {
        return textSize >= 20 ? FontUtils.boldTypeface : FontUtils.typeface;
    }
}
