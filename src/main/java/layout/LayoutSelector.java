package layout;

import com.quanevan.tyty.common.app.AppContext;

/**
 * Picks between the two forms of a value that the app keeps for its two layouts: the first for
 * the landscape (pad) app, the second for the portrait (phone) app.
 */
public class LayoutSelector {
    /** The selector as an object, for code that reaches it that way. */
    public static final LayoutSelector LayoutSelector = new LayoutSelector();

    protected LayoutSelector() {
    }

    public static int select(int landscape, int portrait) {
        return AppContext.isPortraitApp() ? portrait : landscape;
    }

    public static <T> T chooseClass(T landscape, T portrait) {
        return AppContext.isPortraitApp() ? portrait : landscape;
    }

    public static int pick(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int selectLayout(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int byOrientation(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int selectString(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int pickDrawable(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int selectDimen(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int choose(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int selectDrawable(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int byStyle(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int selectRes(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int pickColor(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int pickLayout(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int createColorStateList(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int chooseLayout(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int create(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int selectColor(int landscape, int portrait) {
        return select(landscape, portrait);
    }

    public static int selectColors(int landscape, int portrait) {
        return select(landscape, portrait);
    }
}
