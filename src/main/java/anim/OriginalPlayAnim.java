package anim;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import b5.AudioTarget;

/**
 * Marks the original-audio button while the original sounds: the button shows as selected, and a
 * frame animation it shows runs.
 */
public class OriginalPlayAnim implements AudioTarget {

    private final View view;

    public OriginalPlayAnim(View view) {
        this.view = view;
    }

    @Override
    public void onPlayStateChanged(boolean isStart) {
        if (view == null) {
            return;
        }
        view.setSelected(isStart);
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (drawable instanceof AnimationDrawable) {
            if (isStart) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }
}
