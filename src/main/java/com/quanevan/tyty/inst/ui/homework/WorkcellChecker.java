package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.WorkcellResponse;

import upload.ResultCallback2;
import utils.ToastUtils;

/**
 * Loads a workcell and goes on only when it holds tasks; an empty one shows the message given.
 */
public class WorkcellChecker {

    public static void checkHasContent(BaseActivity activity, String workcellId, String emptyMessage, ResultCallback2<WorkcellResponse> callback) {
        activity.showProgressOnUi();
        ServiceApi.workcellService.getWorkcell(workcellId, (response, e) -> {
            activity.dismissLoading();
            if (!ResponseChecker2.check(activity, response, e)) {
                return;
            }
            if (response.workcell != null && (response.workcell.taskSettingsCount > 0 || !GroupHolder.getInstance().lacksContent(response.workcell))) {
                callback.onResult(response);
            } else {
                ToastUtils.show(activity, emptyMessage);
            }
        });
    }
}
