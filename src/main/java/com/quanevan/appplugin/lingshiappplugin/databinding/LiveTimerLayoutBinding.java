/*
 * Typed holder for the live_timer_layout layout, whose root is an AutoCardView holding a head bar,
 * a close text, a title text and an X5WebView. inflate builds the tree and hands its root to bind,
 * which resolves the four children by ID and throws a NullPointerException naming the first one
 * that is absent.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.zhy.autolayout.AutoCardView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;

import viewutil.ViewFinder;

public final class LiveTimerLayoutBinding implements ViewBinding {
  /**
   * Typed as AutoCardView so getRoot returns the card directly. The cast in bind makes any other
   * root type fail with ClassCastException.
   */
  private final AutoCardView rootView;

  public final AutoFrameLayout aflTimerHeadBar;

  public final TextView tvTimerClose;

  public final TextView tvTimerTitle;

  public final X5WebView wvTimer;

  private LiveTimerLayoutBinding(AutoCardView rootView,
      AutoFrameLayout aflTimerHeadBar, TextView tvTimerClose,
      TextView tvTimerTitle, X5WebView wvTimer) {
    this.rootView = rootView;
    this.aflTimerHeadBar = aflTimerHeadBar;
    this.tvTimerClose = tvTimerClose;
    this.tvTimerTitle = tvTimerTitle;
    this.wvTimer = wvTimer;
  }

  @Override
  public AutoCardView getRoot() {
    return rootView;
  }

  public static LiveTimerLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LiveTimerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. A non-null parent only supplies LayoutParams, and the
    // addView below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.live_timer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is afl_timer_head_bar, tv_timer_close, tv_timer_title, wv_timer, and id is set
   * before each lookup so a break leaves it on the failing one. For example, a missing wv_timer
   * after three successes reports wv_timer.
   */
  public static LiveTimerLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.afl_timer_head_bar;
      AutoFrameLayout aflTimerHeadBar = (AutoFrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (aflTimerHeadBar == null) {
        break missingId;
      }

      id = AppResources.id.tv_timer_close;
      TextView tvTimerClose = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTimerClose == null) {
        break missingId;
      }

      id = AppResources.id.tv_timer_title;
      TextView tvTimerTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTimerTitle == null) {
        break missingId;
      }

      id = AppResources.id.wv_timer;
      X5WebView wvTimer = (X5WebView) ViewFinder.findChildViewById(id, rootView);
      if (wvTimer == null) {
        break missingId;
      }

      // Reached only with all four children found; the root is cast to AutoCardView only at this
      // point.
      return new LiveTimerLayoutBinding((AutoCardView) rootView, aflTimerHeadBar, tvTimerClose,
          tvTimerTitle, wvTimer);
    }
    // getResourceName gives the package:type/entry form of the ID so the failure names the view,
    // not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
