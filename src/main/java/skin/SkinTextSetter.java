package skin;

import android.widget.TextView;

/**
 * Sets a view's text from a string resource in the app's current language, and its colour from
 * the current skin.
 */
public interface SkinTextSetter {

    void applySkinText(TextView view, int stringRes);

    void setTextColor(TextView view, int colorRes);
}
