/*
 * Receives a list of SShare items chosen together plus an iAsyncCallListener. Unlike the
 * single-share callbacks, it returns no result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;

import java.util.List;

/**
 * 选择多个内容
 */
public interface iSelectSharesListener {

    void onSelectShares(List<SShare> shares, iAsyncCallListener callback);
}
