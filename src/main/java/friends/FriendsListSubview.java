package friends;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;
import users.UserNameUtils;

/**
 * The user's friends to talk with, by name. The friends loaded are kept in the user cache, so
 * that other screens know them as friends.
 */
public class FriendsListSubview extends TextListPage {

    public FriendsListSubview(Activity activity) {
        super(activity);
    }

    /** The "from My Features" constructor: the page lists the same either way. */
    public FriendsListSubview(Activity activity, boolean fromMyFeatures) {
        this(activity);
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getFriends((response, e) -> {
            if (!ResponseChecker2.check(activity, response, e)) {
                return;
            }
            AppContext.flags.userCache.saveFriends(response.users);
            List<String> rows = new ArrayList<>();
            if (response.users != null) {
                for (SUser user : response.users) {
                    rows.add(UserNameUtils.getDisplayName(user));
                }
            }
            showRows(rows);
        });
    }
}
