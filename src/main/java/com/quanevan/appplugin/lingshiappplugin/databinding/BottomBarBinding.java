/*
 * Binds a layout whose only referenced view is its root, a BaseBottomBarView. inflate loads the
 * layout detached, attaches it when asked, and passes the root to bind, which wraps it without
 * looking up any children.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.BaseBottomBarView;

public final class BottomBarBinding implements ViewBinding {
  private final BaseBottomBarView rootView;

  private BottomBarBinding(BaseBottomBarView rootView) {
    this.rootView = rootView;
  }

  @Override
  public BaseBottomBarView getRoot() {
    return rootView;
  }

  public static BottomBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the bar itself rather than the parent.
    View root = inflater.inflate(AppResources.layout.bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The only check is on the root: null throws NullPointerException with the message rootView, and
   * a root of another class fails the cast with ClassCastException.
   */
  public static BottomBarBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BottomBarBinding((BaseBottomBarView) rootView);
  }
}
