/*
 * Wraps one inflated teaching-item layout and hands out typed references to its root and seven
 * named child views. Callers either use an inflate overload, which always ends in bind, or pass an
 * already inflated view straight to bind. bind looks up each child by resource id in a fixed order
 * and builds the object only when all are found. Otherwise it throws, so a constructed instance
 * never holds a null child view.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;

import androidx.viewbinding.ViewBindings;

public final class LayoutTeachingItemBigBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to AutoRelativeLayout, so bind
   * fails with ClassCastException if the layout's root is another type.
   */
  private final AutoRelativeLayout rootView;

  public final AutoRelativeLayout childContainer;

  public final View marginView;

  public final ColorFiltImageView teachingAction;

  public final TextView teachingAutorTv;

  public final RoundImageView teachingImgv;

  public final TextView teachingTitleTv;

  public final TextView tvReviewed;

  private LayoutTeachingItemBigBinding(AutoRelativeLayout rootView,
      AutoRelativeLayout childContainer, View marginView,
      ColorFiltImageView teachingAction, TextView teachingAutorTv,
      RoundImageView teachingImgv, TextView teachingTitleTv,
      TextView tvReviewed) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.marginView = marginView;
    this.teachingAction = teachingAction;
    this.teachingAutorTv = teachingAutorTv;
    this.teachingImgv = teachingImgv;
    this.teachingTitleTv = teachingTitleTv;
    this.tvReviewed = tvReviewed;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutTeachingItemBigBinding inflate(LayoutInflater inflater) {
    // With a null parent no layout params are generated for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static LayoutTeachingItemBigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps root pointing at the
    // inflated layout itself, because LayoutInflater returns the parent instead when it attaches;
    // parent still supplies the root's layout params.
    View root = inflater.inflate(AppResources.layout.layout_teaching_item_big, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutTeachingItemBigBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block past the constructor, and id still holds
    // the value of the view that was not found.
    missingId: {
      id = AppResources.id.child_container;
      AutoRelativeLayout childContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = AppResources.id.margin_view;
      View marginView = ViewBindings.findChildViewById(rootView, id);
      if (marginView == null) {
        break missingId;
      }

      id = AppResources.id.teaching_action;
      ColorFiltImageView teachingAction = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (teachingAction == null) {
        break missingId;
      }

      id = AppResources.id.teaching_autor_tv;
      TextView teachingAutorTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (teachingAutorTv == null) {
        break missingId;
      }

      id = AppResources.id.teaching_imgv;
      RoundImageView teachingImgv = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (teachingImgv == null) {
        break missingId;
      }

      id = AppResources.id.teaching_title_tv;
      TextView teachingTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (teachingTitleTv == null) {
        break missingId;
      }

      id = AppResources.id.tv_reviewed;
      TextView tvReviewed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReviewed == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new LayoutTeachingItemBigBinding((AutoRelativeLayout) rootView, childContainer,
          marginView, teachingAction, teachingAutorTv, teachingImgv, teachingTitleTv, tvReviewed);
    }
    // If child_container and margin_view are both absent, only child_container is reported,
    // because the break happens at the first failure; getResourceName gives that id in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
