package skin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Applies the home page's skin to the views of an item: a text, text colour, background or image
 * given by resource id, as the skin in use chooses to show it.
 */
public interface OnItemEventListener {
    void applyText(TextView view, int stringRes);

    void applyTextColor(TextView view, int colorRes);

    void applyBackground(View view, int drawableRes);

    void setImage(ImageView view, int drawableRes);

    void loadImage(String url, ImageView view);

    default void setText(TextView view, int stringRes) {
        applyText(view, stringRes);
    }

    default void setTextRes(TextView view, int stringRes) {
        applyText(view, stringRes);
    }

    default void bindText(TextView view, int stringRes) {
        applyText(view, stringRes);
    }

    default void showTagIcon(ImageView view, int drawableRes) {
        setImage(view, drawableRes);
    }
}
