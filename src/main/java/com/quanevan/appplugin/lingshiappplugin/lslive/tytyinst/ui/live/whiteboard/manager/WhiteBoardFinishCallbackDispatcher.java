/*
 * Turns an iAsyncCallListener completion into a call on a static WhiteBoardManger handler picked
 * by index. Indices 0 to 7 treat owner as the manager and call onTaskFinished0 through
 * onTaskFinished7. Any other index treats owner as another iAsyncCallListener and passes the flag
 * on through forwardFinish.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class WhiteBoardFinishCallbackDispatcher implements iAsyncCallListener {

  public WhiteBoardFinishCallbackDispatcher(Object obj, int i) {
    this.index = i;
    this.owner = obj;
  }

  @Override
  public final void onFinish(boolean success) {
    switch (index) {
      case 0:
        WhiteBoardManger.onTaskFinished0((WhiteBoardManger) this.owner, success);
        return;
      case 1:
        WhiteBoardManger.onTaskFinished1((WhiteBoardManger) this.owner, success);
        return;
      case 2:
        WhiteBoardManger.onTaskFinished2((WhiteBoardManger) this.owner, success);
        return;
      case 3:
        WhiteBoardManger.onTaskFinished3((WhiteBoardManger) this.owner, success);
        return;

      case 4:
        WhiteBoardManger.onTaskFinished4((WhiteBoardManger) this.owner, success);
        return;
      case 5:
        WhiteBoardManger.onTaskFinished5((WhiteBoardManger) this.owner, success);
        return;
      case 6:
        WhiteBoardManger.onTaskFinished6((WhiteBoardManger) this.owner, success);
        return;
      case 7:
        WhiteBoardManger.onTaskFinished7((WhiteBoardManger) this.owner, success);
        return;
      default:
        // Reached for negative indices as well as those above 7, for example -1 or 8; owner must
        // then be an iAsyncCallListener, not the manager.
        WhiteBoardManger.forwardFinish((iAsyncCallListener) this.owner, success);
    }
  }

  public final int index;

  public final Object owner;
}
