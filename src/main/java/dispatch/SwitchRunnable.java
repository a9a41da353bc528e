/*
 * Runnable that carries one of several deferred calls, chosen by kind. run casts target and the
 * four payload fields to the types that branch needs, then makes the call. Kinds 0 to 6 forward to
 * static helpers for asset copying, chat and group manager calls, lesson saving, image display and
 * bitmap scaling. Kind 7 links task futures. Kinds 8 to 11 do chat-plugin work and answer a
 * Flutter MethodChannel.Result or dispatch an event. The constructors differ only in parameter
 * order, and callers must supply values whose runtime types match the chosen kind, or run throws
 * ClassCastException.
 */
package dispatch;

import ParamUtils.TextJoiner;
import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.android.gms.internal.mlkit_vision_digital_ink.f5_2;
import com.google.common.util.concurrent.ListenableFuture;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMUserInfo;
import com.quanevan.appplugin.lingshiappplugin.appPlugin.AppPluginInteraction;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.LessonManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonDB;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.ImageLoaderImp;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.iFinishLoadImageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import futures.OutputFuture;
import futures.RunningState;
import futures.TaskFuture;

import plugin.ChannelResultReporter;
import plugin.ConversationHolder;
import plugin.FetchUserInfoCallback;
import plugin.GroupEventTask;
import plugin.GroupHandler;
import plugin.PluginContext;
import plugin.UpdateUserInfoCallback;
import plugin.UserInfoHandler;

