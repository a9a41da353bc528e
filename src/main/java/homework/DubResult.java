package homework;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eUserShareRankType;


import info.TextListPage;

/** The user's dubbing works, latest first: date and title. */
public class DubResult extends TextListPage {
    private static final int PAGE_SIZE = 50;
    private final String userId;

    public DubResult(Activity activity, String userId) {
        super(activity);
        this.userId = userId;
    }

    @Override
    protected void load() {
        ServiceApi.shareService.fetchUserShares(userId, eUserShareRankType.latest, eQueryMeidaType.dubbing, 0, PAGE_SIZE, this::onLoaded);
    }

    private void onLoaded(SharesResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        showRows(ShareRows.of(response.shares));
    }
}
