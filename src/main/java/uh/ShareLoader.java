package uh;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.tyty.inst.R;

import resutil.ResourceUtils2;
import upload.ResultCallback2;

/**
 * Loads the signed-in user's assignment of a share between two dates (a page of its tasks).
 * The callback gets the assignment, or null when the load fails.
 */
public class ShareLoader {

    private final String shareId;

    public ShareLoader(String shareId) {
        this.shareId = shareId;
    }

    public void load(BaseActivity activity, int startPos, int count, String startDate, String endDate, ResultCallback2<SAssignment> callback) {
        activity.showProgressOnUi();
        ServiceApi.socialService.getShareAssignment(shareId, startPos, count, startDate, endDate, (resp, e) -> {
            activity.dismissLoading();
            boolean ok = ResponseChecker2.isSuccess(activity, resp, e, ResourceUtils2.getString(R.string.message_tst_homework_preview));
            callback.onResult(ok ? resp.assignment : null);
        });
    }
}
