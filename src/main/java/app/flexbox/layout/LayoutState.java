/*
 * Mutable set of counters describing the current fill step of a layout pass: remaining space,
 * adapter position, flex line, pixel offset and scroll bookkeeping. It has no logic beyond
 * toString, which always reports an item direction of 1 because no field stores one.
 */
package app.flexbox.layout;

/**
 * A class that keeps track state information for layout.
 */
public final class LayoutState {

    public int available;

    public int position;

    public int layoutDirection;

    public int offset;

    public int scrollingOffset;

    public int lastScrollDelta;

    public int flexLinePosition;

    public boolean recycle;

    public boolean infinite;

    @Override
    public String toString() {
        return "LayoutState{" +
                "mAvailable=" + available +
                ", mFlexLinePosition=" + flexLinePosition +
                ", mPosition=" + position +
                ", mOffset=" + offset +
                ", mScrollingOffset=" + scrollingOffset +
                ", mLastScrollDelta=" + lastScrollDelta +
                ", mItemDirection=1" +
                ", mLayoutDirection=" + layoutDirection +
                '}';
    }
}
