/*
 * Serves two roles for one Paper. As an MInputDialog listener it forwards the accepted text to
 * onSortInput; as a service callback it forwards the result, cast to AgcResponse, to onAgcLoaded.
 * There is no kind switch, so each role always reaches the same handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AgcResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;

public final class MusicPaperInputListener
implements onServiceListener,
MInputDialog.MInputDialogListener {
    public final SchoolCommonMusicSubview subview;
    public final Paper paper;

    public MusicPaperInputListener(SchoolCommonMusicSubview subview, Paper paper) {
        this.subview = subview;
        this.paper = paper;
    }

    @Override
    public void OnAcceptClick(String text) {
        this.subview.onSortInput(this.paper, text);
    }

    @Override
    public void onFinish(Object result, Exception exception) {
        this.subview.onAgcLoaded(this.paper, (AgcResponse)result, exception);
    }
}
