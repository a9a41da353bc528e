/*
 * Draws solid-colour dividers between RecyclerView items in one direction, with separately sized
 * edges before the first item and after the last. getItemOffsets reserves the space and onDraw
 * fills the same areas with mPaint. Both decide which item is first and which is last by comparing
 * the adapter position with mTotalSize. mTotalSize and the edge options come only from withConfig,
 * so callers chain it after the constructor and call it again when the item count changes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LSDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int mColor;//分割线色
    private int mDividerLength;//分割线长度
    /**
     * Thickness of the outer edges before the first item and after the last; it equals
     * mDividerLength unless withConfig halves it.
     */
    private int mDividerLengthBound;
    private int mOrientation;//分割线方向
    /**
     * Item count used to find the last item. It stays 0 until withConfig, so no real position
     * counts as last, although NO_POSITION (-1) would.
     */
    private int mTotalSize;
    private boolean mExceptstart;
    private boolean mExceptEnd;
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    private Paint mPaint;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Oriention {

    }

    public LSDividerItemDecoration(@Oriention int orientaion, int dividerSize, int color) {
        if (orientaion != HORIZONTAL_LIST && orientaion != VERTICAL_LIST) {
            throw new IllegalArgumentException("orientaion设置错误");
        }
        mOrientation = orientaion;
        // HORIZONTAL_LIST scales the thickness with scaleX, and VERTICAL_LIST with scaleY.
        mDividerLength = mOrientation == HORIZONTAL_LIST ? Global.var.scale.size().scaleX(dividerSize) : Global.var.scale.size().scaleY(dividerSize);
        mDividerLengthBound = mDividerLength;
        mColor = color;
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Vertical lists reserve the divider below each item, add a top edge to the first item and
        // use the edge size below the last. Example: a size scaled to 10 with halfHeightOfbound
        // gives the first item top 5 and bottom 10, middle items bottom 10, and the last item
        // bottom 5, or 0 with exceptEnd. A single item only counts as first and keeps bottom 10.
        if (mOrientation == VERTICAL_LIST) {
            outRect.bottom = mDividerLength;
            int position = parent.getChildAdapterPosition(view);//获取条目位置
            if (position == 0) {
                if (mExceptstart) {
                    outRect.top = 0;
                } else {
                    outRect.top = mDividerLengthBound;
                }
            } else if (position == (mTotalSize - 1)) {
                if (mExceptEnd) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = mDividerLengthBound;
                }
            }
        } else {
            // Horizontal lists mirror this with right offsets and a left edge on the first item.
            outRect.right = mDividerLength;
            int position = parent.getChildAdapterPosition(view);//获取条目位置
            if (position == 0) {
                if (mExceptstart) {
                    outRect.left = 0;
                } else {
                    outRect.left = mDividerLengthBound;
                }
            } else if (position == (mTotalSize - 1)) {
                if (mExceptEnd) {
                    outRect.right = 0;
                } else {
                    outRect.right = mDividerLengthBound;
                }
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A zero colour skips drawing, but getItemOffsets still leaves the gaps.
        if (mColor == 0) {
            return;
        }
        //绘制 分割线
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);//获取条目位置
            if (mOrientation == VERTICAL_LIST) {

                if (position == 0) {
                    if (!mExceptstart) {
                        // Fills the gap above the first item across the parent's width inside its
                        // padding.
                        Rect topBound = new Rect(parent.getPaddingLeft(), view.getTop() - mDividerLengthBound, parent.getWidth() - parent.getPaddingRight(), view.getTop());
                        c.drawRect(topBound, mPaint);
                    }
                    Rect rect = new Rect(parent.getPaddingLeft(), view.getBottom(), parent.getWidth() - parent.getPaddingRight(), view.getBottom() + mDividerLength);
                    c.drawRect(rect, mPaint);

                } else if (position == (mTotalSize - 1)) {
                    // The last item draws only its outer edge, matching the offset set in
                    // getItemOffsets.
                    if (!mExceptEnd) {
                        Rect bottomBound = new Rect(parent.getPaddingLeft(), view.getBottom(), parent.getWidth() - parent.getPaddingRight(), view.getBottom() + mDividerLengthBound);
                        c.drawRect(bottomBound, mPaint);
                    }
                } else {
                    // Middle items fill the full divider gap below them.
                    Rect rect = new Rect(parent.getPaddingLeft(), view.getBottom(), parent.getWidth() - parent.getPaddingRight(), view.getBottom() + mDividerLength);
                    c.drawRect(rect, mPaint);
                }

            } else {
                // Horizontal drawing uses each child's own top and bottom instead of the parent's
                // padding.
                if (position == 0) {
                    if (!mExceptstart) {
                        Rect leftBound = new Rect(view.getLeft() - mDividerLengthBound, view.getTop(), view.getLeft(), view.getBottom());
                        c.drawRect(leftBound, mPaint);
                    }
                    Rect rect = new Rect(view.getRight(), view.getTop(), view.getRight() + mDividerLength, view.getBottom());
                    c.drawRect(rect, mPaint);
                } else if (position == (mTotalSize - 1)) {
                    if (!mExceptEnd) {
                        Rect bottomBound = new Rect(view.getRight(), view.getTop(), view.getRight() + mDividerLengthBound, view.getBottom());
                        c.drawRect(bottomBound, mPaint);
                    }
                } else {
                    Rect rect = new Rect(view.getRight(), view.getTop(), view.getRight() + mDividerLength, view.getBottom());
                    c.drawRect(rect, mPaint);
                }
            }
        }

    }

    public LSDividerItemDecoration withConfig(int size, boolean exceptStartDivide, boolean exceptEndDivide, boolean halfHeightOfbound) {
        mTotalSize = size;
        mExceptstart = exceptStartDivide;
        mExceptEnd = exceptEndDivide;
        if (halfHeightOfbound) {
            // Integer division halves the edge size, so 5 becomes 2; a later call with false does
            // not restore the full size.
            mDividerLengthBound = mDividerLength / 2;
        }
        // Returns this so the call can chain on the constructor.
        return this;
    }
}
