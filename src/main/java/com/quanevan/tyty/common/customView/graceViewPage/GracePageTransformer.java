/*
 * Maps each ViewPager page to a horizontal offset from the current page and hands it to subclasses
 * through transformView. The offset normally comes from the page's laid-out left edge and the
 * pager's scroll. While the adapter is notifying or a layout is pending, it falls back to the
 * difference between the adapter's index for the page and the current item.
 */
package com.quanevan.tyty.common.customView.graceViewPage;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public abstract class GracePageTransformer implements ViewPager.PageTransformer {
    private GracePagerAdapter adapter;

    public GracePageTransformer(@NonNull GracePagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Offset in page widths. With content width 1000, page left 2000 and scrollX 1000, the result
     * is (2000 - 1000 - 0) / 1000 = 1.0.
     */
    private float computePageOffset(ViewPager parent, View page) {
        final int width = parent.getMeasuredWidth()
                - parent.getPaddingLeft() - parent.getPaddingRight();
        final int offsetPixels = page.getLeft() - parent.getScrollX() - parent.getPaddingLeft();
        return (float) offsetPixels / width;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages whose parent is not a ViewPager are left untransformed.
        if (page.getParent() instanceof ViewPager) {
            ViewPager parent = (ViewPager) page.getParent();
            if (adapter.isNotifying() || parent.isLayoutRequested()) {
                // Scroll position is not reliable during a data change or layout pass
                int currentIndex = parent.getCurrentItem();
                int pageIndex = adapter.getPositionForView(page);
                // Whole-page offset; for example, current item 3 and page index 5 give 2.
                position = currentIndex == pageIndex ? 0 : pageIndex - currentIndex;
            } else {
                position = computePageOffset(parent, page);
            }
            transformView(page, position);
        }
    }

    public abstract void transformView(@NonNull View page, float position);
}
