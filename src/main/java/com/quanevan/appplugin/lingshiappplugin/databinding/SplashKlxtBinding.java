/*
 * Wraps the splash_klxt layout, whose binding exposes only its LinearLayout root and no child
 * views.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

public final class SplashKlxtBinding implements ViewBinding {
  private final LinearLayout rootView;

  private SplashKlxtBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SplashKlxtBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SplashKlxtBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; with attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(AppResources.layout.splash_klxt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SplashKlxtBinding bind(View rootView) {
    // With no child ids to look up, this null check is the only validation; the cast below still
    // throws ClassCastException for a root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SplashKlxtBinding((LinearLayout) rootView);
  }
}
