/*
 * Callback contract for choosing a Paper. It has asynchronous and plain selection, a check that
 * can only answer through its iAsyncCallListener since it returns void, and select-all and
 * batch-submit flags.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iActivityResultParameter;

public interface iSelectPaperListener extends iActivityResultParameter {

    void onSelectPaper(Paper paper, iAsyncCallListener callback);

    void selectPaper(Paper paper);

    void canSelectPaper(Paper paper, iAsyncCallListener callback);

    boolean selectAll();

    boolean batchSubmit();
}
