/*
 * Holds an anchor with a margin and strict flag that are fixed at construction, plus mutable
 * layout flags, counters and neighbouring anchors that other code fills in.
 */
package app.constraint;

import java.util.ArrayList;

public final class ConstraintAnchorInfo {

    public final   ConstraintAnchor anchor;
    public final   int              margin;
    public final   boolean          strict;
    public boolean fixed;
    /**
     * Starts at zero; the other mutable fields keep Java defaults of false, zero or null.
     */
    public float   bias = 0.0f;
    public boolean visible;
    public boolean resizable;
    /**
     * The list is a raw type and stays null until other code assigns it.
     */
    public ArrayList connections;
    public int     index;
    public int     count;

    public ConstraintAnchor anchorRight;
    public ConstraintAnchor anchorCenter;
    public ConstraintAnchor anchorTop;
    public ConstraintAnchor anchorLeft;
    public ConstraintAnchor anchorBottom;
    public ConstraintAnchor anchorBaseline;
    public boolean wrapContent;

    public ConstraintAnchorInfo(ConstraintAnchor anchor, int size, boolean strict) {
        this.anchor = anchor;
        this.margin = size;
        this.strict = strict;
    }
}
