/*
 * Service callback for paper list requests. It hands the response, cast to PapersResponse, the
 * exception and the receiver captured at construction to a SchoolCommonMusicSubview instance
 * method.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class MusicPapersListener
implements onServiceListener {
    public final int kind;
    public final SchoolCommonMusicSubview subview;
    public final iArrayDataReceiver receiver;

    public MusicPapersListener(SchoolCommonMusicSubview subview, iArrayDataReceiver receiver, int kind) {
        this.kind = kind;
        this.subview = subview;
        this.receiver = receiver;
    }

    @Override
    public final void onFinish(Object result, Exception exception) {
        // Kind 0 goes to onClassPapersResult, and every other value goes to onSelfPapersResult,
        // each with the same receiver. A non-null result of another type throws ClassCastException
        // before either handler runs.
        switch (this.kind) {
            case 0: {
                this.subview.onClassPapersResult(this.receiver, (PapersResponse)result, exception);
                return;
            }
        }
        this.subview.onSelfPapersResult(this.receiver, (PapersResponse)result, exception);
    }
}
