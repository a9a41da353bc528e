/*
 * Combines activity-result parameters and the share callbacks with a book callback. The book
 * callback gets a SelectBookParameter and a loading iAsyncCallListener and returns a boolean.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iActivityResultParameter;

/**
 * 选择后返回后内容
 */
public interface iSelectContentListener extends iActivityResultParameter, iSelectShareListener {

    boolean onSelectBook(SelectBookParameter bookInfo, iAsyncCallListener loadingCallback);
}
