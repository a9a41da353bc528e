/*
 * Sends a click on a LiveChatWindow view on to the window by mode: mode 0 calls edittextClick, and
 * any other mode dismisses the window.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat;

import android.view.View;

public final class ClickDispatcher
  implements View.OnClickListener
{
  public final int mode;
  public final LiveChatWindow window;

  public ClickDispatcher(LiveChatWindow showTopAndBottom, int paramInt)
  {
    mode = paramInt;
    window = showTopAndBottom;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (mode) {
      case 0:
        window.edittextClick();
        return;

      default:
        window.dismiss();
        return;
    }
  }
}
