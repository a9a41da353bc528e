package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanevan.tyty.common.R;

/**
 * A row of five stars showing a score from 0 to 5; while clickable, a tap on a star sets the score
 * to that star's number and tells the listener.
 */
public class CustomRatingBar extends LinearLayout {

    public interface OnRatingListener {
        void onRatingChanged(Object sender, int rating);
    }

    private static final int STAR_COUNT = 5;

    private int star;
    private OnRatingListener onRatingListener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int rating = i + 1;
            ImageView starView = new ImageView(context);
            starView.setOnClickListener(v -> {
                if (isClickable()) {
                    setStar(rating, true);
                }
            });
            addView(starView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setStar(0, false);
    }

    /** Shows score stars (kept within 0..5); fromUser tells the listener of the change. */
    public void setStar(int score, boolean fromUser) {
        star = Math.max(0, Math.min(STAR_COUNT, score));
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < star ? R.drawable.ls_oxford_word_star_select : R.drawable.ls_oxford_word_star_normal);
        }
        if (fromUser && onRatingListener != null) {
            onRatingListener.onRatingChanged(this, star);
        }
    }

    public int getStar() {
        return star;
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.onRatingListener = listener;
    }
}
