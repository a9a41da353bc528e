package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework;

import tasks.BindingMode;
import tasks.DeviceChangeListener;
import tasks.DialogResultListener;
import tasks.PermissionCallback;

import futures.Completer;
import futures.SurfaceCallback;

import android.location.Location;
import android.util.Log;
import android.view.View;

import channels.ChannelListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.LiveBannerSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.DialogListItemBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.utils.SmartCourseMallHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.model.MultiSelectTaskTypeItemData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.LivePublicStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.LivePublicTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallStuManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallStuView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.CourseHistoryDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.RectDrawView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.TeaPublicView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.LiveIMSendDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view.LiveWhiteboardDocControlView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.WhitebordPageContorl;
import com.quanevan.appplugin.lingshiappplugin.recorder.HandleRecordInteraction;
import com.quanevan.appplugin.lingshiappplugin.recorder.SpeechEvaluatorProgram;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.RecordResult;
import com.tencent.trtcplugin.trtc.TRTCCloudManager;
import com.tencent.trtcplugin.view.TXCloudVideoViewChannel;

import surface.SettingPopupCallback;

import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.util.ViewUtils;

import functional.LifecycleListener;

import java.util.LinkedList;

/**
 * Each instance forwards one listener callback to target. Interfaces with several callers pick
 * their route by kind. Every method casts target to the type its route needs, so a wrong pairing
 * fails with ClassCastException only when the callback fires, not at construction.
 */
