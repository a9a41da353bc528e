// Stand-in for androidx.percentlayout's PercentLayoutHelper: the percent sizes a child asks for.
package androidx.percentlayout.widget;

public class PercentLayoutHelper {

    /** A child's size as a share of its parent's; -1 where the child gives none. */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
    }

    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }
}
