/*
 * Completion listener that WhiteBoardManger$1$2 passes to openedLesson after a backward lesson
 * switch; it keeps that callback as parent and takes no action on the result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

class WhiteBoardManger$1$2$1 implements iAsyncCallListener {
  final WhiteBoardManger$1$2 parent;

  public WhiteBoardManger$1$2$1(WhiteBoardManger$1$2 parent) {
    this.parent = parent;
  }

  @Override
  public void onFinish(boolean success) {
  }
}
