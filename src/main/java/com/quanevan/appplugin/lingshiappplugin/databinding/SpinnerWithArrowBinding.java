/*
 * Gives typed access to the spinner_with_arrow layout, which must hold an ImageView under
 * spinner_arrow and a TextView under spinner_text. Both inflate overloads hand the fresh root to
 * bind. bind resolves the two children in that order and throws on the first one missing.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import util.ViewFinder;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

public final class SpinnerWithArrowBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ImageView spinnerArrow;

  public final TextView spinnerText;

  private SpinnerWithArrowBinding(AutoLinearLayout rootView,
      ImageView spinnerArrow, TextView spinnerText) {
    this.rootView = rootView;
    this.spinnerArrow = spinnerArrow;
    this.spinnerText = spinnerText;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static SpinnerWithArrowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpinnerWithArrowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; passing false keeps the returned view as the layout
    // root that bind casts, and the manual addView keeps attaching optional.
    View root = inflater.inflate(AppResources.layout.spinner_with_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpinnerWithArrowBinding bind(View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The labelled block gives a single exit for every failed lookup, so only one throw site is
    // needed.
    missingId: {
      id = AppResources.id.spinner_arrow;
      ImageView spinnerArrow = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (spinnerArrow == null) {
        break missingId;
      }

      id = AppResources.id.spinner_text;
      TextView spinnerText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (spinnerText == null) {
        break missingId;
      }

      // Reached only when neither lookup returned null; the root cast assumes the layout's top
      // element is an AutoLinearLayout.
      return new SpinnerWithArrowBinding((AutoLinearLayout) rootView, spinnerArrow, spinnerText);
    }
    // Example: with spinner_arrow present and spinner_text absent, id equals spinner_text and the
    // exception message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
