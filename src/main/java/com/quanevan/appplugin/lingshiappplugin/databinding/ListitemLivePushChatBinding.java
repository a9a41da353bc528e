/*
 * Binds the listitem_live_push_chat layout, whose root is an AutoConstraintLayout holding ten
 * named views: four constraint layouts, two round images and four AppCompat text views. inflate
 * builds the tree and passes its root to bind. bind looks up each id under the root in a fixed
 * order and, when all ten are found, hands them to the private constructor. If any lookup finds
 * nothing, bind stops at that id and throws an exception carrying its resource name, so no
 * instance ever holds a null view.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Every view field is final and set once by the private constructor, so the only way to get an
 * instance is through bind or inflate.
 */
public final class ListitemLivePushChatBinding implements ViewBinding {
  /**
   * Typed as AutoConstraintLayout because bind casts the root to that type before construction; a
   * root of another type fails with ClassCastException there.
   */
  @NonNull
  private final AutoConstraintLayout rootView;

  @NonNull
  public final AutoConstraintLayout meCl;

  @NonNull
  public final RoundImageView mePhoto;

  @NonNull
  public final AutoConstraintLayout otherCl;

  @NonNull
  public final RoundImageView otherPhoto;

  @NonNull
  public final AutoConstraintLayout tvCl;

  @NonNull
  public final AppCompatTextView tvMeContent;

  @NonNull
  public final AppCompatTextView tvOtherContent;

  @NonNull
  public final AppCompatTextView tvOtherName;

  @NonNull
  public final AutoConstraintLayout tvStuCl;

  @NonNull
  public final AppCompatTextView tvSys;

  private ListitemLivePushChatBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AutoConstraintLayout meCl, @NonNull RoundImageView mePhoto,
      @NonNull AutoConstraintLayout otherCl, @NonNull RoundImageView otherPhoto,
      @NonNull AutoConstraintLayout tvCl, @NonNull AppCompatTextView tvMeContent,
      @NonNull AppCompatTextView tvOtherContent, @NonNull AppCompatTextView tvOtherName,
      @NonNull AutoConstraintLayout tvStuCl, @NonNull AppCompatTextView tvSys) {
    this.rootView = rootView;
    this.meCl = meCl;
    this.mePhoto = mePhoto;
    this.otherCl = otherCl;
    this.otherPhoto = otherPhoto;
    this.tvCl = tvCl;
    this.tvMeContent = tvMeContent;
    this.tvOtherContent = tvOtherContent;
    this.tvOtherName = tvOtherName;
    this.tvStuCl = tvStuCl;
    this.tvSys = tvSys;
  }

  /**
   * Returns the same root that was passed to bind, narrowed from View to AutoConstraintLayout.
   */
  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLivePushChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it without a
   * check.
   */
  @NonNull
  public static ListitemLivePushChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout's own root, possibly with layout params built for
    // parent, and attaching is left to the next step.
    View root = inflater.inflate(AppResources.layout.listitem_live_push_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLivePushChatBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so when break leaves the block, id names exactly the
    // view that was missing; with meCl and tvSys both absent, the message names meCl because it is
    // checked first.
    missingId: {
      id = AppResources.id.meCl;
      AutoConstraintLayout meCl = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (meCl == null) {
        break missingId;
      }

      id = AppResources.id.mePhoto;
      RoundImageView mePhoto = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (mePhoto == null) {
        break missingId;
      }

      id = AppResources.id.otherCl;
      AutoConstraintLayout otherCl = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherCl == null) {
        break missingId;
      }

      id = AppResources.id.otherPhoto;
      RoundImageView otherPhoto = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (otherPhoto == null) {
        break missingId;
      }

      id = AppResources.id.tvCl;
      AutoConstraintLayout tvCl = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvCl == null) {
        break missingId;
      }

      id = AppResources.id.tvMeContent;
      AppCompatTextView tvMeContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMeContent == null) {
        break missingId;
      }

      id = AppResources.id.tvOtherContent;
      AppCompatTextView tvOtherContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherContent == null) {
        break missingId;
      }

      id = AppResources.id.tvOtherName;
      AppCompatTextView tvOtherName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      id = AppResources.id.tvStuCl;
      AutoConstraintLayout tvStuCl = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvStuCl == null) {
        break missingId;
      }

      id = AppResources.id.tvSys;
      AppCompatTextView tvSys = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSys == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new ListitemLivePushChatBinding((AutoConstraintLayout) rootView, meCl, mePhoto, otherCl,
          otherPhoto, tvCl, tvMeContent, tvOtherContent, tvOtherName, tvStuCl, tvSys);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, such as one ending in
    // id/tvSys.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
