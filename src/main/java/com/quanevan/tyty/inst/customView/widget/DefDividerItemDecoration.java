/*
 * Draws a line after each RecyclerView item, using either the theme's listDivider or a solid
 * rectangle of a given colour and dp thickness. getItemOffsets reserves the divider's intrinsic
 * size after an item, and onDraw paints the drawable into that space, so both apply the same rule
 * about which items get one. Orientation 1 puts the divider below items and uses its height;
 * orientation 0 puts it at the right edge and uses its width. The last adapter item gets no
 * divider unless drawLastDivider is set.
 */
package com.quanevan.tyty.inst.customView.widget;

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
import androidx.recyclerview.widget.RecyclerView;

import display.DensityUtils;

public class DefDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute read in the (Context, int, boolean) constructor as the default drawable.
     */
    private static final int[] ATTRS = new int[] {android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;
    /**
     * Number of trailing items that drawHorizontal leaves without a divider; 1 skips only the last
     * item.
     */
    private int skipTrailing = 1;
    /**
     * Scaled by setInsets. Left and right narrow the horizontal dividers when the parent clips to
     * padding, and all four become the item offsets when there is no drawable.
     */
    int insetLeft;
    int insetTop;
    int insetRight;
    int insetBottom = 0;
    /**
     * Reused for each child's decorated bounds in every draw pass.
     */
    private final Rect bounds = new Rect();
    private boolean drawLastDivider;

    /**
     * Vertical list (orientation 1) with solid dividers of the given colour and dp size, with the
     * last item excluded.
     */
    public DefDividerItemDecoration(Context context, int color, int size) {
        this(context, 1, color, size, false);
    }

    /**
     * Paints a divider against the right edge of each item for orientation 0. When the parent
     * clips to padding, the clip keeps dividers out of the padding; otherwise they run the
     * parent's full height. Translation X is added so the divider follows an item while it is
     * animated.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        int top;
        int bottom;
        if(parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            bottom = parent.getHeight();
            top = 0;
        }

        int childCount = parent.getChildCount();
        int lastIndex = state.getItemCount() - 1;

        for(int index = 0; index < childCount; ++index) {
            View child = parent.getChildAt(index);
            int position = parent.getChildAdapterPosition(child);
            if(this.drawLastDivider || position < lastIndex) {
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, this.bounds);
                int right = this.bounds.right + Math.round(child.getTranslationX());
                int left = right - this.divider.getIntrinsicWidth();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
            }
        }

        canvas.restore();
    }

    /**
     * Paints a divider along the bottom edge of each item for orientation 1. Inside the padding,
     * the left and right insets narrow it; without clipToPadding, no inset is applied and it spans
     * the full width.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        int left;
        int right;
        if(parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + this.insetLeft;
            right = parent.getWidth() - parent.getPaddingRight() - this.insetRight;
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            right = parent.getWidth();
            left = 0;
        }

        int childCount = parent.getChildCount();
        // Example: with 10 items and skipTrailing 1, lastIndex is 9, so positions 0 to 8 get a
        // divider.
        int lastIndex = state.getItemCount() - this.skipTrailing;

        for(int index = 0; index < childCount; ++index) {
            View child = parent.getChildAt(index);
            int position = parent.getChildAdapterPosition(child);
            if(this.drawLastDivider || position < lastIndex) {
                parent.getDecoratedBoundsWithMargins(child, this.bounds);
                int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
                int top = bottom - this.divider.getIntrinsicHeight();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
            }
        }

        canvas.restore();
    }

    /**
     * Converts the four values through DensityUtils. Only left and right affect drawing, while all
     * four are used by getItemOffsets when there is no drawable.
     */
    public void setInsets(int left, int top, int right, int bottom) {
        this.insetLeft = DensityUtils.scaleWidth(left);
        this.insetTop = DensityUtils.scaleHeight(top);
        this.insetRight = DensityUtils.scaleWidth(right);
        this.insetBottom = DensityUtils.scaleHeight(bottom);
    }

    /**
     * Reserves the divider's size below each item (orientation 1) or to its right (orientation 0),
     * and nothing for the last item. Positions come from the adapter, so the choice matches what
     * onDraw paints.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(this.divider == null) {
            outRect.set(this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        } else {
            if(this.orientation == 1) {
                int lastIndex = state.getItemCount() - 1;
                int position = parent.getChildAdapterPosition(view);
                if(this.drawLastDivider || position < lastIndex) {
                    outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            } else {
                int lastIndex = state.getItemCount() - 1;
                int position = parent.getChildAdapterPosition(view);
                if(this.drawLastDivider || position < lastIndex) {
                    outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }

        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if(parent.getLayoutManager() != null && this.divider != null) {
            if(this.orientation == 1) {
                this.drawHorizontal(canvas, parent, state);
            } else {
                this.drawVertical(canvas, parent, state);
            }

        }
    }

    public void setDrawable(@NonNull Drawable drawable) {
        // The explicit check also rejects null from callers that ignore the annotation.
        if(drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        } else {
            this.divider = drawable;
        }
    }

    public void setOrientation(int orientation) {
        // 0 and 1 are the horizontal and vertical values named in the message; anything else
        // throws.
        if(orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        } else {
            this.orientation = orientation;
        }
    }

    /**
     * Resolves to the (Context, int, int) constructor with colour 0, which is fully transparent,
     * so it yields an invisible spacer of the given dp size in a vertical list.
     */
    public DefDividerItemDecoration(Context context, int size) {
        this(context, 0, size);
    }

    /**
     * The theme drawable loaded by the delegated constructor is replaced. thickness is converted
     * from dp to pixels and set only on the dimension that the orientation uses.
     */
    public DefDividerItemDecoration(Context context, int orientation, int color, int thickness, boolean drawLast) {
        this(context, orientation, drawLast);
        RectShape shape = new RectShape();
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        thickness = DensityUtils.dpToPx(thickness);

        if(orientation == 1){
            drawable.setIntrinsicHeight(thickness);
        } else {
            drawable.setIntrinsicWidth(thickness);
        }
        this.setDrawable(drawable);
    }


    /**
     * When the theme lacks listDivider, divider stays null and a warning is logged; offsets then
     * fall back to the insets and nothing is drawn. The TypedArray is recycled before the
     * orientation is checked.
     */
    public DefDividerItemDecoration(Context context, int orientation, boolean drawLast) {
        this.drawLastDivider = drawLast;
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        this.divider = array.getDrawable(0);
        if(this.divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }

        array.recycle();
        this.setOrientation(orientation);
    }
}
