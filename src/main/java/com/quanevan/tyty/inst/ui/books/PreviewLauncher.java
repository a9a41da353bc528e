package com.quanevan.tyty.inst.ui.books;

import android.app.Activity;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;

import share.ReportDialogHelper;

/**
 * Opens the share of a homework work: the work's page, with its snapshot and the task it answers.
 */
public class PreviewLauncher {

    public static void startPreview(Activity activity, String snapShotUrl, String contentId, eContentType contentType, String taskId) {
        String nickname = AppContext.session.profile != null ? AppContext.session.profile.nickname : null;
        ReportDialogHelper.show(activity, contentId, null, snapShotUrl, contentType, nickname, null, false,
                false, false, false, false, false, null, taskId, false);
    }

    public static void launch(Activity activity, String snapShotUrl, String contentId, eContentType contentType, String taskId) {
        startPreview(activity, snapShotUrl, contentId, contentType, taskId);
    }

    public static void open(Activity activity, String snapShotUrl, String contentId, eContentType contentType, String taskId) {
        startPreview(activity, snapShotUrl, contentId, contentType, taskId);
    }

    /**
     * A published assignment (share): its title, dates, cover and description in the info dialog,
     * with its assignment info unless hideAssignInfo.
     */
    public static void openShare(com.quanevan.common.UI.activity.BaseActivity activity, String shareId, boolean hideAssignInfo) {
        activity.showProgressOnUi();
        com.quanevan.service.common.ServiceApi.shareService.getSharesByIds(new String[]{shareId}, (resp, e) -> {
            activity.dismissLoading();
            if (com.quanevan.service.common.ResponseChecker2.check(activity, resp, e) && resp.shares != null && !resp.shares.isEmpty()) {
                com.quanevan.service.social.model.SShare share = resp.shares.get(0);
                com.quanevan.tyty.inst.ui.group.homework.DataItem data = new com.quanevan.tyty.inst.ui.group.homework.DataItem(share.shareId,
                        share.title, share.workcellType, share.date, share.endDateTime, null, null);
                data.setStartDate(share.startDateTime);
                data.withCoverUrl(share.snapshotUrl).withDesc(share.desc).hideAssignInfo(hideAssignInfo);
                new ze.DataItemDialog(activity).setData(data).show();
            }
        });
    }
}
