package ue;

import android.app.Activity;
import android.widget.Toast;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;
import resource.ResourceUtils2;
import users.UserNameUtils;

/**
 * The user's friends, to manage: add sends a friend request to the user id typed; in edit mode a
 * tapped friend is deleted. The page lists the same whether opened from "My Features" or not.
 */
public class FriendManageSubview extends TextListPage {
    private final List<SUser> friends = new ArrayList<>();
    public boolean editMode;

    public FriendManageSubview(Activity activity, boolean fromMyFeatures) {
        super(activity);
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getFriends((response, e) -> {
            if (!ResponseChecker2.check(activity, response, e)) {
                return;
            }
            AppContext.flags.userCache.saveFriends(response.users);
            friends.clear();
            List<String> rows = new ArrayList<>();
            if (response.users != null) {
                for (SUser user : response.users) {
                    friends.add(user);
                    rows.add(UserNameUtils.getDisplayName(user));
                }
            }
            showRows(rows);
        });
    }

    /** Asks for a user id and sends that user a friend request. */
    public void addFriend() {
        new InputDialog(activity, ResourceUtils2.getString(R.string.qpinst_friend_add_title), "",
                ResourceUtils2.getString(R.string.qpinst_friend_add_hint), input -> {
            ServiceApi.socialService.addFriend(input, "", (response, e) -> {
                if (ResponseChecker2.check(activity, response, e)) {
                    Toast.makeText(activity, R.string.qpinst_friend_add_sent, Toast.LENGTH_SHORT).show();
                }
            });
        }).show();
    }

    public void toggleEditMode() {
        editMode = !editMode;
        showHeader(editMode ? ResourceUtils2.getString(R.string.qpinst_friend_delete_tip) : null);
    }

    /** In edit mode the tapped friend is deleted and the list loaded again. */
    @Override
    protected void onRowClick(int position) {
        if (!editMode || position >= friends.size()) {
            return;
        }
        ServiceApi.socialService.deleteFriend(friends.get(position).userId, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e)) {
                load();
            }
        });
    }
}
