/*
 * Stateless click listener that forwards every click, with its view, to the static
 * WhiteBoardManger.onStandaloneViewClick.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import android.view.View;

public final class WhiteBoardViewClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    WhiteBoardManger.onStandaloneViewClick(view);
  }
}
