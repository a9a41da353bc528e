/*
 * Binds the ls_radio_button layout, an AutoLinearLayout holding a selection icon and a label, to
 * typed fields. inflate creates the tree and calls bind, which finds both children by id in order
 * and throws on the first absent one.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import views.ViewFinder;

public final class LsRadioButtonBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * Image view bound from id radio_btn_selected, looked up first in bind.
   */
  @NonNull
  public final ImageView radioBtnSelected;

  @NonNull
  public final TextView radioBtnTv;

  private LsRadioButtonBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ImageView radioBtnSelected, @NonNull TextView radioBtnTv) {
    this.rootView = rootView;
    this.radioBtnSelected = radioBtnSelected;
    this.radioBtnTv = radioBtnTv;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LsRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LsRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params while inflating; with attachToParent true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(AppResources.layout.ls_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LsRadioButtonBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set for the error below.
    int id;
    missingId: {
      id = AppResources.id.radio_btn_selected;
      // A view with this id but not an ImageView throws ClassCastException, not the missing-view
      // error.
      ImageView radioBtnSelected = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (radioBtnSelected == null) {
        break missingId;
      }

      id = AppResources.id.radio_btn_tv;
      TextView radioBtnTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (radioBtnTv == null) {
        break missingId;
      }

      // The root cast to AutoLinearLayout happens only once both children are found.
      return new LsRadioButtonBinding((AutoLinearLayout) rootView, radioBtnSelected, radioBtnTv);
    }
    // The id left from the failed step is turned into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
