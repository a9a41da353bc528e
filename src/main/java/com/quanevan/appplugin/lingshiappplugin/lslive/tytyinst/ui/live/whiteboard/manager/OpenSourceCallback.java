/*
 * Turns a single-argument async result into a call to WhiteBoardManger.onTeacherOpenSource. It
 * casts the delivered object to OpenSource and adds the manager, teacher controller and completion
 * listener captured at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;

public final class OpenSourceCallback implements iAsyncCallP1Listener {

  public OpenSourceCallback(WhiteBoardManger whiteBoardManager, LiveTeaController teacherController, iAsyncCallListener iAsyncCallListener) {
    this.manager = whiteBoardManager;
    this.teacherController = teacherController;
    this.callback = iAsyncCallListener;
  }

  @Override
  public final void onFinish(Object obj) {
    // A null result passes the cast and reaches onTeacherOpenSource as null, while a
    // non-OpenSource object throws ClassCastException here instead.
    OpenSource openSource = (OpenSource) obj;
    WhiteBoardManger.onTeacherOpenSource(manager, teacherController, openSource, callback);
  }

  public final LiveTeaController teacherController;

  public final iAsyncCallListener callback;

  public final WhiteBoardManger manager;
}
