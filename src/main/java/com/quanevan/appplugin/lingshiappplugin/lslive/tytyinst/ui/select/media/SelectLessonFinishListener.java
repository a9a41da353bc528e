/*
 * Shares one callback class between SelectLessonSubview and SelectContentActivity_H, holding the
 * object each needs until the asynchronous result flag arrives.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;

// Routes a finish result to the view callback selected by kind; data is a lesson or a listener depending on kind.
public final class SelectLessonFinishListener implements iAsyncCallListener {
    public final BaseView view;
    /**
     * For kinds 0 and 1 view must be a SelectLessonSubview and data an SSimpleLesson or null; any
     * other kind needs a SelectContentActivity_H and an iAsyncCallListener, or the casts throw.
     */
    public final Object data;
    public final int kind;

    public SelectLessonFinishListener(BaseView view, Object data, int kind) {
        this.kind = kind;
        this.view = view;
        this.data = data;
    }

    @Override
    public final void onFinish(boolean ret) {
        switch (this.kind) {
            case 0:
                ((SelectLessonSubview) this.view).handleItemSelectedForList((SSimpleLesson) this.data, ret);
                return;
            case 1:
                ((SelectLessonSubview) this.view).handleSingleSelectResult((SSimpleLesson) this.data, ret);
                return;
            // Every kind other than 0 and 1 lands here, with the flag passed on to
            // onSelectMediaResult.
            default:
                ((SelectContentActivity_H) this.view).onSelectMediaResult((iAsyncCallListener) this.data, ret);
                return;
        }
    }
}
