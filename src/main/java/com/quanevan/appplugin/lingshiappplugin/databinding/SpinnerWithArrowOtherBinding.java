/*
 * Gives typed access to the spinner_with_arrow_other layout, exposing an arrow ImageView and a
 * text TextView beneath an AutoLinearLayout root. inflate produces the root and bind resolves the
 * two children by id. A missing child stops binding with a NullPointerException naming that id.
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

public final class SpinnerWithArrowOtherBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ImageView spinnerArrow;

  public final TextView spinnerText;

  private SpinnerWithArrowOtherBinding(AutoLinearLayout rootView,
      ImageView spinnerArrow, TextView spinnerText) {
    this.rootView = rootView;
    this.spinnerArrow = spinnerArrow;
    this.spinnerText = spinnerText;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static SpinnerWithArrowOtherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpinnerWithArrowOtherBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root for bind to cast, while parent
    // still provides layout params; attachToParent true requires parent to be non-null.
    View root = inflater.inflate(AppResources.layout.spinner_with_arrow_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpinnerWithArrowOtherBinding bind(View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // id is overwritten before each lookup, so after a break it always names the check that
    // failed.
    missingId: {
      id = AppResources.id.spinner_arrow;
      // Null means the id is absent under rootView; a non-ImageView found here fails the cast
      // rather than the null check.
      ImageView spinnerArrow = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (spinnerArrow == null) {
        break missingId;
      }

      id = AppResources.id.spinner_text;
      TextView spinnerText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (spinnerText == null) {
        break missingId;
      }

      // All children were found; the root cast throws ClassCastException if the layout's top
      // element is not an AutoLinearLayout.
      return new SpinnerWithArrowOtherBinding((AutoLinearLayout) rootView, spinnerArrow, spinnerText);
    }
    // Failure path only: the numeric id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
