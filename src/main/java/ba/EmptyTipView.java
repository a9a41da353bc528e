package ba;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.ListEmptyView;

/**
 * A tip shown in place of a screen's content when it has nothing to offer (the add-member screen
 * when neither registration mode is open): an icon and a line of text in the container it is
 * attached to. A cancelable tip goes away when tapped; one that is not stays until the screen is
 * left.
 */
public class EmptyTipView {

    private final ListEmptyView view;
    private boolean cancelable;

    public EmptyTipView(Activity activity, boolean cancelable) {
        this.view = new ListEmptyView(activity);
        this.cancelable = cancelable;
        view.setOnClickListener(v -> {
            if (this.cancelable) {
                view.setVisibility(View.GONE);
            }
        });
    }

    public void attachTo(ViewGroup container) {
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The icon; 0 leaves the tip without one. */
    public void setIcon(int resId) {
        if (resId != 0) {
            view.setImage(resId);
        }
    }

    public void setText(String text) {
        view.setHeader(text);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
