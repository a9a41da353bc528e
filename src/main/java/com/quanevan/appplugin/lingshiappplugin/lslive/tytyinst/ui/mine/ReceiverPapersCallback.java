/*
 * Service callback that needs no subview instance: it passes the response, cast to PapersResponse,
 * the exception and the captured receiver to the static
 * SchoolCommonMusicSubview.onSchoolPapersResult.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class ReceiverPapersCallback
implements onServiceListener {
    public final int kind;
    public final iArrayDataReceiver receiver;

    public ReceiverPapersCallback(iArrayDataReceiver receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final void onFinish(Object result, Exception exception) {
        // A non-null result of another type throws ClassCastException before the handler runs.
        SchoolCommonMusicSubview.onSchoolPapersResult(this.receiver, (PapersResponse)result, exception);
    }
}