public final class MultiCallbackAdapter implements
        iOnClickItem,
        LiveChatManager.IReceiveNewMessage,
        LiveForestallStuView.IStuViewListener,
        RectDrawView.OnRectDrawListener,
        OnlineListHelper.onLineListVisibleListener,
        TEduBoardSubview.VideoStatusListener,
        LiveBannerSetting.OnBannerSeettingListener,
        LiveIMSendDialog.onClickSendListener,
        WhitebordPageContorl.PageCountChangeListener,
        LiveWhiteboardDocControlView.OnItemSelectListener,
        onServiceListener, SpeechEvaluatorProgram.OnRecordInterruptionListener,
        MethodChannel.MethodCallHandler,
        SurfaceCallback,
        ChannelListener,
        DialogResultListener,
        PermissionCallback,
        DeviceChangeListener,
        ViewUtils.ViewVisitor,
        KeyEventChannel.EventResponseHandler,
        LifecycleListener {

    /**
     * Only methods that switch on kind read it. Routes appear for 1 and 2 (chat), 12 (service), 14
     * (method call), 16 (future) and 23 (location). Any other value takes that method's default
     * branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Nothing is checked here. The caller must pair target with the kind whose branch will be hit.
     */
    public MultiCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // iOnClickItem
    @Override
    public boolean onClickItem(int pos, Object bean) {
        // The bean must be a MultiSelectTaskTypeItemData. The subview's return value is passed
        // back unchanged.
        return MultiSelectTaskTypeSubview.forwardItemClick((MultiSelectTaskTypeSubview) target, pos, (MultiSelectTaskTypeItemData) bean);
    }

    // IReceiveNewMessage
    @Override
    public void chatListNotify(LinkedList list) {
        // Kind 1 goes to the one-to-many student controller and kind 2 to the public student
        // controller. Every other kind goes to the public teacher controller, so an unlisted kind
        // still casts target there.
        switch (kind) {
            case 1:
                LiveO2MoreStuController.invokeChatRefresh((LiveO2MoreStuController) target, list);
                break;
            case 2:
                LivePublicStuController.refreshChatList((LivePublicStuController) target, list);
                break;
            default:
                LivePublicTeaController.relayInitChatList((LivePublicTeaController) target, list);
                break;
        }
    }

    // IStuViewListener
    @Override
    public void randomShow() {
        LiveForestallStuManager.handleRandomShow((LiveForestallStuManager) target);
    }

    // OnRectDrawListener
    @Override
    public void onRectComplete(float left, float top, float right, float bottom) {
        CourseHistoryDialog.onRectDrawn((CourseHistoryDialog) target, left, top, right, bottom);
    }

    // onLineListVisibleListener
    @Override
    public void onVisibleChange(int visible) {
        ((LiveViewHelper) target).onlineListVisible(visible);
    }

    // VideoStatusListener
    @Override
    public void videoIsPlaying(boolean isPlaying) {
        TeaPublicView.callVideoStatusMute((TeaPublicView) target, isPlaying);
    }

    // OnBannerSeettingListener
    @Override
    public void completeCallback(int value) {
        O2MOnlineListHelper.applyBannerTime((O2MOnlineListHelper) target, value);
    }

    // onClickSendListener
    @Override
    public void onClickSend(String text, LiveIMSendDialog.sendCallback callback) {
        // Target is cast to iAsyncCallP1Listener here, not to TEduBoardSubview as in the
        // page-count route.
        TEduBoardSubview.notifyGotoPage((iAsyncCallP1Listener) target, text, callback);
    }

    // PageCountChangeListener
    @Override
    public void pageCountChange() {
        TEduBoardSubview.callRtcCpPopupWindowChange((TEduBoardSubview) target);
    }

    // OnItemSelectListener
    @Override
    public void onItemSelect(DialogListItemBean bean) {
        LiveWhiteboardDocControlView.dispatchToolBoxItemClick((LiveWhiteboardDocControlView) target, bean);
    }

    // onServiceListener
    @Override
    public void onFinish(Object result, Exception ex) {
        // Only kind 12 reaches SelectBookPresenter with a GroupsResponse. All other kinds expect a
        // BaseActivity target and a CourseBookListResponse result.
        switch (kind) {
            case 12:
                SelectBookPresenter.handleClassAgcResponse((SelectBookPresenter) target, (GroupsResponse) result, ex);
                break;
            default:
                SmartCourseMallHelper.handleCourseBookResponse((BaseActivity) target, (CourseBookListResponse) result, ex);
                break;
        }
    }

    // OnRecordInterruptionListener
    @Override
    public void onRecordInterrupted(RecordResult result) {
        HandleRecordInteraction.forwardRecordResult((HandleRecordInteraction) target, result);
    }

    // SurfaceCallback
    @Override
    public Object onFutureSet(Completer o) {
        // The completer is kept on the target so it can be completed later. The returned string is
        // only a label; for kind 16 it carries the target's hash code.
        switch (kind) {
            case 16:
                SettingPopupCallback self = (SettingPopupCallback) target;
                self.completer = o;
                return "SettableFuture hashCode: " + self.hashCode();
            default:
                ((surface.SurfaceOutputCallback) target).closeCompleter = o;
                return "SurfaceOutputImpl close future complete";
        }
    }

    // MethodCallHandler
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Kind 14 lets TRTCCloudManager handle the call itself. Every other kind passes the
        // channel object, call and result to TXCloudVideoViewChannel.a.
        switch (kind) {
            case 14:
                ((TRTCCloudManager) target).onMethodCall(methodCall, result);
                break;
            default:
                TXCloudVideoViewChannel.a((TXCloudVideoViewChannel) target, methodCall, result);
                break;
        }
    }

    // PermissionCallback
    @Override
    public void onPermissionResult(BindingMode permissionRequest) {
        // When the request did not succeed, the reply is an error with locationServicesDisabled.
        boolean success = permissionRequest.isSuccessful();
        location.PermissionHolder self = (location.PermissionHolder) target;
        MethodChannel.Result channel = self.result;
        if (!success) {
            errors.ServiceStatus s = errors.ServiceStatus.locationServicesDisabled;
            channel.error(s.toString(), s.toDescription(), null);
        }

        // A null result is answered with locationServicesDisabled rather than a boolean.
        settings.PositionResult permStatus = (settings.PositionResult) permissionRequest.getResult();
        if (permStatus != null) {
            settings.Permissions p = permStatus.response.states;
            // Null states yield false for both flags, so the reply is success(false), not an
            // error.
            boolean granted = p != null && p.primaryUsable;
            boolean denied = p != null && p.secondaryUsable;
            // Either usable flag counts as access. For example, primaryUsable false and
            // secondaryUsable true replies true.
            Boolean granted2=granted || denied;
            channel.success(granted2);
        } else {
            errors.ServiceStatus s = errors.ServiceStatus.locationServicesDisabled;
            channel.error(s.toString(), s.toDescription(), null);
        }
    }

    /**
     * Kind 23 restarts location updates with the options already stored on the holder. Other kinds
     * expect a Location result and pass it to the ResultCallback.
     */
    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 23:
                settings.PositionResult status = (settings.PositionResult) result;
                location.LocationHolder self = (location.LocationHolder) target;
                self.requestUpdates(self.options);
                break;
            default:
                ((app.syroro.callbacks.ResultCallback) target).onLocationChanged((Location) result);
                break;
        }
    }

    /**
     * This method ignores kind, so any adapter that can receive a failure needs a ResultCallback
     * target. The exception is not forwarded; the callback only gets errorWhileAcquiringPosition.
     */
    @Override
    public void onFailure(Exception e) {
        Log.e("Geolocator", "Error trying to get last the last known GPS location");
        ((app.syroro.callbacks.ResultCallback) target).onError(errors.ServiceStatus.errorWhileAcquiringPosition);
    }

    // ViewVisitor
    @Override
    public boolean run(View view) {
        // Here target is a Class array, handed to ViewUtils.b together with the visited view.
        return ViewUtils.b((Class[]) target, view);
    }

    // EventResponseHandler
    @Override
    public void onFrameworkResponse(boolean handled) {
        ((KeyboardManager.Responder.OnKeyEventHandledCallback) target).onKeyEventHandled(handled);
    }

    // LifecycleListener
    @Override
    public Object applyFunction(Object previousDilation, Object currentDilation) {
        // Only the current value reaches apply; the previous one is dropped.
        return ((androidx.media3.common.a_2) target).apply(currentDilation);
    }
}
