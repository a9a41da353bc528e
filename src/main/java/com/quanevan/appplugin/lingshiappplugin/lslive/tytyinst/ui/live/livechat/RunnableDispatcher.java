/*
 * Deferred log task for a successful SEAT_LIST sync, handed to LiveChatManager's LazyRunner. Any
 * mode other than 0 does nothing, and arg must not be null for mode 0.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

/**
 * Mode 0 logs arg, the seat list, via toString.
 */
public final class RunnableDispatcher
  implements Runnable
{
  public final int mode;
  public final Object arg;

  public RunnableDispatcher(Object param, int paramInt)
  {
    this.mode = paramInt;

    this.arg = param;
  }

  @Override
  public final void run()
  {
    switch (mode) {
      case 0:
        LSLogUtils.dTimTag("IM_SENDER", "Success 发送SEAT_LIST同步讲台用户信息成功：\n " + arg.toString());
        return;
    }
  }
}
