package com.quanevan.tyty.inst.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;
import res.ResourceUtils2;
import upload.FinishCallback;

/**
 * Screen-level helpers of the inst screens.
 */
public class ActivityUtils {

    /** The screen has nothing it can show in the app's present state: it closes. */
    public static void handleInvalidState(Activity activity) {
        activity.finish();
    }

    /**
     * Asks whether to leave the school; on yes the user is taken out of the institution's group,
     * signed out and sent to the login screen. The callback (may be null) is told whether the user
     * left.
     */
    public static void showExitSchool(BaseActivity activity, String message, FinishCallback callback) {
        ConfirmDialog2.showConfirm(activity, ResourceUtils2.getString(R.string.title_t_shi), message,
                ResourceUtils2.getString(R.string.button_q_xiao), ResourceUtils2.getString(R.string.button_q_ding), v -> {
                    activity.showProgress();
                    ServiceApi.groupService.removeUser(AppContext.session.institution.groupId, AppContext.session.profile.userId, null, (response, e) -> {
                        activity.dismissLoading();
                        boolean left = ResponseChecker2.check(activity, response, e);
                        if (left) {
                            ServiceApi.userService.logout((r, e2) -> {
                            });
                            AppContext.session.clear();
                            Intent login = new Intent(activity, AppContext.activityRouter.getLoginActivityClass());
                            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(login);
                        }
                        if (callback != null) {
                            callback.onFinish(left);
                        }
                    });
                });
    }

    /** Turns off the tips the home shows after a profile load (the no-student tip); nothing in the tree sets it. */
    public static boolean suppressTips;

    /** Tells the user to contact the teacher, with the message, on the screen in front. */
    public static void showContactDialog(String message, Context context) {
        Activity top = AppContext.flags.activityTracker.getTop();
        if (top == null) {
            return;
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(top);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setSingleButton(true);
        dialog.setMessage(message);
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
        });
        dialog.show();
    }
}
