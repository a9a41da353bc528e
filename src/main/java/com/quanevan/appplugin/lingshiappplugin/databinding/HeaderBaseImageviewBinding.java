/*
 * Binds a layout made of a single ImageView, which is the root and the only view reachable through
 * the binding; bind does no id lookups.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.R;

public final class HeaderBaseImageviewBinding implements ViewBinding {
  private final ImageView rootView;

  private HeaderBaseImageviewBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static HeaderBaseImageviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HeaderBaseImageviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the ImageView itself, while the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.header_base_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeaderBaseImageviewBinding bind(View rootView) {
    // Null is rejected with the message rootView. A non-null view that is not an ImageView fails
    // at the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HeaderBaseImageviewBinding((ImageView) rootView);
  }
}
