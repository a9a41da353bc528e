package ue;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.FriendRequestResponse;

import info.TextListPage;

/**
 * The friend requests sent to the user: one row a request, the asker's name and the message.
 */
public class FriendRequestSubview extends TextListPage {

    public FriendRequestSubview(Activity activity) {
        super(activity);
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getFriendRequests((response, e) -> {
            if (ResponseChecker2.check(activity, response, e)) {
                showRows(RequestRows.of(response));
            }
        });
    }
}
