package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.tyty.inst.R;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import resources.ResourceUtils2;
import upload.ResultCallback2;

/**
 * Loads a template (workcell) with its task settings before a screen opens it: a template with
 * no tasks yet only shows emptyMessage, and the callback is not called.
 */
public class WorkcellLoader {

    public static void loadWorkcell(BaseActivity activity, String workcellId, String emptyMessage, ResultCallback2<WorkcellResponse> callback) {
        activity.showProgressOnUi();
        ServiceApi.workcellService.getWorkcell(workcellId, (response, e) -> {
            activity.dismissLoading();
            if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.descrip_q_qiu))) {
                return;
            }
            if (response.workcell == null || response.workcell.taskSettings == null || response.workcell.taskSettings.isEmpty()) {
                ToastUtils.show(activity, emptyMessage);
                return;
            }
            if (callback != null) {
                callback.onResult(response);
            }
        });
    }
}
