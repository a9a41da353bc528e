package com.quanevan.appplugin.lingshiappplugin.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.ShareConfigInfo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * Shares through ShareSDK and answers each request with a ShareResult code.
 */
public class AndroidShareUtils {

    private static final String TAG = "AndroidShareUtils";

    private static final String[] SDK_PLATFORMS = {
            PlatformContents.SHARE_TYPE_FACEBOOK,
            PlatformContents.SHARE_TYPE_WE_CHAT,
            PlatformContents.SHARE_TYPE_WE_CHAT_MOMENTS,
            PlatformContents.SHARE_TYPE_WE_CHAT_FAV,
            PlatformContents.SHARE_TYPE_QQ,
            PlatformContents.SHARE_TYPE_Q_ZONE,
            PlatformContents.SHARE_TYPE_WE_WORK,
    };

    /**
     * The user has agreed to the privacy policy, so the share SDK may start.
     */
    public static void submitPolicyGrantResult() {
        MobSDK.submitPolicyGrantResult(true, null);
    }

    /**
     * Drops the sign-in the SDK keeps for each platform.
     */
    public static void clearCache(Context context) {
        for (String name : SDK_PLATFORMS) {
            Platform platform = ShareSDK.getPlatform(name);
            if (platform != null) {
                platform.removeAccount(true);
            }
        }
    }

    /**
     * Answers Result_Complete when the platform's app is installed, else Result_Error_Not_Install.
     */
    public static void isClientValid(String platformName, MethodChannel.Result result) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            replyShareResult(result, false);
            return;
        }
        platform.isClientValid(valid -> replyShareResult(result, valid));
    }

    public static void replyShareResult(MethodChannel.Result result, Boolean valid) {
        result.success(Boolean.TRUE.equals(valid) ? ShareResult.Result_Complete : ShareResult.Result_Error_Not_Install);
    }

    /**
     * Title and text are never null after this, so the SDK and the share sheet get plain strings.
     */
    public static void checkArgument(ShareArgument argument) {
        if (argument.getTitle() == null) {
            argument.setTitle("");
        }
        if (argument.getText() == null) {
            argument.setText("");
        }
    }

    /**
     * A share without keys of its own uses the signed-in user's institution keys.
     */
    public static void fillShareConfigInfo(ShareArgument argument) {
        if (argument.shareConfigInfo == null && Global.user != null) {
            argument.shareConfigInfo = Global.user.shareConfigInfo;
        }
    }

    /**
     * "More" opens the system share sheet. Other platforms go through the SDK: a platform the SDK
     * does not know, or whose app is not installed, is answered Result_Error_Not_Install; otherwise
     * the SDK's outcome is answered (complete, error or cancel).
     */
    public static void shareObj(Context context, ShareArgument argument, MethodChannel.Result result) {
        checkArgument(argument);
        fillShareConfigInfo(argument);
        if (PlatformContents.SHARE_TYPE_MORE.equals(argument.platformName)) {
            shareBySystem(context, argument);
            result.success(ShareResult.Result_Complete);
            return;
        }
        applyShareConfigInfo(argument.shareConfigInfo);
        Platform platform = ShareSDK.getPlatform(argument.platformName);
        if (platform == null || !platform.isClientValid()) {
            LSLogUtils.d(TAG, "share client not installed: " + argument.platformName);
            result.success(ShareResult.Result_Error_Not_Install);
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.set("title", argument.getTitle());
        params.set("text", argument.getText());
        if (!TextUtils.isEmpty(argument.getImagePath())) {
            params.set("imagePath", argument.getImagePath());
        } else {
            params.set("url", argument.getUrl());
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                result.success(ShareResult.Result_Complete);
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                LSLogUtils.d(TAG, "share failed: " + t);
                result.success(ShareResult.Result_Error);
            }

            @Override
            public void onCancel(Platform p, int action) {
                result.success(ShareResult.Result_Cancel);
            }
        });
        platform.share(params);
    }

    private static void applyShareConfigInfo(ShareConfigInfo info) {
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.wxAppId)) {
            ShareSDKUtils.setWeixinAppId(info.wxAppId);
        }
        if (!TextUtils.isEmpty(info.companyId)) {
            ShareSDKUtils.setWeWorkParams(info.companyId, info.appSecret, info.agentId, info.schema);
        }
    }

    private static void shareBySystem(Context context, ShareArgument argument) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, argument.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(argument.getUrl())
                ? argument.getText() : argument.getText() + " " + argument.getUrl());
        Intent chooser = Intent.createChooser(send, argument.getTitle());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
