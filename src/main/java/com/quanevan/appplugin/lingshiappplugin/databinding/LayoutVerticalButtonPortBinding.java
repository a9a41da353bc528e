/*
 * Binds a layout whose only named child is a ColorFiltButton, exposing it together with the
 * AutoLinearLayout root. Both inflate overloads funnel into bind, which looks up that one id and
 * either returns a binding or throws an exception naming the missing view.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import androidx.viewbinding.ViewBindings;

public final class LayoutVerticalButtonPortBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ColorFiltButton colorButton;

  private LayoutVerticalButtonPortBinding(AutoLinearLayout rootView,
      ColorFiltButton colorButton) {
    this.rootView = rootView;
    this.colorButton = colorButton;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static LayoutVerticalButtonPortBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutVerticalButtonPortBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done by hand below, so the returned root is the inflated
    // layout and not parent.
    View root = inflater.inflate(AppResources.layout.layout_vertical_button_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutVerticalButtonPortBinding bind(View rootView) {
    // The id is kept so that a missing view can be reported by name.
    int id;
    // There is a single lookup; if color_button is absent, id still holds its value and the code
    // after this block names it in the exception.
    missingId: {
      id = AppResources.id.color_button;
      ColorFiltButton colorButton = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (colorButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not an AutoLinearLayout.
      return new LayoutVerticalButtonPortBinding((AutoLinearLayout) rootView, colorButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
