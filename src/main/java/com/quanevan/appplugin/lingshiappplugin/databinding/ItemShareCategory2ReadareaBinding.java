/*
 * Wraps the item_share_category_2_readarea layout, an AutoRelativeLayout root holding a TextView
 * and a CheckBox. The inflate methods produce the view and pass it to bind. bind finds both
 * children by id, in order, before constructing the binding. Nothing about the views is changed
 * here; the class only collects references.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemShareCategory2ReadareaBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  /**
   * Final public fields, each guaranteed non-null because the constructor is reached only after
   * both lookups succeed.
   */
  public final TextView shareToReadAreaCategoryName;

  public final CheckBox shareToReadStatus;

  private ItemShareCategory2ReadareaBinding(AutoRelativeLayout rootView,
      TextView shareToReadAreaCategoryName, CheckBox shareToReadStatus) {
    this.rootView = rootView;
    this.shareToReadAreaCategoryName = shareToReadAreaCategoryName;
    this.shareToReadStatus = shareToReadStatus;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static ItemShareCategory2ReadareaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent may be null and is used only as the inflater's
   * layout-parameter source.
   */
  public static ItemShareCategory2ReadareaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_share_category_2_readarea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemShareCategory2ReadareaBinding bind(View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = AppResources.id.share_to_read_area_category_name;
      TextView shareToReadAreaCategoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareToReadAreaCategoryName == null) {
        break missingId;
      }

      id = AppResources.id.share_to_read_status;
      // Reached only if share_to_read_area_category_name was found; the id variable now points at
      // share_to_read_status for the error message.
      CheckBox shareToReadStatus = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (shareToReadStatus == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast to AutoRelativeLayout and fails with
      // ClassCastException if it has another type.
      return new ItemShareCategory2ReadareaBinding((AutoRelativeLayout) rootView,
          shareToReadAreaCategoryName, shareToReadStatus);
    }
    // Two lookups mean two possible messages: one naming the TextView's id and one naming the
    // CheckBox's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
