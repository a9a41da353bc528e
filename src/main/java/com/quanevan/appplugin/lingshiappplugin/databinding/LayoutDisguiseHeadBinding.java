/*
 * Binds the views of the layout_disguise_head layout to typed final fields, so callers reach each
 * child without doing their own lookups. Either inflate overload turns the layout resource into a
 * view tree and hands its root to bind. bind looks up each required child by id, casts it to its
 * declared widget type and passes them all to the private constructor. A binding is only built
 * with every field non-null. A child that cannot be found ends in a NullPointerException naming
 * the missing id, instead of a partly filled object.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CircleImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import androidx.viewbinding.ViewBindings;

public final class LayoutDisguiseHeadBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind stores this same object here and in
   * rootLayout.
   */
  private final AutoConstraintLayout rootView;

  public final CircleImageView backgroundIv;

  public final ColorFiltImageView disguiseIv;

  public final TextView hnTag;

  public final TextView levelTestIv;

  public final TextView newLevel;

  /**
   * Not a separate child: bind fills it by casting the root view itself, so it is the same object
   * getRoot() returns.
   */
  public final AutoConstraintLayout rootLayout;

  public final ImageView shadowIv;

  public final CircleImageView sourceIv;

  public final View viewLineOne;

  private LayoutDisguiseHeadBinding(AutoConstraintLayout rootView, CircleImageView backgroundIv,
      ColorFiltImageView disguiseIv, TextView hnTag, TextView levelTestIv, TextView newLevel,
      AutoConstraintLayout rootLayout, ImageView shadowIv, CircleImageView sourceIv,
      View viewLineOne) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.disguiseIv = disguiseIv;
    this.hnTag = hnTag;
    this.levelTestIv = levelTestIv;
    this.newLevel = newLevel;
    this.rootLayout = rootLayout;
    this.shadowIv = shadowIv;
    this.sourceIv = sourceIv;
    this.viewLineOne = viewLineOne;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutDisguiseHeadBinding inflate(LayoutInflater inflater) {
    // Inflates detached and with no parent for layout params; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  public static LayoutDisguiseHeadBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand, because with attachToRoot true the inflater
    // returns parent instead of the inflated root, and bind would then search the wrong view.
    // parent may be null only when attachToParent is false, since addView is called on it.
    View root = inflater.inflate(AppResources.layout.layout_disguise_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutDisguiseHeadBinding bind(View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.id.background_iv;
      CircleImageView backgroundIv = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = AppResources.id.disguise_iv;
      ColorFiltImageView disguiseIv = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (disguiseIv == null) {
        break missingId;
      }

      id = AppResources.id.hn_tag;
      TextView hnTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hnTag == null) {
        break missingId;
      }

      id = AppResources.id.level_test_iv;
      TextView levelTestIv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (levelTestIv == null) {
        break missingId;
      }

      id = AppResources.id.new_level;
      TextView newLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newLevel == null) {
        break missingId;
      }

      // The root must itself be an AutoConstraintLayout; otherwise this cast throws
      // ClassCastException after the five lookups above have already succeeded.
      AutoConstraintLayout rootLayout = (AutoConstraintLayout) rootView;

      id = AppResources.id.shadow_iv;
      ImageView shadowIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shadowIv == null) {
        break missingId;
      }

      id = AppResources.id.source_iv;
      CircleImageView sourceIv = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (sourceIv == null) {
        break missingId;
      }

      id = AppResources.id.view_line_one;
      View viewLineOne = ViewBindings.findChildViewById(rootView, id);
      if (viewLineOne == null) {
        break missingId;
      }

      return new LayoutDisguiseHeadBinding((AutoConstraintLayout) rootView, backgroundIv,
          disguiseIv, hnTag, levelTestIv, newLevel, rootLayout, shadowIv, sourceIv, viewLineOne);
    }
    // id still holds the last id tried, which is the one whose lookup returned null. For example,
    // if shadow_iv is absent the message names shadow_iv, resolved through the root's Resources to
    // its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
