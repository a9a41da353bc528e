package homework;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.AssignedSharesResponse;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.service.user.model.SUser;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;
import userdata.UserProvider;

/** The homework assigned to the shown user, newest first as the server sends it: date and title. */
public class HomeworkListPage extends TextListPage {
    private static final int PAGE_SIZE = 50;
    private final UserProvider userProvider;

    public HomeworkListPage(Activity activity, UserProvider userProvider) {
        super(activity);
        this.userProvider = userProvider;
    }

    @Override
    protected void load() {
        SUser user = userProvider.getShownUser();
        if (user == null) {
            showRows(null);
            return;
        }
        ServiceApi.shareService.fetchAssignedShares(user.userId, 0, PAGE_SIZE, null, null, null, null, null, this::onLoaded);
    }

    private void onLoaded(AssignedSharesResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.shares != null) {
            for (SShareAssignment share : response.shares) {
                rows.add(share.date != null ? share.date + "  " + share.title : share.title);
            }
        }
        showRows(rows);
    }
}
