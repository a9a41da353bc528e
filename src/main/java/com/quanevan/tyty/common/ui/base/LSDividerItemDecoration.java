/*
 * Reserves space after each item of a LinearLayoutManager list and paints that space in a solid
 * colour as dividers. The constructor fixes the orientation, a screen-scaled divider thickness and
 * the paint. configure then supplies the item count and end-edge choices that both getItemOffsets
 * and onDraw read, so it should be called before the list lays out. getItemOffsets opens a gap
 * after every item, plus an optional edge gap before the first item and after the last, and onDraw
 * fills exactly those gaps under the item views.
 */
package com.quanevan.tyty.common.ui.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.common.app.AppConfig;

/**
 * 线性布局
 */
public class LSDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int orientation;//横向还是纵向
    private int dividerColor;//分割线颜色
    private int dividerSize;//分割线宽度
    /**
     * Must match the adapter's item count, because the last item is recognised only by comparing
     * its position with itemCount - 1.
     */
    private int itemCount;
    private int edgeSize;//左右或上下的边宽度，只有两端的分割线额外加上这个宽度
    /**
     * When true, the first item gets no leading gap and no band is drawn before it; endEdgeHidden
     * does the same after the last item.
     */
    private boolean startEdgeHidden;
    private boolean endEdgeHidden;

    public LSDividerItemDecoration(int orientaion, int size, @ColorInt int color) {
        // Only the two LinearLayoutManager orientation constants are accepted; any other value
        // throws.
        if (orientaion != LinearLayoutManager.HORIZONTAL && orientaion != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("orientaion设置错误");
        }
        this.orientation = orientaion;
        // Horizontal lists scale on the x axis because their dividers are vertical bands measured
        // in width; vertical lists scale on the y axis.
        this.dividerSize = (orientaion == LinearLayoutManager.HORIZONTAL) ? AppConfig.AppFlags.screen.getScaler().scaleX(size) : AppConfig.AppFlags.screen.getScaler().scaleY(size);
        // The edge gap starts equal to the divider, and configure may halve it.
        this.edgeSize = this.dividerSize;//默认
        this.dividerColor = color;
        this.paint = new Paint();
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public LSDividerItemDecoration configure(int itemCount, boolean startEdgeHidden, boolean endEdgeHidden, boolean halfEdge) {
        this.itemCount = itemCount;
        this.startEdgeHidden = startEdgeHidden;
        this.endEdgeHidden = endEdgeHidden;
        // Integer division, so a divider of 5 gives an edge of 2. edgeSize changes only when
        // halfEdge is true, so a later call with false keeps the halved value.
        if (halfEdge) this.edgeSize = this.dividerSize / 2;

        return this;
    }

    /**
     * 指定分割线往所绘制矩形区域 上下左右各边预留多少空间给它绘制 分割线
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item first gets a full divider after it, and the first and last positions then
            // adjust their gaps.
            outRect.bottom = dividerSize;
            // 第一个ItemView的上边距由startEdgeHidden决定
            int position = parent.getChildAdapterPosition(view);
            // Position 0 is checked first, so a single-item list keeps the dividerSize bottom gap
            // rather than the end-edge one.
            if (position == 0) {
                if (startEdgeHidden)
                    outRect.top = 0;
                else
                    outRect.top = edgeSize;

            } else if (position == itemCount - 1) {
                // The last item's trailing gap becomes the edge size instead of the divider, or
                // zero when the end edge is hidden.
                if (endEdgeHidden)
                    outRect.bottom = 0;
                else
                    outRect.bottom = edgeSize;
            }
        } else {
            // Same scheme on the x axis: a trailing gap on the right, and a leading edge on the
            // left of the first item.
            outRect.right = dividerSize;
            // 第一个ItemView的左边距由startEdgeHidden决定
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                if (startEdgeHidden)
                    outRect.left = 0;
                else
                    outRect.left = edgeSize;

            } else if (position == itemCount - 1) {
                if (endEdgeHidden)
                    outRect.right = 0;
                else
                    outRect.right = edgeSize;
            }

        }

    }

    /**
     * 现在知道每个view 再哪里绘制分割线 了，怎么绘制 那
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Colour 0 is fully transparent, so drawing would show nothing and the gaps stay as plain
        // space.
        if (dividerColor == 0)
            return;

        // Only attached children are visited, so bands are drawn just for the items currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            // 画分割线的矩形
            Rect rect = null;
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Vertical bands span the parent's width between its horizontal paddings, not just
                // the item's width.
                int right = parent.getWidth() - parent.getPaddingRight();
                if (position == 0) {
                    if (!startEdgeHidden) {
                        // Fills the edgeSize-tall leading gap directly above the first item,
                        // matching its top offset.
                        rect = new Rect(parent.getPaddingLeft(), view.getTop() - this.edgeSize, right, view.getTop());
                        c.drawRect(rect, paint);
                    }

                    rect = new Rect(parent.getPaddingLeft(), view.getBottom(), right, view.getBottom() + this.dividerSize);
                    c.drawRect(rect, paint);
                } else if (position == itemCount - 1) {
                    if (!endEdgeHidden) {
                        // The last item gets only the edge band, whose height equals its bottom
                        // offset; it has no ordinary divider band.
                        rect = new Rect(parent.getPaddingLeft(), view.getBottom(), right, view.getBottom() + this.edgeSize);
                        c.drawRect(rect, paint);
                    }
                } else {
                    rect = new Rect(parent.getPaddingLeft(), view.getBottom(), right, view.getBottom() + this.dividerSize);
                    c.drawRect(rect, paint);
                }

            } else {
                if (position == 0) {
                    if (!startEdgeHidden) {
                        // Horizontal bands take the item's own top and bottom; this one fills the
                        // leading edge to the left of the first item.
                        rect = new Rect(view.getLeft() - this.edgeSize, view.getTop(), view.getLeft(), view.getBottom());
                        c.drawRect(rect, paint);
                    }

                    // The first item always gets its trailing divider band, whether or not the
                    // start edge is hidden.
                    rect = new Rect(view.getRight(), view.getTop(), view.getRight() + this.dividerSize, view.getBottom());
                    c.drawRect(rect, paint);
                } else if (position == itemCount - 1) {

                    if (!endEdgeHidden) {
                        rect = new Rect(view.getRight(), view.getTop(), view.getRight() + this.edgeSize, view.getBottom());
                        c.drawRect(rect, paint);
                    }
                } else {
                    rect = new Rect(view.getRight(), view.getTop(), view.getRight() + this.dividerSize, view.getBottom());
                    c.drawRect(rect, paint);
                }
            }
        }
    }
}
