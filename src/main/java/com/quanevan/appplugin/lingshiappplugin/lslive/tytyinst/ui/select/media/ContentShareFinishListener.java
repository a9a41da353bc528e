/*
 * Receives a boolean completion and hands it to SelectContentActivity_H together with the share
 * and outer listener captured at construction. With classId 0 it goes to the book-share result
 * handler, and with any other value to the general share result handler. The outer listener is
 * passed along unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;

public final class ContentShareFinishListener implements iAsyncCallListener {
    // Selects which callback this instance forwards to
    public final int classId;
    public final iAsyncCallListener listener;
    public final SelectContentActivity_H activity;
    public final SShare share;

    @Override
    public final void onFinish(boolean ret) {
        switch (this.classId) {
            case 0:
                this.activity.selectShareBookResult(this.share, this.listener, ret);
                return;
            default:
                this.activity.selectShareResult(this.share, this.listener, ret);
                return;
        }
    }

    public ContentShareFinishListener(SelectContentActivity_H selectContentActivity_H, SShare sShare, iAsyncCallListener iasynccalllistener, int i) {
        this.classId = i;
        this.activity = selectContentActivity_H;
        this.share = sShare;
        this.listener = iasynccalllistener;
    }
}
