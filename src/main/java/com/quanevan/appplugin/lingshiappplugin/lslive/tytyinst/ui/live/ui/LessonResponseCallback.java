package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import android.util.Size;
import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;

import checks.Preconditions;
import futures.AsyncFunction;
import futures.FailedFuture;
import futures.FutureHelper;
import surfaceconfig.SurfaceConfig;
import executorutil.ExecutorProvider;
import app.dispatch2.RollbackException;
import surfaceprocessing.CompletionRunnable;
import app.dispatch5.ItemRef;
import surfaceprocessing.SettingPopupCallback;
import surfaceprocessing.SurfaceRequest;

/**
 * 双 iface 单 wrapper：onServiceListener + AsyncFunction。
 *
 * <ul>
 *   <li>onServiceListener.onFinish(data, error) → {@code LiveViewHelper.forwardNextLessonResult(...)}。</li>
 *   <li>AsyncFunction.apply(surface) → 为 surface 建立输出并与 mediaConsumer 关联。</li>
 * </ul>
 */
public final class LessonResponseCallback implements onServiceListener, AsyncFunction {

    /**
     * The fields are Object because the two constructors store unrelated types. An instance from
     * the first constructor supports only onFinish, one from the second only apply; the other
     * method throws ClassCastException.
     */
    public final Object target;
    public final Object source;
    public final Object controller;
    public final Object share;
    public final int index;

    public LessonResponseCallback(
            LiveViewHelper target, OpenSource source, LiveTeaController controller,
            ShareData share, int index) {
        this.target = target;
        this.source = source;
        this.controller = controller;
        this.share = share;
        this.index = index;
    }

    @Override
    public void onFinish(Object simpleLessonResponse, Exception exp) {
        // This cast runs before forwarding, so a non-SimpleLessonResponse payload fails here, even
        // when exp is set.
        SimpleLessonResponse data = (SimpleLessonResponse) simpleLessonResponse;
        LiveViewHelper.forwardNextLessonResult(
                (LiveViewHelper) target, (OpenSource) source, (LiveTeaController) controller,
                (ShareData) share, index, data, exp);
    }
    // --- AsyncFunction: MediaConsumer ---
    @Override
    public ListenableFuture apply(Object o) {
        SettingPopupCallback mediaConsumer = (SettingPopupCallback) source;
        Surface surface = (Surface) o;
        ItemRef parent = (ItemRef) target;
        // surface 已关闭时返回失败的 future
        try {
            // If retain throws, the method returns early with a failed future and no
            // SurfaceRequest is created or linked.
            mediaConsumer.retain();
        } catch (RollbackException e) {
            return new FailedFuture(e, 1);
        }
        // The request size always comes from the parent's spec, never from the surface.
        Size size = parent.spec.size;
        SurfaceRequest surfaceRequest = new SurfaceRequest(
                surface, index, size, (SurfaceConfig) controller, (SurfaceConfig) share);
        CompletionRunnable completionRunnable = new CompletionRunnable(mediaConsumer, 1);
        // completionRunnable runs on the direct executor, i.e. on whichever thread completes
        // closeFuture.
        surfaceRequest.closeFuture.delegate.addListener(completionRunnable, ExecutorProvider.directExecutor());
        // A consumer can be linked only once, so a second apply on the same mediaConsumer fails
        // this check.
        Preconditions.checkState("Consumer can only be linked once.", mediaConsumer.consumer == null);
        mediaConsumer.consumer = surfaceRequest;
        // The returned future is already complete; callers never wait on it.
        return FutureHelper.immediate(surfaceRequest);
    }

    public LessonResponseCallback(
            ItemRef target, SettingPopupCallback source, int index,
            SurfaceConfig controller, SurfaceConfig share) {
        this.target = target;
        this.source = source;
        this.index = index;
        this.controller = controller;
        this.share = share;
    }
}
