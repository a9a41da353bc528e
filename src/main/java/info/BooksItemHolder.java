package info;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.service.user.model.SUser;

import subview.ListItem;
import u4.ContentSwitcher;
import userdata.UserProvider;

/**
 * The info tab of a user info screen: the shown user's name, account and phone. It stands in the
 * screen's page switcher; selectPage brings it to the top there.
 */
public class BooksItemHolder extends ListItem {
    private final String title;
    private DubData host;
    private UserProvider userProvider;
    private ContentSwitcher switcher;
    private TextView titleView, nameView, accountView, mobileView;

    public BooksItemHolder(Activity activity, String title, DubData host, UserProvider userProvider, ContentSwitcher switcher) {
        super(activity);
        this.title = title;
        this.host = host;
        this.userProvider = userProvider;
        this.switcher = switcher;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = addText(layout);
        nameView = addText(layout);
        accountView = addText(layout);
        mobileView = addText(layout);
        bind(userProvider != null ? userProvider.getShownUser() : null);
        return layout;
    }

    private TextView addText(LinearLayout layout) {
        TextView text = new TextView(activity);
        layout.addView(text);
        return text;
    }

    /** Shows the user; a null user leaves the fields empty. */
    public void bind(SUser user) {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        nameView.setText(user != null ? user.nickname : null);
        accountView.setText(user != null ? user.username : null);
        mobileView.setText(user != null ? user.mobile : null);
    }

    /** Loads the user again through the screen and shows it. */
    public void reload() {
        if (host != null) {
            host.loadUserInfo(this::bind);
        }
    }

    /** Shows this page on top of the screen's page switcher. */
    public void selectPage() {
        if (switcher != null) {
            switcher.push(this);
        }
    }

    @Override
    public void release() {
        super.release();
        host = null;
        userProvider = null;
        switcher = null;
    }
}
