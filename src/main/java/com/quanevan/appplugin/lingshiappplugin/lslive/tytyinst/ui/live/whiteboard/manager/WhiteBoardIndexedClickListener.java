/*
 * Dispatches a view click to a static WhiteBoardManger handler chosen by the index given at
 * construction. Indices 0 to 6 cast the target to WhiteBoardManger and call onViewClick0 to
 * onViewClick6. Every other index casts the target to BeginClassView.iBeginClassListener and calls
 * onBeginClassClick.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.BeginClassView;

public final class WhiteBoardIndexedClickListener implements View.OnClickListener {

  /**
   * The target is stored as an Object, so whether it suits the index is checked only by the cast
   * in onClick, which throws ClassCastException on a mismatch.
   */
  public WhiteBoardIndexedClickListener(Object opw, int i) {
    this.index = i;
    this.target = opw;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
        WhiteBoardManger.onViewClick0((WhiteBoardManger) this.target, view);
        return;
      case 1:
        WhiteBoardManger.onViewClick1((WhiteBoardManger) this.target, view);
        return;
      case 2:
        WhiteBoardManger.onViewClick2((WhiteBoardManger) this.target, view);
        return;

      case 3:
        WhiteBoardManger.onViewClick3((WhiteBoardManger) this.target, view);
        return;
      case 4:
        WhiteBoardManger.onViewClick4((WhiteBoardManger) this.target, view);
        return;
      case 5:
        WhiteBoardManger.onViewClick5((WhiteBoardManger) this.target, view);
        return;
      case 6:
        WhiteBoardManger.onViewClick6((WhiteBoardManger) this.target, view);
        return;
      default:
        WhiteBoardManger.onBeginClassClick((BeginClassView.iBeginClassListener) this.target, view);
        break;
    }
  }

  public final int index;

  public final Object target;
}
