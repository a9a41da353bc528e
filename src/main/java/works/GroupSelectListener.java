package works;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eUserShareRankType;
import com.quanevan.service.user.model.SUser;

import homework.ShareRows;
import info.TextListPage;
import userdata.UserProvider;

/** A teacher's works page of the user info screen: the shown teacher's shares, latest first. */
public class GroupSelectListener extends TextListPage {
    private static final int PAGE_SIZE = 50;
    private final UserProvider userProvider;

    public GroupSelectListener(Activity activity, UserProvider userProvider) {
        super(activity);
        this.userProvider = userProvider;
    }

    @Override
    protected void load() {
        SUser teacher = userProvider.getShownUser();
        if (teacher == null) {
            showRows(null);
            return;
        }
        ServiceApi.shareService.fetchUserShares(teacher.userId, eUserShareRankType.latest, null, 0, PAGE_SIZE, this::onLoaded);
    }

    private void onLoaded(SharesResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e)) {
            showRows(ShareRows.of(response.shares));
        }
    }
}
