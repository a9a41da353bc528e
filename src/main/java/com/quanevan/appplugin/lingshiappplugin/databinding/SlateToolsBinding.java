/*
 * Gives typed access to the slate_tools layout: its root and three pen image views. Both inflate
 * overloads pass into bind. bind looks up each required child by id in a fixed order, then either
 * builds the binding or throws, naming the first id it could not find.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import util.ViewFinder;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

public final class SlateToolsBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ImageView penMiddle;

  public final ImageView penThick;

  public final ImageView penThin;

  private SlateToolsBinding(AutoLinearLayout rootView, ImageView penMiddle,
      ImageView penThick, ImageView penThin) {
    this.rootView = rootView;
    this.penMiddle = penMiddle;
    this.penThick = penThick;
    this.penThin = penThin;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static SlateToolsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SlateToolsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the inflater still takes layout
    // params from parent but returns the layout's own root, which bind needs; attaching is done by
    // hand below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.slate_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SlateToolsBinding bind(View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A break from any check skips the return and lands on the throw, with id still set to the
    // lookup that failed.
    missingId: {
      id = AppResources.id.pen_middle;
      ImageView penMiddle = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (penMiddle == null) {
        break missingId;
      }

      id = AppResources.id.pen_thick;
      ImageView penThick = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (penThick == null) {
        break missingId;
      }

      id = AppResources.id.pen_thin;
      ImageView penThin = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (penThin == null) {
        break missingId;
      }

      return new SlateToolsBinding((AutoLinearLayout) rootView, penMiddle, penThick, penThin);
    }
    // Example: if pen_middle is found but pen_thick is not, id holds pen_thick here, so the
    // message names it and pen_thin is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
