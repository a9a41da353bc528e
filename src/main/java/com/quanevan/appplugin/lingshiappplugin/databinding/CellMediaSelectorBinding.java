/*
 * Binds cell_media_selector, a media picker cell, to its four child views under an
 * AutoRelativeLayout root. Both inflate overloads end in bind, which looks the children up in a
 * fixed order (default layout, image, index marker, select overlay) and constructs the binding
 * only when all four are found. Otherwise it throws a NullPointerException carrying the resource
 * name of the first child that was missing, so a layout edit that drops or renames one of these
 * IDs surfaces here.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;

import androidx.viewbinding.ViewBindings;

/**
 * 资源添加选择框
 * cell_media_selector.xml
 */

public final class CellMediaSelectorBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final RAutoLinearLayout llSelectDefault;

  public final ImageView mediaSelectorImgv;

  public final IndexView mediaSelectorSelected;

  public final AutoRelativeLayout mediaSelectorSelectview;

  /**
   * Reachable only from bind, which guarantees that every argument is non-null.
   */
  private CellMediaSelectorBinding(AutoRelativeLayout rootView,
      RAutoLinearLayout llSelectDefault, ImageView mediaSelectorImgv,
      IndexView mediaSelectorSelected,
      AutoRelativeLayout mediaSelectorSelectview) {
    this.rootView = rootView;
    this.llSelectDefault = llSelectDefault;
    this.mediaSelectorImgv = mediaSelectorImgv;
    this.mediaSelectorSelected = mediaSelectorSelected;
    this.mediaSelectorSelectview = mediaSelectorSelectview;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
   * attached.
   */
  public static CellMediaSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellMediaSelectorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.cell_media_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellMediaSelectorBinding bind(View rootView) {
    int id;
    // The labeled block lets each null check jump straight to the error path below. The only
    // normal way out of the block is the return.
    missingId: {
      id = AppResources.id.ll_select_default;
      RAutoLinearLayout llSelectDefault =
          (RAutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSelectDefault == null) {
        break missingId;
      }

      id = AppResources.id.media_selector_imgv;
      ImageView mediaSelectorImgv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mediaSelectorImgv == null) {
        break missingId;
      }

      id = AppResources.id.media_selector_selected;
      IndexView mediaSelectorSelected = (IndexView) ViewBindings.findChildViewById(rootView, id);
      if (mediaSelectorSelected == null) {
        break missingId;
      }

      id = AppResources.id.media_selector_selectview;
      AutoRelativeLayout mediaSelectorSelectview =
          (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediaSelectorSelectview == null) {
        break missingId;
      }

      return new CellMediaSelectorBinding((AutoRelativeLayout) rootView, llSelectDefault,
          mediaSelectorImgv, mediaSelectorSelected, mediaSelectorSelectview);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
