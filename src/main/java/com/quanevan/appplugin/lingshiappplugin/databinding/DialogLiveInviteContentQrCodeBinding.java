/*
 * Binds the QR-code invite content layout: its root, also exposed as container, an image view and
 * a nested text-block binding. It is built the same way as the line content binding but with a
 * linear-layout root. bind looks up the QR image, then the leftContain view, and binds that view
 * with DialogLiveInviteContentTextBinding.bind, which throws on its own missing views.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.ruffian.library.widget.RImageView;

import viewutil.ViewFinder;

public final class DialogLiveInviteContentQrCodeBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  /**
   * Same object as the root: bind assigns the cast root here instead of looking it up.
   */
  public final AutoLinearLayout container;

  public final RImageView ivQrCodeImage;

  public final DialogLiveInviteContentTextBinding leftContain;

  private DialogLiveInviteContentQrCodeBinding(AutoLinearLayout rootView,
      AutoLinearLayout container, RImageView ivQrCodeImage,
      DialogLiveInviteContentTextBinding leftContain) {
    this.rootView = rootView;
    this.container = container;
    this.ivQrCodeImage = ivQrCodeImage;
    this.leftContain = leftContain;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static DialogLiveInviteContentQrCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLiveInviteContentQrCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent relies on a non-null parent for the
    // addView that follows.
    View root = inflater.inflate(AppResources.layout.dialog_live_invite_content_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLiveInviteContentQrCodeBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not an AutoLinearLayout fails here
      // with a ClassCastException. This is the cast that fails when DialogLiveInviteBinding passes
      // in a mismatched qrCodeContain view.
      AutoLinearLayout container = (AutoLinearLayout) rootView;

      id = AppResources.id.ivQrCodeImage;
      RImageView ivQrCodeImage = (RImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivQrCodeImage == null) {
        break missingId;
      }

      id = AppResources.id.leftContain;
      View leftContain = ViewFinder.findChildViewById(id, rootView);
      if (leftContain == null) {
        break missingId;
      }
      // Builds the text-block binding from the found view; a view missing inside it surfaces as
      // that call's exception, not this method's.
      DialogLiveInviteContentTextBinding binding_leftContain = DialogLiveInviteContentTextBinding.bind(leftContain);

      return new DialogLiveInviteContentQrCodeBinding((AutoLinearLayout) rootView, container,
          ivQrCodeImage, binding_leftContain);
    }
    // Reached only after a break, so id is ivQrCodeImage or leftContain, whichever lookup returned
    // null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
