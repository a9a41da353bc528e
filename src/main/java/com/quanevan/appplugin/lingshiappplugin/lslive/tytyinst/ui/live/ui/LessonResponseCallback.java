/*
 * Captures the context of a next-lesson request: the helper, the open source, the teacher
 * controller, the shared data and an index. It then hands that context, together with the service
 * response or error, to LiveViewHelper.forwardNextLessonResult.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;

/**
 * onServiceListener.onFinish(data, error) → {@code LiveViewHelper.forwardNextLessonResult(...)}。
 */
public final class LessonResponseCallback implements onServiceListener {

    /**
     * These fields are typed as Object, but the constructor only accepts the concrete types. So
     * the casts in onFinish succeed for every instance built through it.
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
        // A null response casts without error, so a call that fails with no data still reaches the
        // forward method together with exp.
        SimpleLessonResponse data = (SimpleLessonResponse) simpleLessonResponse;
        LiveViewHelper.forwardNextLessonResult(
                (LiveViewHelper) target, (OpenSource) source, (LiveTeaController) controller,
                (ShareData) share, index, data, exp);
    }
}
