/*
 * Passes an ActivityForResult result to SelectBookToOPW.dispatchResult. The constructor stores a
 * target and a callback as plain Objects, and onActivityForResult casts them back when the result
 * code and Intent arrive.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.ui.SelectBookToOPW;

/**
 * Needs a SelectBookToOPW target and an iAsyncCallListener callback. Mismatched types fail only
 * when the result arrives.
 */
public final class ActivityResultDispatcher implements ActivityForResult.ResultListener {

  /**
   * Stores both arguments without checks, so a null or wrongly typed value is carried along
   * untouched until the result comes in.
   */
  public ActivityResultDispatcher(Object object1, Object object2, int i) {
    this.index = i;
    this.target = object1;
    this.callback = object2;
  }

  @Override
  public final void onActivityForResult(int i, Intent intent) {
    switch (index) {
      default:
        SelectBookToOPW.dispatchResult((SelectBookToOPW) this.target, (iAsyncCallListener) this.callback, i, intent);
        return;
    }
  }

  public final int index;

  public final Object callback;

  public final Object target;
}
