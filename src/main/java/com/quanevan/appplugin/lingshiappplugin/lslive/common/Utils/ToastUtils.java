/*
 * Shows short messages as toasts and keeps only one alive through the shared static toast field.
 * Every display path runs through the four-argument makeText, which cancels the current toast,
 * picks an Activity when one is available, and builds either a styled custom view or a plain text
 * toast. The toast's cancel callback clears the shared field, and cancel() clears it directly. The
 * resource-id overloads look up their text through SkinResourcesUtils; the other overloads only
 * choose duration and gravity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.drawable.RoundedCornerDrawable;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.ScreenUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class ToastUtils {
    /**
     * The toast this class currently owns. It is replaced on each makeText call and set to null on
     * cancel.
     */
    private static AutoCancelToast toast;

    protected ToastUtils() {
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Builds the toast but does not show it; the caller must call show on the returned value.
     */
    public static Toast showToast(Context context, int resId, int duration) {
        return makeText(context, SkinResourcesUtils.getString(resId), duration);
    }

    private static void setShapeBg(View view, int color, int cornerRadius) {
        view.setBackground(new RoundedCornerDrawable(color, cornerRadius));
    }

    public static void showToast(Context context, String msg, int duration) {
        makeText(context, msg, duration).show();
    }

    public static void toastLong(Context context, String msg) {
        makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void toastLong(Context context, int resId) {
        toastLong(context, SkinResourcesUtils.getString(resId));
    }

    public static void toastShort(Context context, String msg) {
        makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastShort(Context context, int resId) {
        toastShort(context, SkinResourcesUtils.getString(resId));
    }

    public static void toastShortCenter(BaseActivity context, String msg) {
        makeText(context, msg, Toast.LENGTH_SHORT, Gravity.CENTER).show();
    }

    public static void toastShortCenter(BaseActivity context, int resId) {
        makeText(context, SkinResourcesUtils.getString(resId), Toast.LENGTH_SHORT, Gravity.CENTER).show();
    }

    public static void toastShortSuccess(Context context, int resId) {
        // The message_tst_success text is appended directly after the resource text, with no
        // separator added.
        final String successFormat = SkinResourcesUtils.getString(R.string.message_tst_success);
        String ret = new StringBuilder().append(SkinResourcesUtils.getString(resId)).append(successFormat).toString();
        toastShort(context, ret);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        // The application context is not an Activity, so the four-argument makeText replaces it
        // with the top activity anyway.
        return makeText(context.getApplicationContext(), SkinResourcesUtils.getString(resId), duration);
    }

    public static Toast makeText(Context context, CharSequence msg, int duration) {
        return makeText(context, msg, duration, Gravity.BOTTOM);
    }

    public static Toast makeText(Context aContext, CharSequence msg, int duration, int gravity) {
        // A null or non-Activity context is replaced with the top activity so the styled view can
        // be used. Only when no activity is on the stack does the application context remain, and
        // that leads to the plain text branch.
        if (aContext == null) {
            aContext = CommonGlobal.sInst.activityStack.topActivity();
        } else if (!(aContext instanceof Activity)) {
            aContext = CommonGlobal.sInst.activityStack.topActivity();
        }
        if (aContext == null) {
            aContext = CommonGlobal.sInst.appContext;
        }
        // The previous toast is cancelled first, so only the newest message stays on screen.
        if (null != toast) {
            toast.cancel();
        }

        toast = new AutoCancelToast(aContext);
        toast.setDuration(duration);

        if (aContext instanceof Activity) {
            try {
                int[] sz = ScreenUtils.getScreenSize(aContext, true);
                int screenW = sz[0];
                int screenH = sz[1];
                final View toastView = LayoutInflater.from(aContext).inflate(R.layout.toast, null, false);
                // The background is a rounded shape in the skin's translucent black color, with a
                // corner radius scaled through UIScale.
                setShapeBg(toastView, SkinResourcesUtils.getColor(R.color.ls_color_40_alpha_black), UIScale.inst().size().scaleX(24, 20));
                TextView txtViewMsg = (TextView) toastView.findViewById(R.id.text_toast);
                txtViewMsg.setText(msg);
                toast.setView(toastView);
                // A bottom toast sits a tenth of the screen height above the edge, for example 192
                // px on a screen 1920 px tall. Other gravities use no offset.
                if (gravity == Gravity.BOTTOM) {
                    toast.setGravity(gravity, 0, (int) (0.1 * screenH));
                } else {
                    toast.setGravity(gravity, 0, 0);
                }
                // Landscape, where width exceeds height, allows a wider text line than portrait.
                if (screenW > screenH) {
                    txtViewMsg.setMaxWidth(UIScale.inst().size().scaleX(1000, 800));
                } else {
                    txtViewMsg.setMaxWidth(UIScale.inst().size().scaleX(600, 540));
                }
            } catch (Exception e) {
                // Any failure while building the custom view falls back to plain text on the same
                // toast object.
                e.printStackTrace();
                toast.setText(msg);
            }
        } else {//如果真实context不是Activity，使用系统Toast
            toast.setText(msg);
        }
        // drop the reference once the toast is cancelled
        toast.setOnCancelCallback(ToastUtils::clearToastRef);
        return toast;
    }

    /**
     * Returns Unit to fit the cancel callback's type. It leaves the field null, so cancel() and
     * show() then find no toast.
     */
    public static Unit clearToastRef() {
        toast = null;
        return Unit.INSTANCE;
    }

    // The names below are the ones the native app's screens call: a message or a string resource,
    // shown short unless the name or a duration says otherwise.

    public static void show(Context context, CharSequence msg) {
        makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, CharSequence msg, int duration) {
        makeText(context, msg, duration).show();
    }

    public static void showLongToast(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * This instance method acts on the static toast, so it shows whatever makeText last built,
     * unless that toast has since been cancelled.
     */
    public void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
