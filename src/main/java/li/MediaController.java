package li;

import android.view.View;

/**
 * The bottom control bar of a classroom media page: shown by a tap on the blank area, hidden by
 * another, or when the page is dragged or its media ends.
 */
public class MediaController {
    private final PageListener pageListener;
    private View bar;

    public MediaController(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void attach(View bar) {
        this.bar = bar;
    }

    public boolean isShowing() {
        return bar != null && bar.getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on the blank area: the bar shows or hides and the page's listener hears of it.
     */
    public void toggle() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
        if (pageListener != null) {
            pageListener.onBlankAreaClick();
        }
    }
}
