package app.constraint;

/**
 * This enum contains the different type of anchors.
 */
public enum ConstraintSide {
    /**
     * No anchors
     */
    NONE,
    /**
     * The left anchor
     */
    LEFT,
    /**
     * The top anchor
     */
    TOP,
    /**
     * The right anchor
     */
    RIGHT,
    /**
     * The bottom anchor
     */
    BOTTOM,
    /**
     * The baseline anchor
     */
    BASELINE,
    /**
     * SideSwitchMapper indexes by ordinal, so reordering constants here changes which slot each
     * side uses.
     */
    CENTER,
    CENTER_X,
    CENTER_Y
}
