/*
 * Binds the views of the dialog_change_snap_new layout to typed final fields, so callers use
 * cancel, sure, title and the rest without looking up IDs. inflate builds the view tree and passes
 * its root to bind. bind looks up each child ID in a fixed order, stops at the first one that is
 * absent, and throws with that ID's resource name. Only a fully resolved set of nine children
 * reaches the private constructor, so every public field of a returned instance holds a non-null
 * view.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.DisguiseImageView;
import com.zhy.autolayout.AutoConstraintLayout;

public final class DialogChangeSnapNewBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout rootLayout;
  @NonNull
  public final AppCompatTextView cancel;
  @NonNull
  public final AppCompatTextView chooseOne;
  @NonNull
  public final AppCompatImageView chooseOneSign;
  @NonNull
  public final AppCompatTextView chooseTwo;
  @NonNull
  public final AppCompatImageView chooseTwoSign;
  @NonNull
  public final AutoConstraintLayout contentLayout;

  @NonNull
  public final DisguiseImageView image;
  @NonNull
  public final AppCompatTextView sure;
  @NonNull
  public final AppCompatTextView title;
  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogChangeSnapNewBinding(@NonNull AutoConstraintLayout rootLayout,
      @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView chooseOne,
      @NonNull AppCompatImageView chooseOneSign, @NonNull AppCompatTextView chooseTwo,
      @NonNull AppCompatImageView chooseTwoSign,  @NonNull AutoConstraintLayout contentLayout,
      @NonNull DisguiseImageView image, @NonNull AppCompatTextView sure,
      @NonNull AppCompatTextView title) {
    this.rootLayout = rootLayout;
    this.cancel = cancel;
    this.chooseOne = chooseOne;
    this.chooseOneSign = chooseOneSign;
    this.chooseTwo = chooseTwo;
    this.chooseTwoSign = chooseTwoSign;
    this.contentLayout = contentLayout;
    this.image = image;
    this.sure = sure;
    this.title = title;
  }

  @NonNull
  @Override
  public AutoConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogChangeSnapNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added by hand below; when attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_change_snap_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be an AutoConstraintLayout, or the cast in the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static DialogChangeSnapNewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so breaking out of this block leaves the
    // failing ID behind for the message below; for example, if chooseOne is found but
    // chooseOneSign is not, the exception names chooseOneSign.
    missingId: {
      id = R.id.cancel;
      AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.chooseOne;
      AppCompatTextView chooseOne = ViewBindings.findChildViewById(rootView, id);
      if (chooseOne == null) {
        break missingId;
      }

      id = R.id.chooseOneSign;
      AppCompatImageView chooseOneSign = ViewBindings.findChildViewById(rootView, id);
      if (chooseOneSign == null) {
        break missingId;
      }

      id = R.id.chooseTwo;
      AppCompatTextView chooseTwo = ViewBindings.findChildViewById(rootView, id);
      if (chooseTwo == null) {
        break missingId;
      }

      id = R.id.chooseTwoSign;
      AppCompatImageView chooseTwoSign = ViewBindings.findChildViewById(rootView, id);
      if (chooseTwoSign == null) {
        break missingId;
      }

      // The layout ID cl is stored in the contentLayout field.
      id = R.id.cl;
        AutoConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      // The layout ID iv is stored in the image field.
      id = R.id.iv;
      DisguiseImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.sure;
      AppCompatTextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; argument order must match the constructor's
      // parameters.
      return new DialogChangeSnapNewBinding((AutoConstraintLayout) rootView, cancel, chooseOne,
          chooseOneSign, chooseTwo, chooseTwoSign, cl, iv, sure, title);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names a
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
