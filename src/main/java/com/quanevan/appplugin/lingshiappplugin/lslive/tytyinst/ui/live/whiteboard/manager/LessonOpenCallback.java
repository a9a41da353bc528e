/*
 * Forwards a boolean completion to one of two WhiteBoardManger handlers chosen by index: 0 calls
 * onLessonOpenFinished0 and any other value calls onLessonOpenFinished1. Each handler receives the
 * stored manager, OpenSource and listener with the success flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;

public final class LessonOpenCallback implements iAsyncCallListener {

  /**
   * All four values are fixed at construction, so one instance reports to the same handler with
   * the same arguments every time it is invoked.
   */
  public LessonOpenCallback(WhiteBoardManger whiteBoardManager, OpenSource openSource, iAsyncCallListener iAsyncCallListener, int i) {
    this.index = i;
    this.manager = whiteBoardManager;
    this.source = openSource;
    this.listener = iAsyncCallListener;
  }

  @Override
  public final void onFinish(boolean success) {
    switch (index) {
      case 0:
        WhiteBoardManger.onLessonOpenFinished0(manager, source, listener, success);
        return;
      default:
        WhiteBoardManger.onLessonOpenFinished1(manager, source, listener, success);
        return;
    }
  }

  public final int index;
  public final WhiteBoardManger manager;
  public final iAsyncCallListener listener;
  public final OpenSource source;
}
