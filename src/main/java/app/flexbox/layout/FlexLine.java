package app.flexbox.layout;

import android.view.View;

import java.util.ArrayList;

/**
 * Holds the layout information of a single flex line.
 */
public final class FlexLine {

    public int mainSize;

    public int crossSize;

    public float totalFlexGrow;

    public float totalFlexShrink;

    public int firstIndex;

    public int maxPosition;

    public int dividerLength;

    public int sumPadding;

    public int itemCount;

    /**
     * The smallest left edge of the views in this line, margins and padding included
     */
    public int minLeft = Integer.MAX_VALUE;

    /**
     * The smallest top edge of the views in this line, margins and padding included
     */
    public int minTop = Integer.MAX_VALUE;

    /**
     * The largest right edge of the views in this line, margins and padding included
     */
    public int maxRight = Integer.MIN_VALUE;

    /**
     * The largest bottom edge of the views in this line, margins and padding included
     */
    public int maxBottom = Integer.MIN_VALUE;

    public int start;

    public int end;

    public final ArrayList<View> items = new ArrayList<>();

    /**
     * Returns the length between the start of this flex line and the end
     * @return the length between the start of this flex line and the end
     */
    public int getLength() {
        // This is end minus start, so it is only meaningful once both have been set for the line.
        return end - start;
    }

    /**
     * Updates the fields that are related to the area (top, left, right, bottom) in the flex line
     * @param view the view to be included in the line
     * @param paddingLeft containing paddings
     * @param paddingTop containing paddings
     * @param paddingRight containing paddings
     * @param paddingBottom containing paddings
     */
    public void includeView(final View view, final int paddingLeft,
            final int paddingTop, final int paddingRight, final int paddingBottom) {
        // The view's layout params must implement FlexItem, or this cast throws
        // ClassCastException.
        final FlexItem item = (FlexItem) view.getLayoutParams();

        // Each edge is pushed outward by the margin and padding. For example, left 10, margin 4
        // and padding 2 give 4. The MAX_VALUE and MIN_VALUE starting values let the first view set
        // all four bounds.
        minLeft = Math.min(minLeft, view.getLeft() - item.getMarginLeft() - paddingLeft);
        minTop = Math.min(minTop, view.getTop() - item.getMarginTop() - paddingTop);
        maxRight = Math.max(maxRight, view.getRight() + item.getMarginRight() + paddingRight);
        maxBottom = Math.max(maxBottom, view.getBottom() + item.getMarginBottom() + paddingBottom);
    }
}
