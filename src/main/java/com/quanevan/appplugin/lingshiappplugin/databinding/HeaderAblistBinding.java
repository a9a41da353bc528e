/*
 * Binds a layout whose only view is its BaseHeaderView root, exposing that root both through
 * getRoot and as headerAblist. bind makes no child lookups, so it cannot fail on a missing id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.BaseHeaderView;

public final class HeaderAblistBinding implements ViewBinding {
  private final BaseHeaderView rootView;

  public final BaseHeaderView headerAblist;

  private HeaderAblistBinding(BaseHeaderView rootView,
      BaseHeaderView headerAblist) {
    this.rootView = rootView;
    this.headerAblist = headerAblist;
  }

  @Override
  public BaseHeaderView getRoot() {
    return rootView;
  }

  public static HeaderAblistBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HeaderAblistBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_ablist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeaderAblistBinding bind(View rootView) {
    // A null root fails here with the message rootView. A non-null root of another type fails at
    // the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView, so changes through either reference affect one view.
    BaseHeaderView headerAblist = (BaseHeaderView) rootView;

    return new HeaderAblistBinding((BaseHeaderView) rootView, headerAblist);
  }
}