public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run; 11 and any value without its own case fall through to default.
     */
    public final int kind;
    public final Object target;
    public final Object p2;
    public final Object p1;
    public final Object p4;
    public final Object p5;

    /**
     * Generic form; p2 is second here but last or third in the other generic constructors, so
     * arguments must be placed by name, not by position.
     */
    public SwitchRunnable(Object target, Object p2, Object p1, Object p4, Object p5, int kind) {
        this.kind = kind;
        this.target = target;
        this.p2 = p2;
        this.p1 = p1;
        this.p4 = p4;
        this.p5 = p5;
    }

    @Override
    public final void run() {
        Object p4 = this.p4;
        Object p1 = this.p1;
        Object p2 = this.p2;
        Object p5 = this.p5;
        Object target = this.target;
        switch (kind) {
            case 0:
                AppPluginInteraction.copyAssetAndReply((AppPluginInteraction) target, (String) p2, (String) p1, (String) p4, (MethodChannel.Result) p5);
                return;
            case 1:
                EMChatManager.k((EMChatManager) target, (EMValueCallBack) p1, (List) p4, (EMMessage.ChatType) p5, (String) p2);
                return;
            case 2:
                EMGroupManager.c((EMGroupManager) target, (String) p2, (String) p1, (Map) p4, (EMCallBack) p5);
                return;
            case 3:
                EMGroupManager.a((EMGroupManager) target, (EMValueCallBack) p1, (String) p2, (List) p4, (List) p5);
                return;
            case 4:
                LessonManager.saveLessonAndNotify((LessonManager) target, (LessonDB) p1, (String) p2, (SLesson) p4, (iAsyncCallListener) p5);
                return;
            case 5:
                ImageLoaderImp.invokeGlideDisplay((ImageLoaderImp) target, (String) p2, (Activity) p1, (ImageView) p4, (iFinishLoadImageListener) p5);
                return;
            case 6:
                ImageUtils.scaleAndSave((Bitmap) target, (LSSize) p1, (String) p2, (Bitmap.CompressFormat) p4, (iAsyncCallListener) p5);
                return;
            case 7:
                // If the target future is already done, p2 is set to follow the future p1.
                // Otherwise, when p4 has been cancelled, the target is cancelled without
                // interruption, but only if p5's compareAndSet moves it from NOT_RUN to CANCELLED.
                // If neither holds, nothing happens.
                com.google.common.util.concurrent.a_2 future = (TaskFuture) target;
                if (future.isDone()) {
                    ((OutputFuture) p2).setFuture((ListenableFuture) p1);
                    return;
                }
                if (((ListenableFuture) p4).isCancelled()) {
                    int state = f5_2.f;
                    // The compare-and-set means only one caller wins the NOT_RUN state, so
                    // cancel(false) runs at most once for it.
                    if (((f5_2) p5).compareAndSet(RunningState.NOT_RUN, RunningState.CANCELLED)) {
                        future.cancel(false);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                // The message is updated in the conversation before the reply is sent, so
                // Boolean.TRUE is reported only after updateMessage returns without throwing.
                PluginContext pluginContext = (PluginContext) target;
                pluginContext.getClass();
                ((ConversationHolder) p1).getConversation().updateMessage((EMMessage) p4);
                ChannelResultReporter.reportResult((String) p2, Boolean.TRUE, (MethodChannel.Result) p5);
                return;
            case 9:
                GroupHandler groupHandler = (GroupHandler) target;
                // operatorId and attributes are put only when non-null, so receivers see absent
                // keys rather than null values; groupId and userId are always present.
                HashMap map = TextJoiner.mapOf("type", "onGroupAttributesChangedOfMember");
                map.put("groupId", (String) p2);
                map.put("userId", (String) p1);
                if (p4 != null) {
                    map.put("operatorId", (String) p4);
                }
                if (p5 != null) {
                    map.put("attributes", (Map) p5);
                }
                ChannelResultReporter.dispatch(new GroupEventTask(groupHandler, map, 26));
                return;
            case 10:
                ((UserInfoHandler) target).getClass();
                // Sets the attribute type p4 of the signed-in user to the value p1; the callback
                // carries the Flutter result p5 and the string p2.
                EMClient.getInstance().userInfoManager().updateOwnInfoByAttribute((EMUserInfo.EMUserInfoType) p4, (String) p1, new UpdateUserInfoCallback((MethodChannel.Result) p5, (String) p2));
                return;
            default:
                // Fetches the attribute types in p4 for the user ids in p1; the callback receives
                // the handler, the result p5 and p2.
                UserInfoHandler userInfoHandler = (UserInfoHandler) target;
                userInfoHandler.getClass();
                EMClient.getInstance().userInfoManager().fetchUserInfoByAttribute((String[]) p1, (EMUserInfo.EMUserInfoType[]) p4, new FetchUserInfoCallback(userInfoHandler, (MethodChannel.Result) p5, (String) p2));
                return;
        }
    }

    public SwitchRunnable(Object target, Object p1, Object p4, Object p5, String p2, int kind) {
        this.kind = kind;
        this.target = target;
        this.p1 = p1;
        this.p4 = p4;
        this.p5 = p5;
        this.p2 = p2;
    }

    public SwitchRunnable(Object target, Object p1, String p2, Object p4, Object p5, int kind) {
        this.kind = kind;
        this.target = target;
        this.p1 = p1;
        this.p2 = p2;
        this.p4 = p4;
        this.p5 = p5;
    }

    /**
     * Fixes kind to 10, the own-info update branch.
     */
    public SwitchRunnable(UserInfoHandler target, MethodChannel.Result p5, String p2, EMUserInfo.EMUserInfoType p4, String p1) {
        this.kind = 10;
        this.target = target;
        this.p5 = p5;
        this.p2 = p2;
        this.p4 = p4;
        this.p1 = p1;
    }

    /**
     * Fixes kind to 11, which run handles in its default branch.
     */
    public SwitchRunnable(UserInfoHandler target, MethodChannel.Result p5, String p2, String[] p1, EMUserInfo.EMUserInfoType[] p4) {
        this.kind = 11;
        this.target = target;
        this.p5 = p5;
        this.p2 = p2;
        this.p1 = p1;
        this.p4 = p4;
    }
}
