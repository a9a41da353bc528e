package worklist;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;

import homework.ShareRows;
import info.TextListPage;

/** Another user's works as the session user sees them (the friend shares of that user). */
public class WorkListPage extends TextListPage {
    private static final int PAGE_SIZE = 50;
    private final SUser user;

    public WorkListPage(Activity activity, SUser user) {
        super(activity);
        this.user = user;
    }

    @Override
    protected void load() {
        ServiceApi.shareService.fetchFriendShares(AppContext.session.user.userId, user.userId, eQueryMeidaType.all, 0, PAGE_SIZE, this::onLoaded);
    }

    private void onLoaded(SharesResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e)) {
            showRows(ShareRows.of(response.shares));
        }
    }
}
