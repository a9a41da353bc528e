/*
 * Carries an SShare through an asynchronous call and, when the call finishes, hands the share and
 * its success flag to a PublicMetrialSubview_H handler chosen by kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;

// 按 kind 把异步结果转交给 PublicMetrialSubview_H
public final class PublicMetrialFinishListener implements iAsyncCallListener {
    public final int kind;
    public final PublicMetrialSubview_H host;
    public final SShare share;
    /**
     * Mind the argument order: kind comes first and host last, unlike the sibling listeners.
     */
    public PublicMetrialFinishListener(int kind, SShare share, PublicMetrialSubview_H host) {
        this.kind = kind;
        this.host = host;
        this.share = share;
    }

    @Override
    public final void onFinish(boolean success) {
        // Kind 0 reports a share selection; every other kind reports a collect result.
        switch (this.kind) {
            case 0 -> host.onSelectShareResult(share, success);
            default -> host.onCollectBookResult(share, success);
        }
    }
}
