package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.GroupArguV2;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;

import callback.UploadCallback;
import dialog.ConfirmDialog2;
import resource.ResourceUtils2;
import upload.FinishCallback;

/**
 * What a manager does to a group itself (typeName names it in the prompts: a class, a group):
 * change its cover picture, rename it, delete it, or leave it as the signed-in user.
 */
public class GroupOperationHelper {

    /** The result a screen closes with once the group was changed, deleted or left. */
    public static final int RESULT_CHANGED = 0x2101;

    private final BaseActivity activity;
    private final String typeName;
    private final SGroupInfo groupInfo;

    private GroupOperationHelper(BaseActivity activity, String typeName, SGroupInfo groupInfo) {
        this.activity = activity;
        this.typeName = typeName;
        this.groupInfo = groupInfo;
    }

    /** groupInfo may be null for a group still being created: then only pick works. */
    public static GroupOperationHelper create(BaseActivity activity, String typeName, SGroupInfo groupInfo) {
        return new GroupOperationHelper(activity, typeName, groupInfo);
    }

    /** Lets the user pick a picture; the callback gets its local address. */
    public void pick(UploadCallback<String> callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.getResultHelper().startForResult(intent, (resultCode, data) -> {
            boolean picked = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
            callback.onResult(picked, picked ? data.getData().toString() : null);
        });
    }

    /** Picks a picture, puts it on the file server and makes it the group's cover. */
    public void uploadPhoto(UploadCallback<String> callback) {
        pick((picked, path) -> {
            if (!picked) return;
            activity.setProgressVisible(true);
            ServiceApi.uploader.upload(path, (p, complete, target) -> {
            }, (uploaded, url) -> activity.runOnUiThread(() -> {
                if (!uploaded || TextUtils.isEmpty(url)) {
                    activity.setProgressVisible(false);
                    activity.showToastSafelyRes(R.string.message_tst_group_photo_failed);
                    callback.onResult(false, null);
                    return;
                }
                update(groupInfo.title, url, success -> {
                    if (success) groupInfo.photoUrl = url;
                    callback.onResult(success, url);
                });
            }));
        });
    }

    /** Asks for a new name of at most maxLength characters and saves it. */
    public void editGroupName(SGroupInfo info, int maxLength, FinishCallback callback, String hint) {
        new InputDialog(activity, activity.getString(R.string.title_edit_group_name, typeName), info.title, hint, name -> {
            if (TextUtils.isEmpty(name) || name.equals(info.title)) return;
            activity.setProgressVisible(true);
            update(name, info.photoUrl, success -> {
                if (success) info.title = name;
                if (callback != null) callback.onFinish(success);
            });
        }).setMaxLength(maxLength).show();
    }

    /** Asks with the message given, then deletes the group. */
    public void deleteGroup(String message, FinishCallback callback) {
        new ConfirmDialog2(activity)
                .setTitle(ResourceUtils2.getString(R.string.title_t_shi))
                .setMessage(message)
                .setNegativeButton(R.string.button_q_xiao)
                .setPositiveButton(R.string.button_q_ding, v -> delete(callback))
                .show();
    }

    public void delete(FinishCallback callback) {
        activity.setProgressVisible(true);
        ServiceApi.groupService.deleteGroup(groupInfo.id, (BaseResponse response, Exception e) -> finish(response, e, callback));
    }

    /** The signed-in user leaves the group; reason is sent along when given. */
    public void quit(FinishCallback callback, String reason) {
        String userId = AppContext.session.profile != null ? AppContext.session.profile.userId : null;
        activity.setProgressVisible(true);
        ServiceApi.groupService.removeUser(groupInfo.id, userId, reason, (BaseResponse response, Exception e) -> finish(response, e, callback));
    }

    private void update(String title, String photoUrl, FinishCallback callback) {
        GroupArguV2 argu = new GroupArguV2(groupInfo.id, groupInfo.classRegCode, title, photoUrl, null, groupInfo.managerId);
        ServiceApi.groupService.updateGroup(argu, (BaseResponse response, Exception e) -> finish(response, e, callback));
    }

    private void finish(BaseResponse response, Exception e, FinishCallback callback) {
        activity.setProgressVisible(false);
        boolean success = e == null && response != null && response.isSucess();
        if (!success) {
            activity.showToastSafelyRes(R.string.message_tst_group_operation_failed);
        }
        if (callback != null) {
            callback.onFinish(success);
        }
    }
}
