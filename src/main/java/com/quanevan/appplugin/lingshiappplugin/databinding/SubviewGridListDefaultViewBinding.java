/*
 * Gives typed access to the subview_grid_list_default_view layout: a button, a container, header
 * and content texts, an image and two placeholder views under an AutoLinearLayout root. Both
 * inflate overloads create the root and pass it to bind. bind resolves the seven children in a
 * fixed order and builds the binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first absent id, and the remaining children are not looked up.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

public final class SubviewGridListDefaultViewBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  /**
   * Typed as ColorFiltButton, so the view under grid_list_default_btn must be that class or a
   * subclass, or bind fails its cast.
   */
  public final ColorFiltButton gridListDefaultBtn;

  public final AutoRelativeLayout gridListDefaultContainer;

  public final TextView gridListDefaultContent;

  public final TextView gridListDefaultHeader;

  public final ImageView gridListDefaultImg;

  /**
   * Both placeholders are typed as plain View, so bind accepts any view class under their ids and
   * only checks presence.
   */
  public final View gridListDefaultListHeadPlaceholder;

  public final View gridListDefaultTopHeadPlaceholder;

  private SubviewGridListDefaultViewBinding(AutoLinearLayout rootView,
      ColorFiltButton gridListDefaultBtn,
      AutoRelativeLayout gridListDefaultContainer,
      TextView gridListDefaultContent, TextView gridListDefaultHeader,
      ImageView gridListDefaultImg, View gridListDefaultListHeadPlaceholder,
      View gridListDefaultTopHeadPlaceholder) {
    this.rootView = rootView;
    this.gridListDefaultBtn = gridListDefaultBtn;
    this.gridListDefaultContainer = gridListDefaultContainer;
    this.gridListDefaultContent = gridListDefaultContent;
    this.gridListDefaultHeader = gridListDefaultHeader;
    this.gridListDefaultImg = gridListDefaultImg;
    this.gridListDefaultListHeadPlaceholder = gridListDefaultListHeadPlaceholder;
    this.gridListDefaultTopHeadPlaceholder = gridListDefaultTopHeadPlaceholder;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static SubviewGridListDefaultViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubviewGridListDefaultViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root instead of parent; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.subview_grid_list_default_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubviewGridListDefaultViewBinding bind(View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in the same order as the fields, and id is reassigned before each one so a break
    // leaves it pointing at the failure.
    missingId: {
      id = AppResources.id.grid_list_default_btn;
      // Null sends control to the throw; a present view of the wrong class raises
      // ClassCastException here instead.
      ColorFiltButton gridListDefaultBtn = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (gridListDefaultBtn == null) {
        break missingId;
      }

      id = AppResources.id.grid_list_default_container;
      AutoRelativeLayout gridListDefaultContainer = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (gridListDefaultContainer == null) {
        break missingId;
      }

      id = AppResources.id.grid_list_default_content;
      TextView gridListDefaultContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (gridListDefaultContent == null) {
        break missingId;
      }

      id = AppResources.id.grid_list_default_header;
      TextView gridListDefaultHeader = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (gridListDefaultHeader == null) {
        break missingId;
      }

      id = AppResources.id.grid_list_default_img;
      ImageView gridListDefaultImg = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (gridListDefaultImg == null) {
        break missingId;
      }

      id = AppResources.id.grid_list_default_list_head_placeholder;
      // No cast is needed because the field's type is View itself.
      View gridListDefaultListHeadPlaceholder = ViewFinder.findChildViewById(id, rootView);
      if (gridListDefaultListHeadPlaceholder == null) {
        break missingId;
      }

      id = AppResources.id.grid_list_default_top_head_placeholder;
      View gridListDefaultTopHeadPlaceholder = ViewFinder.findChildViewById(id, rootView);
      if (gridListDefaultTopHeadPlaceholder == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly; several
      // neighbours share a type, so a swap would still compile but bind the wrong views.
      return new SubviewGridListDefaultViewBinding((AutoLinearLayout) rootView, gridListDefaultBtn,
          gridListDefaultContainer, gridListDefaultContent, gridListDefaultHeader, gridListDefaultImg,
          gridListDefaultListHeadPlaceholder, gridListDefaultTopHeadPlaceholder);
    }
    // Example: if the first four lookups succeed but grid_list_default_img is missing, id holds
    // that id here, the message names it and both placeholder lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
