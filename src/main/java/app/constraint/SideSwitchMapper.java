/*
 * Builds a table from each ConstraintSide ordinal to a fixed case number from 1 to 9, so a switch
 * over a side can branch on that number.
 */
package app.constraint;

public abstract class SideSwitchMapper {
    // Maps each side's ordinal to its case number in switches over ConstraintSide.
    public static final int[] close = new int[ConstraintSide.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time leaves only its slot at
        // zero and the rest still fill; for example, NONE has ordinal 0, so close[0] becomes 9.
        try {
            close[ConstraintSide.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            close[ConstraintSide.LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            close[ConstraintSide.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            close[ConstraintSide.TOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            close[ConstraintSide.BOTTOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            close[ConstraintSide.BASELINE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            close[ConstraintSide.CENTER_X.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            close[ConstraintSide.CENTER_Y.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            close[ConstraintSide.NONE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
