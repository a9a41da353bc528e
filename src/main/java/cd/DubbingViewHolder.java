package cd;

import android.widget.TextView;

import titlebar.TitleBar;

/**
 * The title bar of a page: its header holds the title, and labels (plain text) stand beside the
 * buttons on the right.
 */
public class DubbingViewHolder extends TitleBar {

    private final Header header = new Header();

    public Header getHeader() {
        return header;
    }

    /** A plain text label on the right of the bar, in the order added. */
    public TextView addLabel(CharSequence text) {
        return addRightText(text);
    }

    /** The title part of the bar. */
    public class Header {
        /** Shows the title and gives the view that shows it. */
        public TextView setTitle(CharSequence title) {
            DubbingViewHolder.this.setTitle(title);
            return getTitleView();
        }
    }
}
