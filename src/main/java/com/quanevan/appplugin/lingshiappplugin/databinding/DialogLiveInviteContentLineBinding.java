/*
 * Binds the line-invite content layout: its root, which also fills the container field, an image
 * view and a nested text-block binding. bind looks up the image first, then the leftContain view.
 * It passes that view to DialogLiveInviteContentTextBinding.bind, which throws its own
 * missing-view error for any absent text view.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.ruffian.library.widget.RImageView;

import viewutil.ViewFinder;

public final class DialogLiveInviteContentLineBinding implements ViewBinding {
  private final AutoConstraintLayout rootView;

  /**
   * Same object as the root; bind assigns the cast root here rather than looking it up.
   */
  public final AutoConstraintLayout container;

  public final RImageView ivLineImage;

  public final DialogLiveInviteContentTextBinding leftContain;

  private DialogLiveInviteContentLineBinding(AutoConstraintLayout rootView,
      AutoConstraintLayout container, RImageView ivLineImage,
      DialogLiveInviteContentTextBinding leftContain) {
    this.rootView = rootView;
    this.container = container;
    this.ivLineImage = ivLineImage;
    this.leftContain = leftContain;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogLiveInviteContentLineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLiveInviteContentLineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to parent after inflation, so parent must not be
    // null.
    View root = inflater.inflate(AppResources.layout.dialog_live_invite_content_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLiveInviteContentLineBinding bind(View rootView) {
    int id;
    missingId: {
      // Comes before any id is assigned, and every break follows an assignment, which is what lets
      // the compiler accept reading id after the block. A root of another class fails here with a
      // ClassCastException before any lookup.
      AutoConstraintLayout container = (AutoConstraintLayout) rootView;

      id = AppResources.id.ivLineImage;
      RImageView ivLineImage = (RImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivLineImage == null) {
        break missingId;
      }

      id = AppResources.id.leftContain;
      View leftContain = ViewFinder.findChildViewById(id, rootView);
      if (leftContain == null) {
        break missingId;
      }
      // Hands the found view to the text binding's bind, whose own exception escapes unchanged.
      // The result reaches callers as leftContain.
      DialogLiveInviteContentTextBinding binding_leftContain = DialogLiveInviteContentTextBinding.bind(leftContain);

      return new DialogLiveInviteContentLineBinding((AutoConstraintLayout) rootView, container,
          ivLineImage, binding_leftContain);
    }
    // Names the id whose lookup came back null, either ivLineImage or leftContain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
