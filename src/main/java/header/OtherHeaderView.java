package header;

import titlebar.TitleBar;

/**
 * A second bar that a screen puts under its title bar (the "other header" slot of its base
 * activity).
 */
public abstract class OtherHeaderView extends TitleBar {

    protected OtherHeaderView(CharSequence title) {
        super(title);
    }
}
