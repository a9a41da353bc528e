/*
 * Shows a blocking dialog telling the user that some permissions keep being refused and offering
 * to open the settings screen. The permission names are turned into readable text by
 * Permission.transformText and joined one per line into the message. The positive button starts
 * the setting service with LSPermissionsConfig.sRequestCode and then calls the listener's
 * onClickOK. A cancel button is added only when the permissions are not mandatory.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Permission;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.SettingService;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.source.AppActivitySource;

import java.util.List;

public class DefaultPermissionSetting {

    private final Activity mContext;

    public DefaultPermissionSetting(BaseActivity context) {
        mContext = context;
    }

    public DefaultPermissionSetting(Activity context) {
        mContext = context;
    }

    public interface IDialogActionListener {
        void onClickOK();
        void onClickCancel();
    }

    public void showSetting(boolean mustNeed, List<String> permissions, IDialogActionListener listener) {
        try {
            // When the activity is null, finishing or destroyed, no dialog is shown and the
            // listener is never called.
            if (mContext != null && !mContext.isDestroyed() && !mContext.isFinishing()) {
                String message = mContext.getString(AppResources.string.message_permission_always_failed, TextUtils.join("\n", Permission.transformText(mContext, permissions)));
                final SettingService settingService = new PermissionSetting(new AppActivitySource(mContext));

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AppResources.style.permission_alert_dialog);
                // Not cancelable, so the dialog closes only through one of its buttons.
                builder.setCancelable(false);
                builder.setTitle(AppResources.string.title_t_shi);
                builder.setMessage(message);
                builder.setPositiveButton(AppResources.string.button_s_zhi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same request code lets the activity match the result when the user
                        // returns from settings.
                        settingService.execute(LSPermissionsConfig.sRequestCode);
                        if (listener != null) {
                            listener.onClickOK();
                        }
                    }
                });

                // With mustNeed true the only way out is the settings button, so the user cannot
                // dismiss without going to settings.
                if (!mustNeed) {
                    builder.setNegativeButton(AppResources.string.button_q_xiao, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            settingService.cancel();
                            if (listener != null) {
                                listener.onClickCancel();
                            }
                        }
                    });
                }
                builder.create().show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
