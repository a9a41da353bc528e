/*
 * Explains to the user why permissions are needed before the request goes on, as the Rationale
 * hook of the permission library. The given context is unwrapped to an Activity, and a dialog
 * lists the readable permission names. Continue resumes the request through the executor and
 * cancel aborts it. When no usable Activity exists, or the dialog fails, the request simply
 * proceeds.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Permission;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Rationale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.RequestExecutor;

import java.util.List;

public class DefaultRationale implements Rationale {

    /**
     * Follows the ContextWrapper chain through getBaseContext until it reaches an Activity;
     * returns null for a null context or for a chain that ends in another kind of Context.
     */
    private Activity getActivityFromContext(Context cont) {
        if (cont == null) {
            return null;
        } else if (cont instanceof Activity) {
            return ((Activity) cont);
        } else if (cont instanceof ContextWrapper) {
            return getActivityFromContext(((ContextWrapper) cont).getBaseContext());
        }

        return null;
    }

    @Override
    public void showRationale(final Context context, List<String> permissions, final RequestExecutor executor) {
        Activity ctx = getActivityFromContext(context);
        // Skipping the explanation here means the caller's request is never left waiting on a
        // dialog that cannot appear.
        if (ctx == null || ctx.isFinishing() || ctx.isDestroyed()) {
            // Cant Show Rationale Dialog, execute it
            executor.execute();
            return;
        }
        try {
            // The text comes from the original context, while the dialog is built on the unwrapped
            // Activity, because a dialog needs an Activity window.
            String description = context.getString(AppResources.string.description_wmxyzxqx, TextUtils.join("\n", Permission.transformText(context, permissions)));

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, AppResources.style.permission_alert_dialog);
            builder.setCancelable(false);
            builder.setTitle(AppResources.string.title_t_shi);
            builder.setMessage(description);
            builder.setPositiveButton(AppResources.string.button_j_xu, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    executor.execute();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(AppResources.string.button_q_xiao, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    executor.cancel();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            // Cant Show Rationale Dialog, execute it
            e.printStackTrace();
            // Falls back to continuing the request, so one failure never leaves the executor
            // without an answer.
            executor.execute();
        }
    }
}
