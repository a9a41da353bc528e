package friends;

import android.app.Activity;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * The friends (reading partners and class groups) panel: the user's class groups, by title. Its
 * tab button follows whether the panel is shown, and the listener hears it; the groups last
 * loaded are kept for the tab's unread badges.
 */
public class FriendsSubview extends TextListPage {
    private static final int PAGE_SIZE = 1000;
    private static final List<SGroupInfo> groups = new ArrayList<>();

    /** Told whether the panel is shown (its tab selected). */
    public interface OnStateListener {
        void onState(boolean isOn);
    }

    private OnStateListener stateListener;
    private View tabView;

    public FriendsSubview(Activity activity) {
        super(activity);
    }

    /** Class-group chats can show unread counts once the IM client holds a signed-in user. */
    public static boolean isGroupChatEnabled() {
        return EMClient.getInstance().isSdkInited() && EMClient.getInstance().isLoggedInBefore();
    }

    /** The friends panel is offered where the institution has friends turned on. */
    public static boolean isAvailable() {
        return com.quanevan.tyty.common.app.AppContext.session.institution.hasFriend;
    }

    /** The tab shows the groups' unread counts when their chats can have them. */
    public static boolean shouldShowRedDot() {
        return isGroupChatEnabled();
    }

    /** The user's class groups as the panel last loaded them. */
    public static List<SGroupInfo> getGroups() {
        return new ArrayList<>(groups);
    }

    public void setOnStateListener(OnStateListener listener) {
        this.stateListener = listener;
    }

    /** The tab button that shows this panel; it is marked selected while the panel is shown. */
    public void attachView(View view) {
        this.tabView = view;
    }

    @Override
    public void onShowTab(boolean shown) {
        if (tabView != null) {
            tabView.setSelected(shown);
        }
        if (stateListener != null) {
            stateListener.onState(shown);
        }
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getAllGroupClass(0, PAGE_SIZE - 1, null, null, this::onLoaded);
    }

    private void onLoaded(GroupsResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        groups.clear();
        List<String> rows = new ArrayList<>();
        if (response.groups != null) {
            for (SGroupInfo group : response.groups) {
                groups.add(group);
                rows.add(group.title);
            }
        }
        showRows(rows);
    }
}
