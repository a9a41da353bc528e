/*
 * Relays a message notification, with its integer code and payload, to the SelectLessonSubview
 * given at construction. classId 0 goes to the finish-select handler, and any other value to the
 * reset-grid handler. Nothing is filtered here, so every message reaches the chosen handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;

public final class LessonMessageListener implements iMessageCallback {

    // Selects which callback this instance forwards to
    public final int classId;
    public final SelectLessonSubview subview;

    public LessonMessageListener(SelectLessonSubview selectLessonSubview, int i) {
        this.classId = i;
        this.subview = selectLessonSubview;
    }

    @Override
    public final void onNotifyMessage(int i, Object obj) {
        switch (this.classId) {
            case 0:
                this.subview.onFinishSelectResult(i, obj);
                break;
            default:
                this.subview.onResetGridResult(i, obj);
                break;
        }
    }
}
