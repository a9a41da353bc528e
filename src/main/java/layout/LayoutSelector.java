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

}
