/*
 * Draws one divider per item of a vertical or horizontal list. The divider is either the theme's
 * listDivider drawable or a solid ShapeDrawable built from a colour and a dp thickness. The colour
 * constructor first calls the theme constructor, which loads listDivider and checks the
 * orientation, and then replaces the drawable through setDrawable. getItemOffsets reserves the
 * divider's intrinsic height below each item, or its intrinsic width to the right, and onDraw
 * paints into that strip. The last position is skipped unless includeLast is set. mBounds is one
 * Rect refilled for each child in turn.
 */
package com.quanevan.tyty.common.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import density.DensityUtils;

public class DefDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single attribute, so the drawable is read at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;
    /**
     * These insets default to 0. All four become the item offsets when there is no divider
     * drawable, and insetLeft and insetRight narrow the drawing area of horizontal lines.
     */
    int insetLeft = 0;

    int insetTop = 0;

    int insetRight = 0;

    int insetBottom = 0;
    private int mOrientation;
    private boolean includeLast;
    /**
     * The number of trailing positions that get no horizontal line when includeLast is false. The
     * default of 1 matches the last-index test in getItemOffsets.
     */
    private int trailingCount = 1;

    private final Rect mBounds = new Rect();

    public DefDividerItemDecoration(Context context, int color, int dividerHeightDp) {
        // Defaults to a vertical list with no divider after the last item.
        this(context, LinearLayoutManager.VERTICAL, color, dividerHeightDp, false);
    }

    public DefDividerItemDecoration(Context context, int orientation, int color, int dividerHeightDp, boolean includeLast) {
        this(context, orientation, includeLast);
        ShapeDrawable colorDrawable = new ShapeDrawable(new RectShape());
        colorDrawable.getPaint().setColor(color);
        colorDrawable.getPaint().setStyle(Paint.Style.FILL);
        // The thickness is converted from dp. It becomes the drawable's height for vertical lists
        // (lines between rows) and its width otherwise.
        int dividerHeightPx = DensityUtils.dpToPx(dividerHeightDp);
        if (orientation == LinearLayoutManager.VERTICAL) {
            colorDrawable.setIntrinsicHeight(dividerHeightPx);
        } else {
            colorDrawable.setIntrinsicWidth(dividerHeightPx);
        }
        setDrawable(colorDrawable);
    }

    public DefDividerItemDecoration(Context context, int orientation, boolean incluedLast) {
        this.includeLast = incluedLast;
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        // Only logs a warning. getItemOffsets and onDraw check for null themselves and fall back
        // to inset-only offsets and no drawing.
        if (mDivider == null) {
            Log.w("DividerItem",
                    "@android:attr/listDivider was not set in the theme used for this "
                            + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        styledAttributes.recycle();
        // Throws IllegalArgumentException for anything other than HORIZONTAL or VERTICAL.
        setOrientation(orientation);
    }

    public void setDrawable(@NonNull Drawable drawable) {
        // @NonNull is only an annotation, so null is still rejected explicitly at runtime.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(insetLeft, insetTop, insetRight, insetBottom);
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // This is the last index taken from the layout state. With 5 items it is 4, so
            // position 4 gets no offset unless includeLast is set.
            int itemCount = state.getItemCount() - 1;
            int position = parent.getChildAdapterPosition(view);
            if (!includeLast && position >= itemCount) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            }
        } else {
            int itemCount = state.getItemCount() - 1;
            int position = parent.getChildAdapterPosition(view);
            if (!includeLast && position >= itemCount) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalDividers(c, parent, state);
        } else {
            drawVerticalDividers(c, parent, state);
        }
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int top;
        final int bottom;
        // When the view clips to its padding, dividers are limited to the padded area. Otherwise
        // they run the full height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        int itemCount = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            if (!includeLast && position >= itemCount) {
                continue;
            }

            // These bounds include the offset reserved in getItemOffsets, so the divider fills the
            // right-most intrinsic-width pixels. Adding translationX makes the divider follow
            // items moved by animation.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int left;
        final int right;

        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + insetLeft;
            right = parent.getWidth() - parent.getPaddingRight() - insetRight;
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // trailingCount, not a fixed 1, decides how many final positions are skipped.
        int itemCount = state.getItemCount() - trailingCount;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!includeLast && position >= itemCount) {
                continue;
            }

            parent.getDecoratedBoundsWithMargins(child, mBounds);
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            // The line sits at the bottom of the decorated bounds. For example, bottom 300 and
            // height 2 give 298 to 300, plus any translationY.
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        // Restoring drops the clipRect applied above, so later drawing on this canvas is not
        // clipped.
        canvas.restore();
    }
}
