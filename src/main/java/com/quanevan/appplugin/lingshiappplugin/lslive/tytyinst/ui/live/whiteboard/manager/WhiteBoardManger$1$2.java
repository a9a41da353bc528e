/*
 * Receives the OpenSource for the previous lesson requested by WhiteBoardManger$1.onPreLesson. On
 * success it opens that source on the manager and moves the current lesson number back by one; on
 * failure nothing changes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;

class WhiteBoardManger$1$2 implements iAsyncCallP2BListener<OpenSource> {
  final WhiteBoardManger$1 parent;

  public WhiteBoardManger$1$2(WhiteBoardManger$1 parent) {
    this.parent = parent;
  }

  @Override
  public void onFinish(boolean success, OpenSource data) {
    if (success) {
      this.parent.this$0.openedLesson(data, new WhiteBoardManger$1$2$1(this));
      // For example, current lesson 3 becomes 2, and the decrement comes after the open call.
      this.parent.this$0.mWhitebordPageAudioControl.setCurrentLessonNum(parent.this$0.mWhitebordPageAudioControl.getCurrentLessonNum() - 1);
    }
  }
}
