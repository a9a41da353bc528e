package z8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

import ao.DensityUtils;

/**
 * The views of one point-read point over a page picture: the marker, its index number, the
 * checkbox (only in choose mode) and the overlay that shows the point's piece of the picture
 * (enlarged while the point plays, or a thumbnail when the point is blurred). The marker shows
 * whether the point has audio (highlighted), whether it is the current point (selected) and
 * whether it is on.
 */
public class PointItemView {

    /** Extra width and height the marker grows by while it plays. */
    public static final float refWidth = DensityUtils.scaleWidth(6) * 2f;
    public static final float refHeight = DensityUtils.scaleHeight(6) * 2f;

    private static final float ACTIVE_SCALE = 1.15f;
    private static final int ANIMATION_MILLIS = 100;

    private final ImageView itemView;
    private final TextView indexText;
    private final ImageView checkBox;
    private final ImageView imageView;
    private final int style;

    private float scale = 1f;
    private boolean highlighted;
    private boolean selected;
    private boolean checked;
    private boolean blurred;
    private boolean active;
    private AnimatorSet animator;

    public PointItemView(ImageView itemView, TextView indexText, ImageView checkBox, ImageView imageView, int style) {
        this.itemView = itemView;
        this.indexText = indexText;
        this.checkBox = checkBox;
        this.imageView = imageView;
        this.style = style;
        if (indexText != null) {
            indexText.setBackgroundResource(R.drawable.bg_point_read_desc_number);
        }
        refresh();
    }

    public View getItemView() {
        return itemView;
    }

    public TextView getIndexText() {
        return indexText;
    }

    public View getCheckBox() {
        return checkBox;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** The corner radius of the marker and its index, before the zoom. */
    public int getStyle() {
        return style;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    /** A highlighted point has audio to play. */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        if (indexText != null) {
            indexText.setBackgroundResource(highlighted ? R.drawable.bg_point_read_has_video_desc_number : R.drawable.bg_point_read_desc_number);
        }
        refresh();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /** The selected point is the one in play. */
    public void setSelected(boolean selected) {
        this.selected = selected;
        refresh();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    public boolean isChecked() {
        return checked;
    }

    /** A blurred point shows no marker and can't be played. */
    public void setBlurred(boolean blurred) {
        this.blurred = blurred;
        refresh();
    }

    public boolean isBlurred() {
        return blurred;
    }

    /** The points show only while the picture shows its point-read layer. */
    public void setMatrixMode(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        itemView.setVisibility(visibility);
        if (indexText != null) {
            indexText.setVisibility(visibility);
        }
        if (checkBox != null) {
            checkBox.setVisibility(visibility);
        }
    }

    /** A locked page (or one in score mode) takes no taps on its points. */
    public void setAudio(boolean locked) {
        itemView.setEnabled(!locked);
    }

    /** Whether the marker is grown (playing). */
    public boolean isActive() {
        return active;
    }

    /** Drops the grown state at once, without animating back. */
    public void prepare() {
        if (!active) {
            return;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        active = false;
        itemView.clearAnimation();
        itemView.setScaleX(1f);
        itemView.setScaleY(1f);
        if (imageView != null) {
            imageView.clearAnimation();
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
            imageView.setVisibility(View.GONE);
        }
        refresh();
    }

    /** Grows the marker and shows its piece of the picture; the listener hears the animation. */
    public void startAnimation(final AnimatorListenerAdapter listener) {
        if (active || itemView.getWidth() == 0 || itemView.getHeight() == 0) {
            return;
        }
        AnimatorSet set = scaleAnimation(1f, ACTIVE_SCALE);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                active = true;
                itemView.setImageResource(selected ? R.drawable.bg_point_read_has_video_p : R.drawable.bg_point_read_no_video_blod);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animator = set;
        set.start();
    }

    /** Shrinks a grown marker back and hides its piece of the picture. */
    public void cancelAnimation() {
        if (!active || itemView.getWidth() == 0 || itemView.getHeight() == 0) {
            return;
        }
        AnimatorSet set = scaleAnimation(ACTIVE_SCALE, 1f);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                active = false;
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                refresh();
            }
        });
        animator = set;
        set.start();
    }

    private AnimatorSet scaleAnimation(float from, float to) {
        float extraX = refWidth / itemView.getWidth();
        float extraY = refHeight / itemView.getHeight();
        float markerFrom = from == 1f ? 1f : from + extraX;
        float markerTo = to == 1f ? 1f : to + extraX;
        float markerFromY = from == 1f ? 1f : from + extraY;
        float markerToY = to == 1f ? 1f : to + extraY;
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = set.play(ObjectAnimator.ofFloat(itemView, "scaleX", markerFrom, markerTo).setDuration(ANIMATION_MILLIS))
                .with(ObjectAnimator.ofFloat(itemView, "scaleY", markerFromY, markerToY).setDuration(ANIMATION_MILLIS));
        if (imageView != null) {
            builder.with(ObjectAnimator.ofFloat(imageView, "scaleX", from, to).setDuration(ANIMATION_MILLIS))
                    .with(ObjectAnimator.ofFloat(imageView, "scaleY", from, to).setDuration(ANIMATION_MILLIS));
        }
        return set;
    }

    private void refresh() {
        if (blurred) {
            itemView.setImageDrawable(null);
        } else if (highlighted) {
            itemView.setImageResource(selected ? R.drawable.bg_point_read_has_video_p : R.drawable.bg_point_read_has_video_n);
        } else {
            itemView.setImageResource(selected ? R.drawable.bg_point_read_no_video_p : R.drawable.bg_point_read_no_video_n);
        }
        if (checkBox != null) {
            checkBox.setBackgroundResource(checked ? R.drawable.ls_icon_send : R.drawable.ls_icon_send_n);
        }
    }
}
