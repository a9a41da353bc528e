package com.quanevan.start;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.BaseConstants;
import com.tencent.imsdk.BuildConfig;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The IM SDK (V2TIMManager.getInstance() is a V2TIMManagerImpl) under the start command: its core is
 * native and loads only on a device, so here it stands for the core and the IM server, for the calls
 * the live entry and its screen make, with the checks and error codes of the SDK's Java layer
 * (BaseConstants): initSDK needs a context; login needs a user and a signature, then an initialised
 * SDK (both 6017, with the SDK's messages), then signs the user in (the answer comes on the main
 * thread) and getLoginUser names it; joinGroup needs a group id (6017), an initialised SDK (6013)
 * and a signed-in user (6014, ERR_SDK_NOT_LOGGED_IN, which the core answers: the message is this
 * stand-in's); logout needs an initialised SDK (6017) and signs out. No connection events are fired.
 * A new application (the next test) starts with the SDK not initialised. Used by the start command
 * and by tests through {@code @Config(shadows = ShadowImManager.class)}.
 */
@Implements(V2TIMManagerImpl.class)
public class ShadowImManager {

    private static Application process;
    private static boolean inited;
    private static String loginUser;

    private static void forThisProcess() {
        if (process != RuntimeEnvironment.getApplication()) {
            process = RuntimeEnvironment.getApplication();
            inited = false;
            loginUser = null;
        }
    }

    private static void answer(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }

    @Implementation
    protected boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        forThisProcess();
        if (context == null) {
            return false;
        }
        inited = true;
        return true;
    }

    @Implementation
    protected void login(String userID, String userSig, V2TIMCallback callback) {
        forThisProcess();
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            callback.onError(BaseConstants.ERR_INVALID_PARAMETERS, "userID or userSig is empty");
        } else if (!inited) {
            callback.onError(BaseConstants.ERR_INVALID_PARAMETERS, "sdk not initialized");
        } else {
            loginUser = userID;
            answer(callback::onSuccess);
        }
    }

    @Implementation
    protected String getLoginUser() {
        forThisProcess();
        return loginUser;
    }

    @Implementation
    protected void logout(V2TIMCallback callback) {
        forThisProcess();
        if (!inited) {
            if (callback != null) {
                callback.onError(BaseConstants.ERR_INVALID_PARAMETERS, "sdk not initialized");
            }
            return;
        }
        loginUser = null;
        if (callback != null) {
            answer(callback::onSuccess);
        }
    }

    @Implementation
    protected void joinGroup(String groupID, String message, V2TIMCallback callback) {
        forThisProcess();
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(groupID)) {
            callback.onError(BaseConstants.ERR_INVALID_PARAMETERS, "groupID is empty");
        } else if (!inited) {
            callback.onError(BaseConstants.ERR_SDK_NOT_INITIALIZED, "sdk not init");
        } else if (loginUser == null) {
            answer(() -> callback.onError(BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
        } else {
            answer(callback::onSuccess);
        }
    }

    @Implementation
    protected String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
