/*
 * Binds the activity_scan_code_determine_login layout, whose root is an AutoLinearLayout, to eight
 * typed child-view fields. The inflate overloads build the hierarchy from the layout resource and
 * pass its root to bind. bind looks each child up by id in a fixed order and returns a binding
 * only when all eight are found. The first id that finds no view stops the lookups and is reported
 * by resource name in a NullPointerException, so callers never get a binding with a null field.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFilterTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;

import androidx.viewbinding.ViewBindings;

public final class ActivityScanCodeDetermineLoginBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with its AutoLinearLayout type; none of the public fields
   * refers to it.
   */
  private final AutoLinearLayout rootView;

  public final AutoConstraintLayout aclTitle;

  public final ColorFiltButton cfbAuthorizedLogin;

  public final ColorFilterTextView cftvCancel;

  public final ColorFiltImageView ivBack;

  public final RoundImageView ivUserPhoto;

  public final TextView tvDevice;

  public final TextView tvError;

  public final TextView tvUserName;

  /**
   * Only bind calls this, passing views that have already been found and cast; the constructor
   * just stores them.
   */
  private ActivityScanCodeDetermineLoginBinding(AutoLinearLayout rootView,
      AutoConstraintLayout aclTitle, ColorFiltButton cfbAuthorizedLogin,
      ColorFilterTextView cftvCancel, ColorFiltImageView ivBack,
      RoundImageView ivUserPhoto, TextView tvDevice, TextView tvError,
      TextView tvUserName) {
    this.rootView = rootView;
    this.aclTitle = aclTitle;
    this.cfbAuthorizedLogin = cfbAuthorizedLogin;
    this.cftvCancel = cftvCancel;
    this.ivBack = ivBack;
    this.ivUserPhoto = ivUserPhoto;
    this.tvDevice = tvDevice;
    // tvError is a required view like the others, so the layout must contain it even when no error
    // is shown.
    this.tvError = tvError;
    this.tvUserName = tvUserName;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static ActivityScanCodeDetermineLoginBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the caller adds getRoot where it
    // is needed.
    return inflate(inflater, null, false);
  }

  public static ActivityScanCodeDetermineLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the layout's own root for bind; attaching, when
    // requested, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.activity_scan_code_determine_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from acl_title to tv_user_name. For example, if cftv_cancel is missing, the break
   * leaves id set to cftv_cancel, and iv_back and the later ids are never searched.
   */
  public static ActivityScanCodeDetermineLoginBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.acl_title;
      AutoConstraintLayout aclTitle = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (aclTitle == null) {
        break missingId;
      }

      id = AppResources.id.cfb_authorized_login;
      ColorFiltButton cfbAuthorizedLogin = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (cfbAuthorizedLogin == null) {
        break missingId;
      }

      id = AppResources.id.cftv_cancel;
      ColorFilterTextView cftvCancel = (ColorFilterTextView) ViewBindings.findChildViewById(rootView, id);
      if (cftvCancel == null) {
        break missingId;
      }

      // The iv_back id is also used by the pages-preview binding. Each lookup searches only below
      // the root it is given, so the two layouts do not conflict.
      id = AppResources.id.iv_back;
      ColorFiltImageView ivBack = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.id.iv_user_photo;
      RoundImageView ivUserPhoto = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserPhoto == null) {
        break missingId;
      }

      id = AppResources.id.tv_device;
      TextView tvDevice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = AppResources.id.tv_error;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = AppResources.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast throws ClassCastException if
      // the view passed in is not an AutoLinearLayout.
      return new ActivityScanCodeDetermineLoginBinding((AutoLinearLayout) rootView, aclTitle,
          cfbAuthorizedLogin, cftvCancel, ivBack, ivUserPhoto, tvDevice, tvError, tvUserName);
    }
    // Looks up the resource name of the id saved at the break, so the exception message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
