/*
 * Draws list dividers for a RecyclerView: getItemOffsets reserves space after each item (below it
 * when vertical, to its right when horizontal), and onDraw paints mDivider into that space, sized
 * by the drawable's intrinsic height or width. The divider comes from the theme's listDivider or
 * from a solid-color ShapeDrawable built by the color constructors. Trailing items can be left
 * without a divider. Optional padding narrows vertical dividers or, when no drawable exists,
 * becomes each item's offset.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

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

import androidx.recyclerview.widget.RecyclerView;

public class DefDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read only in the first constructor; a theme without this attribute leaves mDivider null,
     * which turns off drawing and makes getItemOffsets fall back to the padding fields.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};
    public static final int HORIZONTAL = 0;
    private static final String TAG = "DividerItem";
    public static final int VERTICAL = 1;
    /**
     * One Rect reused for every child on every draw; its contents are valid only right after a
     * getDecoratedBoundsWithMargins call.
     */
    private final Rect mBounds = new Rect();
    private Drawable mDivider;
    private boolean mIsShowBottomDivider;
    private int mOrientation;
    /**
     * Pixel values set by setPadding; leftPadding and rightPadding narrow the vertical divider's
     * clip, and all four become item offsets only while mDivider is null.
     */
    int leftPadding;
    /**
     * Number of trailing items drawVertical skips; with 10 items and a value of 2 it draws after
     * positions 0 to 7. getItemOffsets does not read it.
     */
    private int leaveBotDividerNotDrawCount = 1;
    int bottomPadding = 0;
    int rightPadding;
    int topPadding;

    public DefDividerItemDecoration(Context context, int orientation, boolean isShowBottomDivider) {
        this.mIsShowBottomDivider = isShowBottomDivider;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.mDivider = a.getDrawable(0);
        if (this.mDivider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
        setOrientation(orientation);
    }

    public DefDividerItemDecoration(Context context, int orientation, Drawable drawable) {
        this(context, orientation, false);
        setDrawable(drawable);
    }

    /**
     * Resolves to the (context, color, size) constructor, so this gives a vertical divider of the
     * given size with a color value of 0.
     */
    public DefDividerItemDecoration(Context context, int size) {
        this(context, 0, size);
    }

    public DefDividerItemDecoration(Context context, int orientation, int color, int size, boolean showBottomDivider) {
        this(context, orientation, showBottomDivider);
        RectShape rectShape = new RectShape();
        ShapeDrawable drawable = new ShapeDrawable(rectShape);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        // The size is converted by AutoUtils; only one intrinsic dimension is set because each
        // draw method reads only the height (vertical) or only the width (horizontal).
        int dividerSize = com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils.getSizePercentHeightPx(size);
        if (orientation == VERTICAL) {
            drawable.setIntrinsicHeight(dividerSize);
        } else {
            drawable.setIntrinsicWidth(dividerSize);
        }
        setDrawable(drawable);
    }

    public DefDividerItemDecoration(Context context, int color, int size) {
        this(context, 1, color, size, false);
    }

    public DefDividerItemDecoration(Context context, int color, int size, int leaveBotDividerNotDrawCount) {
        this(context, 1, color, size, false);
        this.leaveBotDividerNotDrawCount = leaveBotDividerNotDrawCount;
    }

    /**
     * Paints a vertical strip at each child's right decorated edge, shifted by translationX and as
     * wide as the drawable's intrinsic width; here left and right hold the strip's top and bottom,
     * which span the parent's height, inside its padding when clipToPadding is set.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left;
        int right;
        canvas.save();
        if (parent.getClipToPadding()) {
            left = parent.getPaddingTop();
            right = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), left, parent.getWidth() - parent.getPaddingRight(), right);
        } else {
            left = 0;
            right = parent.getHeight();
        }
        int childCount = parent.getChildCount();
        // Only the last adapter position goes without a divider here unless mIsShowBottomDivider
        // is set; leaveBotDividerNotDrawCount is not consulted.
        int stateItemCount = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int itemPosition = parent.getChildAdapterPosition(child);
            if (this.mIsShowBottomDivider || itemPosition < stateItemCount) {
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, this.mBounds);
                int dividerRight = Math.round(child.getTranslationX()) + this.mBounds.right;
                int dividerLeft = dividerRight - this.mDivider.getIntrinsicWidth();
                this.mDivider.setBounds(dividerLeft, left, dividerRight, right);
                this.mDivider.draw(canvas);
            }
        }
        canvas.restore();
    }

    private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left;
        int right;
        canvas.save();
        if (parent.getClipToPadding()) {
            // With clipToPadding the strip runs from the left padding plus leftPadding to the
            // right padding plus rightPadding; without it the strip is full width and the extra
            // paddings are unused.
            left = this.leftPadding + parent.getPaddingLeft();
            int clipRight = ((parent.getWidth() - parent.getPaddingRight()) - this.rightPadding) - 0;
            canvas.clipRect(left, parent.getPaddingTop(), clipRight, parent.getHeight() - parent.getPaddingBottom());
            right = clipRight;
        } else {
            left = 0;
            right = parent.getWidth();
        }
        int childCount = parent.getChildCount();
        int stateItemCount = state.getItemCount() - this.leaveBotDividerNotDrawCount;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int itemPosition = parent.getChildAdapterPosition(child);
            if (this.mIsShowBottomDivider || itemPosition < stateItemCount) {
                parent.getDecoratedBoundsWithMargins(child, this.mBounds);
                // The divider fills the bottom intrinsic-height pixels of the bounds written by
                // getDecoratedBoundsWithMargins, shifted by translationY. For example, bottom 300, height 2 and
                // translation 0 give 298..300.
                int bottom = Math.round(child.getTranslationY()) + this.mBounds.bottom;
                int top = bottom - this.mDivider.getIntrinsicHeight();
                this.mDivider.setBounds(left, top, right, bottom);
                this.mDivider.draw(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a divider, every item gets the four padding fields as its offsets and no divider
        // space.
        if (this.mDivider == null) {
            outRect.set(this.leftPadding, this.topPadding, this.rightPadding, this.bottomPadding);
        } else if (this.mOrientation == VERTICAL) {
            int stateItemCount = state.getItemCount() - 1;
            parent.getClass();
            // A view already removed from the adapter reports RecyclerView.NO_POSITION (-1), which
            // is below the limit, so it still gets the divider offset.
            int position = parent.getChildAdapterPosition(view);
            // Positions from one less than state.getItemCount() onward get a zero offset unless
            // mIsShowBottomDivider is set.
            if (this.mIsShowBottomDivider || position < stateItemCount) {
                outRect.set(0, 0, 0, this.mDivider.getIntrinsicHeight());
                return;
            }
            outRect.set(0, 0, 0, 0);
        } else {
            // Same rule as the vertical branch, but the space goes on the right; with 5 items,
            // positions 0 to 3 get the intrinsic width and position 4 gets none.
            int stateItemCount = state.getItemCount() - 1;
            parent.getClass();
            int position = parent.getChildAdapterPosition(view);
            if (this.mIsShowBottomDivider || position < stateItemCount) {
                outRect.set(0, 0, this.mDivider.getIntrinsicWidth(), 0);
                return;
            }
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawing waits until a LayoutManager is attached and a divider exists; onDraw paints
        // beneath the item views.
        if (parent.getLayoutManager() != null && this.mDivider != null) {
            if (this.mOrientation == VERTICAL) {
                drawVertical(c, parent, state);
            } else {
                drawHorizontal(c, parent, state);
            }
        }
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        this.mDivider = drawable;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.mOrientation = orientation;
    }

    /**
     * Each value is converted through the AutoUtils width or height helper before it is stored;
     * the change affects only later layout and draw passes.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        this.leftPadding = com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils.getPosPercentWidthPx(left);
        this.topPadding = com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils.getPosPercentHeightPx(top);
        this.rightPadding = com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils.getPosPercentWidthPx(right);
        this.bottomPadding = com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils.getPosPercentHeightPx(bottom);
    }
}
