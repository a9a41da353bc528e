package container;

import android.graphics.drawable.Drawable;

/** A button made of an image and a text: the image can be set from a drawable. */
public interface ButtonContainer {

    void setImageDrawable(Drawable drawable);
}
