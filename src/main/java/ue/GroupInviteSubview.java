package ue;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;

import info.TextListPage;

/**
 * The invitations of one group (the group the screen sets): one row an invitation, the invited
 * user's name and the message.
 */
public class GroupInviteSubview extends TextListPage {
    private String groupId;

    public GroupInviteSubview(Activity activity) {
        super(activity);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getGroupInvites(groupId, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e)) {
                showRows(RequestRows.of(response));
            }
        });
    }
}
