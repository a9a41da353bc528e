/*
 * Routes Flutter calls by method name to ShareSDK helpers in AndroidShareUtils, the clipboard, or
 * an immediate reply. For shareAction, JSON text is decoded by Gson into ShareArgument, and
 * shareAction then switches on platformName. The Context given to the constructor is stored
 * through setContext and read back by getContext for the toast, clipboard and ShareSDK calls.
 */
package com.quanevan.appplugin.lingshiappplugin.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;
import com.quanevan.appplugin.lingshiappplugin.utils.ClipBoardUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

/**
 * Handles calls on the com.quanevan.plugin.share Flutter channel and answers each one with a
 * ShareResult code.
 */
public class ShareInteraction extends BaseInteraction {

    /**
     * These strings must equal the method names the Dart side invokes, since onMethodCall compares
     * them with methodCall.method.
     */
    private final String shareAction_MethodName = "shareAction";
    private final String clearShareCache_MethodName = "clearShareCache";
    private final String submitPolicyGrantResult_MethodName = "submitPolicyGrantResult";
    private final String isClientValid_MethodName = "isClientValid";

    @Override
    public String getChannel() {
        return "com.quanevan.plugin.share";
    }

    public ShareInteraction(Context context) {
        setContext(context);
        // Only shareAction is passed to addMethodCallName; the other three names are still matched
        // inside onMethodCall.
        addMethodCallName(shareAction_MethodName);
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        try {
            // Policy consent is checked before the other names and takes no arguments.
            if (submitPolicyGrantResult_MethodName.equals(methodCall.method)) {
                submitPolicyGrantResult(result);
                return;
            }

            if (shareAction_MethodName.equals(methodCall.method)) {
                // The arguments are expected as a JSON string, not a map; a non-string argument
                // falls through to the return without calling shareAction.
                Object object = methodCall.arguments();
                if (object instanceof String) {
                    String argumentString = (String) object;
                    ShareArgument share = new Gson().fromJson(argumentString, ShareArgument.class);
                    shareAction(share, result);
                    return;
                }
                return;
            } else if(clearShareCache_MethodName.equals(methodCall.method)){
                // 清除ShareSDK的缓存
                AndroidShareUtils.clearCache(getContext());
                result.success(ShareResult.ClearCache);
                return;
            } else if(isClientValid_MethodName.equals(methodCall.method)){
                Object object = methodCall.arguments();
                if (object instanceof String) {
                    String platformName = (String) object;
                    // The result is handed to AndroidShareUtils, which is left to send the reply
                    // for this call.
                    AndroidShareUtils.isClientValid(platformName, result);
                }
                return;
            }
            // Any method name not matched above, for example "foo", is answered with
            // notImplemented.
            result.notImplemented();
        } catch (Exception e) {
            // Failures such as a Gson JsonSyntaxException from malformed JSON are rethrown wrapped
            // in RuntimeException rather than sent back as an error code.
            throw new RuntimeException(e);
        }
    }

    /**
     * Eight social platform names forward both argument and result to AndroidShareUtils.shareObj,
     * which replies; the two local actions reply here.
     */
    public void shareAction(ShareArgument argument, MethodChannel.Result result) {
        String shareType = argument.platformName;

        // A null or empty platformName skips the switch and ends with Result_Error (1).
        if (!TextUtils.isEmpty(shareType)) { //分享类型

            switch (shareType) {
                case PlatformContents.SHARE_TYPE_FACEBOOK: //facebook
                case PlatformContents.SHARE_TYPE_WE_CHAT: //微信
                case PlatformContents.SHARE_TYPE_WE_CHAT_MOMENTS: //微信朋友圈
                case PlatformContents.SHARE_TYPE_WE_CHAT_FAV: //微信收藏
                case PlatformContents.SHARE_TYPE_QQ:  //qq
                case PlatformContents.SHARE_TYPE_Q_ZONE: //qq空间
                case PlatformContents.SHARE_TYPE_WE_WORK: //企业微信
                case PlatformContents.SHARE_TYPE_MORE: //更多
                    AndroidShareUtils.shareObj(getContext(), argument, result);
                    return;
                case PlatformContents.SAVE_TO_LOCAL: //保存在本地
                    // Save to local only shows a toast and replies Result_Error (1).
                    Toast.makeText(getContext(), "功能未实现", Toast.LENGTH_SHORT).show();
                    result.success(ShareResult.Result_Error);
                    return;
                case PlatformContents.LINK_TO_CLIP_BOARD: //保存到粘贴版
                    // Only the URL from the argument is copied; the reply is Result_Complete (0).
                    String content = argument.getUrl(); //获取分享外链
                    ClipBoardUtils.linkToClipBoard(getContext(), content); //保存到剪贴板
                    result.success(ShareResult.Result_Complete);
                    return;
                // An unlisted name such as "Twitter" breaks out and gets Result_Error below.
                default:
                    break;
            }
        }
        result.success(ShareResult.Result_Error); // 未设置分享平台，返回失败
    }

    /**
     * Replies SDK_INIT_SUCCESS (3) once AndroidShareUtils.submitPolicyGrantResult returns, without
     * reading any call argument.
     */
    public void submitPolicyGrantResult(MethodChannel.Result result){
        AndroidShareUtils.submitPolicyGrantResult();
        result.success(ShareResult.SDK_INIT_SUCCESS);
    }
}
