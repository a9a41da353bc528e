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
}
