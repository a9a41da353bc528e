/*
 * Wraps the layout_nodata_tv layout, whose whole tree is a single text view, so the binding
 * exposes no child fields and getRoot is the only view it returns.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

public final class LayoutNodataTvBinding implements ViewBinding {
  private final TextView rootView;

  private LayoutNodataTvBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static LayoutNodataTvBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutNodataTvBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_nodata_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutNodataTvBinding bind(View rootView) {
    // There is no id lookup that could fail here, so a null root is rejected up front. A root that
    // is not a TextView still fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutNodataTvBinding((TextView) rootView);
  }
}
