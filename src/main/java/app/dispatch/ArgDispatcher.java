package app.dispatch;

import spec.CaptureSpec;

import session.SessionTask;
import session.CameraDeviceRef;
import session.SessionController;
import session.SessionCallback;

import app.dispatch2.Rule;
import camera.CameraHelper;
import app.path.PathOp;
import app.codec.Logger2;
import app.syroro.callbacks.CallbackRouter;

import preview.TextureViewHolder;

import surface.SurfaceListener;

import capture.CaptureHolder;
import capture.ResultData;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversationFilter;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMPushManager;
import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallTeaView;

import binding.MessageBinding;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import chat.FlutterChannelBridge;
import chat.MessageConverter;
import chat.RoomEventTask;
import chat.RoomHandler;
import chat.ChannelResultReporter;
import chat.FlutterMessageBridge;
import chat.UserInfoCallback;

/**
 * kind picks the action, and the casts on target, first, second and third differ per case. A slot
 * of the wrong type throws ClassCastException when run, not at construction.
 */
public final class ArgDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public ArgDispatcher(int kind, Object target, Object first, Object second, Object third) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Runs the action selected by kind with the three stored arguments.
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((MainThreadResult) target).delegate.error((String) first, (String) second, third);
                return;
            case 1:
                ((CaptureHolder) target).delegate.onCaptureCompleted((CameraCaptureSession) first, (CaptureRequest) second, (TotalCaptureResult) third);
                return;
            case 2:
                CaptureSpec captureSpec = (CaptureSpec) second;
                ((CameraHelper) first).getClass();
                int name = CameraHelper.resolveId(captureSpec);
                ResultData resultData = (ResultData) third;
                Rule rule = (Rule) target;
                rule.onResult(name, resultData);
                return;
            case 3:
                ((CaptureHolder) target).delegate.onCaptureFailed((CameraCaptureSession) first, (CaptureRequest) second, (CaptureFailure) third);
                return;
            case 4:
                CaptureSpec captureSpec2 = (CaptureSpec) second;
                ((CameraHelper) first).getClass();
                int cameraId = CameraHelper.resolveId(captureSpec2);
                PathOp pathOp = (PathOp) third;
                Rule rule2 = (Rule) target;
                rule2.onPathResult(cameraId, pathOp);
                return;
            case 5:
                ((MethodChannel.Result) target).error((String) first, (String) second, third);
                return;
            case 6:
                ((SessionController) target).open((CameraDeviceRef) first, (Executor) second, (SessionCallback) third);
                return;
            case 7:
                BasePreloadManager.i((BasePreloadManager) target, (MediaItem) first, (MessageBinding) second, (PreloadException) third);
                return;
            case 8:
                BasePreloadManager.j((BasePreloadManager) target, (MediaSource) first, (MessageBinding) second, (PreloadException) third);
                return;
            case 9:
                EMChatManager.i((EMChatManager) target, (String) first, (EMConversationFilter) second, (EMValueCallBack) third);
                return;
            case 10:
                // Argument order differs from the slots: third is passed before first and second.
                EMGroupManager.b((EMGroupManager) target, (EMValueCallBack) third, (String) first, (String) second);
                return;
            case 11:
                EMPushManager.a((EMPushManager) target, (String) first, (String) second, (EMCallBack) third);
                return;
            case 12:
                // second and third are swapped here: third is the argument and second the
                // MethodChannel.Result.
                BaseInteraction.runInvokeMethod((BaseInteraction) target, (String) first, third, (MethodChannel.Result) second);
                return;
            case 13:
                // third (the Bitmap) is passed before second.
                LiveForestallTeaView.callUpdateUserInfo((LiveForestallTeaView) target, (String) first, (Bitmap) third, (String) second);
                return;
            case 14:
                FlutterMessageBridge bridge = (FlutterMessageBridge) target;
                HashMap<String, Object> resMap = new HashMap<>();
                // Cases 14 and 15 build the same "onMessageError" map and differ only in the
                // bridge type. third must be a HashMap or null.
                resMap.put("message", MessageConverter.toMap((EMMessage) second));
                resMap.put("localId", (String) first);
                resMap.put("error", (HashMap) third);
                bridge.holder.channel.invokeMethod("onMessageError", resMap);
                return;
            case 15:
                FlutterChannelBridge bridge2 = (FlutterChannelBridge) target;
                HashMap<String, Object> errMap = new HashMap<>();
                errMap.put("message", MessageConverter.toMap((EMMessage) second));
                errMap.put("localId", (String) first);
                errMap.put("error", (HashMap) third);
                bridge2.holder.channel.invokeMethod("onMessageError", errMap);
                return;
            case 16:
                RoomHandler roomHandler = (RoomHandler) target;
                HashMap<String, Object> attrMap = new HashMap<>();
                attrMap.put("roomId", (String) first);
                attrMap.put("type", "onRoomAttributesDidUpdated");
                attrMap.put("attributes", (Map) third);
                attrMap.put("fromId", (String) second);
                // Cases 16 and 17 differ in the "type" string, in whether third is a Map or a
                // List, and in the int handed to RoomEventTask.
                ChannelResultReporter.report(new RoomEventTask(roomHandler, attrMap, 11));
                return;
            case 17:
                RoomHandler roomHandler2 = (RoomHandler) target;
                HashMap<String, Object> removeAttrMap = new HashMap<>();
                removeAttrMap.put("roomId", (String) first);
                removeAttrMap.put("keys", (List) third);
                removeAttrMap.put("type", "onRoomAttributesDidRemoved");
                removeAttrMap.put("fromId", (String) second);
                ChannelResultReporter.report(new RoomEventTask(roomHandler2, removeAttrMap, 8));
                return;
            case 18:
                // third must be a String[] of user ids. The callback keeps second and first.
                UserInfoCallback callback = new UserInfoCallback((MethodChannel.Result) second, (String) first);
                EMClient.getInstance().userInfoManager().fetchUserInfoByUserId((String[]) third, callback);
                return;
            default:
                TextureViewHolder textureViewImpl = (TextureViewHolder) target;
                // Throws NullPointerException here if target is null, before anything is released.
                textureViewImpl.getClass();
                Logger2.debug("TextureViewImpl", "Safe to release surface.");
                CallbackRouter router = textureViewImpl.router;
                // Any pending capture is aborted and the router cleared before the surface is
                // released.
                if (router != null) {
                    router.abortCapture();
                    textureViewImpl.router = null;
                }
                ((Surface) first).release();
                // Listener and task are cleared only if the same instances are still stored, so
                // replacements installed since then survive.
                if (textureViewImpl.surfaceListener == ((SurfaceListener) second)) {
                    textureViewImpl.surfaceListener = null;
                }
                if (textureViewImpl.sessionTask == ((SessionTask) third)) {
                    textureViewImpl.sessionTask = null;
                }
                return;
        }
    }

    /**
     * chatId goes to first and notifClosure to second, so parameter order is not slot order. kind
     * is the last argument.
     */
    public ArgDispatcher(Object msgToken, Object notifClosure, String chatId, Object sponsorPathOp, int i) {
        this.kind = i;
        this.target = msgToken;
        this.second = notifClosure;
        this.first = chatId;
        this.third = sponsorPathOp;
    }

    /**
     * fromId is stored as second and attributes as third. kind is the last argument.
     */
    public ArgDispatcher(Object obj, String type, Object attributes, Object fromId, int i) {
        this.kind = i;
        this.target = obj;
        this.first = type;
        this.third = attributes;
        this.second = fromId;
    }
}
