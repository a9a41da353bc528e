/*
 * Mutable anchor record tied to one FlexboxLayoutManager, holding the adapter position, flex line
 * and pixel coordinates a layout pass starts from. reset sets these back to sentinels and derives
 * layoutFromEnd from the manager's a and b values. assignCoordinateFromPadding reads
 * layoutFromEnd, so its result depends on that flag having been set first.
 */
package app.flexbox.layout;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * Holds the anchor information to be used for calculating the layout.
 */
public final class AnchorInfo {

    /**
     * Read by both static helpers and never reassigned, so an anchor only ever serves the manager
     * given to the constructor.
     */
    public final FlexboxLayoutManager layoutManager;

    public int position;
    public int flexLinePosition;
    public int coordinate;
    public int perpendicularCoordinate;

    public boolean layoutFromEnd;
    public boolean valid;
    public boolean assignedFromSavedState;

    public AnchorInfo(final FlexboxLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // reset never touches perpendicularCoordinate, so this value, or any later write, carries
        // over across resets.
        perpendicularCoordinate = 0;
    }

    /**
     * Sets the coordinate to the layout manager's end or start edge after padding.
     * @param anchorInfo the anchor whose coordinate is set
     */
    public static void assignCoordinateFromPadding(final AnchorInfo anchorInfo) {
        // Three outcomes: from the end the coordinate is m.g(); otherwise it is m.k(), except when
        // j() is false and e is true, where it is measured from the far edge as getWidth() minus
        // m.k(). Example: width 1080 and m.k() 40 give 1040.
        if (!anchorInfo.layoutManager.j()
                && anchorInfo.layoutManager.e) {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd
                    ? anchorInfo.layoutManager.m.g()
                    : anchorInfo.layoutManager.getWidth()
                            - anchorInfo.layoutManager.m.k();
        } else {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd
                    ? anchorInfo.layoutManager.m.g()
                    : anchorInfo.layoutManager.m.k();
        }
    }

    public static void reset(final AnchorInfo anchorInfo) {
        // -1 and Integer.MIN_VALUE mark position, line and coordinate as unset until a caller
        // fills them.
        anchorInfo.position = -1;
        anchorInfo.flexLinePosition = -1;
        anchorInfo.coordinate = Integer.MIN_VALUE;
        anchorInfo.valid = false;
        anchorInfo.assignedFromSavedState = false;

        // Without wrapping the reversed direction decides (1 or 3), otherwise wrap value 2 does
        if (anchorInfo.layoutManager.j()) {
            // Example: with j() true, b 0 and a 1, layoutFromEnd becomes true; with b 2 it is true
            // whatever a holds.
            if (anchorInfo.layoutManager.b == 0) {
                anchorInfo.layoutFromEnd = anchorInfo.layoutManager.a == 1;
            } else {
                anchorInfo.layoutFromEnd = anchorInfo.layoutManager.b == 2;
            }
        } else {
            if (anchorInfo.layoutManager.b == 0) {
                anchorInfo.layoutFromEnd = anchorInfo.layoutManager.a == 3;
            } else {
                anchorInfo.layoutFromEnd = anchorInfo.layoutManager.b == 2;
            }
        }
    }

    @Override
    public String toString() {
        return "AnchorInfo{" +
                "mPosition=" + position +
                ", mFlexLinePosition=" + flexLinePosition +
                ", mCoordinate=" + coordinate +
                ", mPerpendicularCoordinate=" + perpendicularCoordinate +
                ", mLayoutFromEnd=" + layoutFromEnd +
                ", mValid=" + valid +
                ", mAssignedFromSavedState=" + assignedFromSavedState +
                '}';
    }
}
