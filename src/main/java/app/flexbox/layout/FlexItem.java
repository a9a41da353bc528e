package app.flexbox.layout;

import android.os.Parcelable;

/**
 * Layout values of a child view laid out in a flex line.
 */
public interface FlexItem extends Parcelable {

    /**
     * Returns whether the item should be placed at the beginning of a line.
     */
    boolean isWrapBefore();

    /**
     * Returns the value of the order of the item.
     */
    int getOrder();

    /**
     * Returns the value of the flex grow factor.
     */
    float getFlexGrow();

    /**
     * Returns the value of the flex shrink factor.
     */
    float getFlexShrink();

    /**
     * Returns the value of the alignment along the cross axis.
     */
    int getAlignSelf();

    /**
     * Returns the value of the preferred size (percentage) relative of the flex container.
     */
    float getFlexBasisPercent();

    /**
     * Returns the minimum width of the item.
     */
    int getMinWidth();

    /**
     * Returns the minimum height of the item.
     */
    int getMinHeight();

    /**
     * Returns the maximum width of the item.
     */
    int getMaxWidth();

    /**
     * Returns the maximum height of the item.
     */
    int getMaxHeight();

    /**
     * Returns the left margin of the view in pixels.
     * @return the left margin of the view in pixels.
     */
    int getMarginLeft();

    /**
     * Returns the top margin of the view in pixels.
     * @return the top margin of the view in pixels.
     */
    int getMarginTop();

    /**
     * Returns the right margin of the view in pixels.
     * @return the right margin of the view in pixels.
     */
    int getMarginRight();

    /**
     * Returns the bottom margin of the view in pixels.
     * @return the bottom margin of the view in pixels.
     */
    int getMarginBottom();

    /**
     * Returns the width of the item. FlexLine casts a view's layout params to this interface, so
     * every layout params class used in a flex line must implement it.
     */
    int getWidth();

    /**
     * Returns the height of the item.
     */
    int getHeight();
}
