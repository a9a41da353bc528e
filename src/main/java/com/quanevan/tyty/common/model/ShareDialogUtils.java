package com.quanevan.tyty.common.model;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.R;

import dialog.ConfirmDialog2;
import upload.ResultCallback2;

/**
 * Asks before a share (an assigned homework) is removed, then removes it. The callback hears
 * true once the service removed it; a cancel or a failure calls nothing.
 */
public class ShareDialogUtils {

    public static void show(BaseActivity activity, String shareId, String title, ResultCallback2<Boolean> callback) {
        String message = activity.getString(R.string.message_dig_delete_enq_s, title == null ? "" : title);
        ConfirmDialog2.showConfirm(activity, null, message, activity.getString(R.string.button_q_xiao), null,
                activity.getString(R.string.button_qrsc), v -> removeShare(activity, shareId, callback));
    }

    private static void removeShare(BaseActivity activity, String shareId, ResultCallback2<Boolean> callback) {
        activity.showProgressOnUi();
        ServiceApi.shareService.removeShare(shareId, (response, e) -> {
            activity.dismissLoading();
            if (ResponseChecker2.check(activity, response, e, activity.getString(R.string.message_tst_delete))) {
                callback.onResult(true);
            }
        });
    }
}
