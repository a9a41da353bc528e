/*
 * Single callback for a chosen SMedia. It receives a loading iAsyncCallListener and returns a
 * boolean to the caller.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;

public interface iSelectMediaListener {

    boolean onSelectMedia(SMedia media, iAsyncCallListener loadingCallback);
}
