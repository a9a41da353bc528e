/*
 * Service callback for paper list requests. It passes the response, cast to PapersResponse, the
 * exception and the receiver captured at construction to a static SchoolCommonCourseSubview
 * handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class CoursePapersListener
implements onServiceListener {
    public final int kind;
    public final SchoolCommonCourseSubview subview;
    /**
     * Held so that the same receiver reaches the handler once the call returns.
     */
    public final iArrayDataReceiver receiver;

    public CoursePapersListener(SchoolCommonCourseSubview subview, iArrayDataReceiver receiver, int kind) {
        this.kind = kind;
        this.subview = subview;
        this.receiver = receiver;
    }

    @Override
    public final void onFinish(Object result, Exception exception) {
        // Kind 0 goes to onPapersLoaded, and any other value goes to onMorePapersLoaded. A
        // non-null result of another type throws ClassCastException before either handler runs.
        switch (this.kind) {
            case 0: {
                SchoolCommonCourseSubview.onPapersLoaded(this.subview, this.receiver, (PapersResponse)result, exception);
                return;
            }
        }
        SchoolCommonCourseSubview.onMorePapersLoaded(this.subview, this.receiver, (PapersResponse)result, exception);
    }
}
