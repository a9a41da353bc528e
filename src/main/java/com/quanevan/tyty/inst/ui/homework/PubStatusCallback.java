/*
 * Handles one answer of the publish-state query and picks the next step of the publish loop. An
 * error or unsuccessful response shows the failure dialog and ends the loading. While a check is
 * running, a wait or ing state queues another query 5 seconds later, fail shows the error, success
 * pushes the publish, and any other state just ends the loading. If no check is running yet, one
 * is started first, and polling resumes after it answers.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.task.GetPubStatusResponse;
import com.quanevan.service.social.model.task.eRecordStatus;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

class PubStatusCallback implements ResponseCallback<GetPubStatusResponse> {
    /**
     * Carries the same context into every poll round; checkPublishState builds a new instance with
     * these values each time.
     */
    final CreateCardPracticeSettingActivity activity;

    final BaseActivity baseActivity;
    final SWorkcell workcell;
    final String workcellId;

    @Override
    public void onResponse(GetPubStatusResponse response, Exception ex) {
        if (ex != null || response == null || !response.isSucess()) {
            if (response == null && ex != null) {
                LSLogUtils.d("getCheckPubWorkcell", ex.getMessage());
            }
            CreateCardPracticeSettingActivity.showPublishFail(activity, baseActivity, response == null || TextUtils.isEmpty(response.message) ? ResourceUtils2.getString(R.string.message_poor_network) : response.message, workcell);
            baseActivity.dismissLoading();
            return;
        }
        // onCheck false means no check is running yet. The else branch starts one before polling
        // again.
        if (response.onCheck) {
            if (eRecordStatus.wait == response.recordStatus || eRecordStatus.ing == response.recordStatus) {
                CreateCardPracticeSettingActivity.scheduleCheck(activity, baseActivity, workcell, workcellId);
            } else if (eRecordStatus.fail == response.recordStatus) {
                CreateCardPracticeSettingActivity.showPublishFail(activity, baseActivity, TextUtils.isEmpty(response.errorMessage) ? ResourceUtils2.getString(R.string.message_poor_network) : response.errorMessage, workcell);
                baseActivity.dismissLoading();
            } else if (eRecordStatus.success == response.recordStatus) {
                CreateCardPracticeSettingActivity.pushPubWorkcellOf(activity, baseActivity, workcell.workcellId, workcell, new PublishFinishCallback(this));
            } else {
                baseActivity.dismissLoading();
            }
        } else {
            // ScheduleCheckCallback queues the next state query whatever the check returns.
            CreateCardPracticeSettingActivity.checkPubWorkcellOf(activity, workcellId, new ScheduleCheckCallback(this));
        }
    }

    PubStatusCallback(CreateCardPracticeSettingActivity activity, BaseActivity baseActivity, SWorkcell workcell, String workcellId) {
        this.activity = activity;
        this.baseActivity = baseActivity;
        this.workcell = workcell;
        this.workcellId = workcellId;
    }
}
