package titlebar;

import resources.ResourceUtils2;

/**
 * A title bar with a title. Its first flag, when given, is the full-screen style: the back
 * button at the left of the title, shown when true and left out when false; the bar has one
 * layout, so flags after it change nothing.
 */
public class TitleBar2 extends TitleBar {

    public TitleBar2(CharSequence title, boolean... fullScreenStyle) {
        super(title);
        if (fullScreenStyle.length > 0) {
            setBackVisible(fullScreenStyle[0]);
        }
    }

    public TitleBar2(int titleRes, boolean... fullScreenStyle) {
        this(ResourceUtils2.getString(titleRes), fullScreenStyle);
    }
}
