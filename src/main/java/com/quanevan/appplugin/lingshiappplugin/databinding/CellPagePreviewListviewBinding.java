/*
 * Binds cell_page_preview_listview, the list form of the multi-image preview. It exposes the
 * empty-state layout allNoData and the RecyclerView of pages under an AutoRelativeLayout root.
 * Both inflate overloads funnel into bind, which looks up the two children in that order and
 * either returns a complete binding or throws, naming the first ID it could not find. Which of the
 * two is shown is left to the caller; this class only holds references.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

/**
 * 多张图片预览
 */

public final class CellPagePreviewListviewBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final AutoLinearLayout allNoData;

  public final RecyclerView rvPagesTextList;

  private CellPagePreviewListviewBinding(AutoRelativeLayout rootView,
      AutoLinearLayout allNoData, RecyclerView rvPagesTextList) {
    this.rootView = rootView;
    this.allNoData = allNoData;
    this.rvPagesTextList = rvPagesTextList;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static CellPagePreviewListviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPagePreviewListviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.cell_page_preview_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on a root inflated elsewhere, as long as it comes from this layout. A root of
   * another type fails the cast on return.
   */
  public static CellPagePreviewListviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.all_no_data;
      AutoLinearLayout allNoData = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (allNoData == null) {
        break missingId;
      }

      // Checked only after allNoData was found, so a layout missing both reports all_no_data.
      id = AppResources.id.rv_pages_text_list;
      RecyclerView rvPagesTextList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPagesTextList == null) {
        break missingId;
      }

      return new CellPagePreviewListviewBinding((AutoRelativeLayout) rootView, allNoData,
          rvPagesTextList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
