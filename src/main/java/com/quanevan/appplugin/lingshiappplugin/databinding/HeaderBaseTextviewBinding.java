/*
 * Binds a layout consisting of one HeaderTextview root, exposed both through getRoot and as
 * headerBaseTitleTv. bind performs no child lookups, so it has no missing-id failure path.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.HeaderTextview;

public final class HeaderBaseTextviewBinding implements ViewBinding {
  private final HeaderTextview rootView;

  public final HeaderTextview headerBaseTitleTv;

  private HeaderBaseTextviewBinding(HeaderTextview rootView,
      HeaderTextview headerBaseTitleTv) {
    this.rootView = rootView;
    this.headerBaseTitleTv = headerBaseTitleTv;
  }

  @Override
  public HeaderTextview getRoot() {
    return rootView;
  }

  public static HeaderBaseTextviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HeaderBaseTextviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added to it by
    // hand after inflation.
    View root = inflater.inflate(R.layout.header_base_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeaderBaseTextviewBinding bind(View rootView) {
    // A null root fails here. Any non-null root that is not a HeaderTextview fails at the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Refers to the same object as rootView, not to a child of it.
    HeaderTextview headerBaseTitleTv = (HeaderTextview) rootView;

    return new HeaderBaseTextviewBinding((HeaderTextview) rootView, headerBaseTitleTv);
  }
}
