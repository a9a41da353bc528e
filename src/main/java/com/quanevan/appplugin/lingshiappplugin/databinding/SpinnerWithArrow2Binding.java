/*
 * Gives typed access to the spinner_with_arrow2 layout: an arrow image and a text view under an
 * AutoLinearLayout root. Inflating goes through bind. bind checks the arrow first and then the
 * text, and throws naming the first id that is absent.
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

public final class SpinnerWithArrow2Binding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ImageView spinnerArrow;

  public final TextView spinnerText;

  private SpinnerWithArrow2Binding(AutoLinearLayout rootView,
      ImageView spinnerArrow, TextView spinnerText) {
    this.rootView = rootView;
    this.spinnerArrow = spinnerArrow;
    this.spinnerText = spinnerText;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static SpinnerWithArrow2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpinnerWithArrow2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the returned value is the layout root rather than parent;
    // it is added afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.spinner_with_arrow2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpinnerWithArrow2Binding bind(View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.spinner_arrow;
      // A null result sends control straight to the throw; a view of another class under this id
      // fails the cast instead.
      ImageView spinnerArrow = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (spinnerArrow == null) {
        break missingId;
      }

      id = AppResources.id.spinner_text;
      TextView spinnerText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (spinnerText == null) {
        break missingId;
      }

      // The root must itself be an AutoLinearLayout, or this cast throws ClassCastException after
      // both lookups have succeeded.
      return new SpinnerWithArrow2Binding((AutoLinearLayout) rootView, spinnerArrow, spinnerText);
    }
    // getResourceName turns the failing int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
