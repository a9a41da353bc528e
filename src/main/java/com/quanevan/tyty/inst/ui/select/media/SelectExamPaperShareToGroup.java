/*
 * Shares a chosen exam paper straight to one group. Parameter carries the group id and name and
 * builds this listener for the picking screen. onShareChosen calls the share service with the
 * group share type and passes the checked outcome to the callback; on success it also shows a
 * toast and posts event 66 with no payload on the app event bus. The other listener methods return
 * fixed answers: never multi-select, onShareSelected declines, and there is no show-select type.
 */
package com.quanevan.tyty.inst.ui.select.media;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import selection.ShareSelectListener;

import resources.ResourceUtils2;

import toast.ToastUtils;

import upload.FinishCallback;

public class SelectExamPaperShareToGroup implements ShareSelectListener {

    BaseActivity activity;
    Parameter parameter;

    public SelectExamPaperShareToGroup(BaseActivity activity, Parameter parameter) {
        this.activity = activity;
        this.parameter = parameter;
    }

    @Override
    public boolean onShareSelected(SShare shareInfo, FinishCallback feedbackCallback) {
        return false;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public eShowSelectType getShowSelectType() {
        return null;
    }

    @Override
    public boolean onShareChosen(SShare shareInfo, FinishCallback callback) {
        // Only the media id and content type are taken from shareInfo; the target is
        // parameter.groupId, and groupName is not used here.
        ServiceApi.shareService.shareMediaSimple(shareInfo.mediaId, ShareOption.eShareType.group,
                parameter.groupId, shareInfo.contentType, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse resp, Exception e) {
                        // Errors are shown by the checker under the exam-paper share title; ok is
                        // true only when the response passes that check.
                        boolean ok = ResponseChecker2.checkResponseWithTitle(activity, resp, e, ResourceUtils2.getString(R.string.title_share_exampaper), false, true);
                        // The callback runs for failures as well as successes, and before the
                        // toast and event.
                        callback.onFinish(ok);
                        if (ok) {
                            ToastUtils.show(activity, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_tst_add_success));
                            AppContext.instance.eventBus.post(66, null);
                        }
                    }
                });
        // Returns false at once while the request is still pending; the real outcome reaches the
        // caller only through callback.
        return false;
    }

    public static class Parameter implements iActivityListenerCreator<ShareSelectListener> {
        public String groupId;
        public String groupName;

        public Parameter(String groupId, String groupName) {
            this.groupId = groupId;
            this.groupName = groupName;
        }

        @Override
        public ShareSelectListener create(ActivityLauncher launcher) {
            return new SelectExamPaperShareToGroup((BaseActivity) launcher.getActivity(), this);
        }
    }

}
