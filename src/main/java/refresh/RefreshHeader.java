package refresh;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The no-data header of a list: an icon, a title and (for some users) a name, description and
 * hint. It stands at the top of the list's parent and shows, when enabled, while the list is
 * empty.
 */
public class RefreshHeader {

    private final LinearLayout root;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView nameView;
    private final TextView descriptionView;
    private final TextView hintView;
    private boolean showHeader;
    private boolean empty;

    /** visible: whether the header shows before the first load tells whether the list is empty. */
    public RefreshHeader(Activity activity, boolean visible) {
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(activity);
        root.addView(iconView);
        titleView = addText(activity);
        nameView = addText(activity);
        descriptionView = addText(activity);
        hintView = addText(activity);
        nameView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        empty = visible;
        showHeader = visible;
        update();
    }

    private TextView addText(Activity activity) {
        TextView text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    /** Puts the header at the top of the parent. */
    public void attachTo(ViewGroup parent) {
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        parent.addView(root, 0);
    }

    public void setShowHeader(boolean show) {
        showHeader = show;
        update();
    }

    /** Whether the list is empty now (its loader tells after each load). */
    public void setEmpty(boolean empty) {
        this.empty = empty;
        update();
    }

    private void update() {
        root.setVisibility(showHeader && empty ? View.VISIBLE : View.GONE);
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** With show, the name, description and hint lines appear under the title. */
    public void setUserInfo(boolean show, String name, String description, String hint) {
        nameView.setText(name);
        descriptionView.setText(description);
        hintView.setText(hint);
        int visibility = show ? View.VISIBLE : View.GONE;
        nameView.setVisibility(visibility);
        descriptionView.setVisibility(visibility);
        hintView.setVisibility(visibility);
    }

    public boolean isVisible() {
        return root.getVisibility() == View.VISIBLE;
    }

    /** Takes the header out of its parent. */
    public void onDestroy() {
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
