/*
 * Binds a layout rooted at an AutoRelativeLayout with three required children, looked up by the
 * same IDs as in ContainerCategoryManageBinding but inflated from container_category_manage_small.
 * inflate builds the view and delegates to bind. bind builds the binding only when every child is
 * found, and otherwise throws a NullPointerException naming the first ID not found.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import util.ViewLookup;

public final class ContainerCategoryManageSmallBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView categoryManageArrow;

  @NonNull
  public final ColorFiltButton tabBtn;

  @NonNull
  public final Button tabCursor;

  private ContainerCategoryManageSmallBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView categoryManageArrow, @NonNull ColorFiltButton tabBtn,
      @NonNull Button tabCursor) {
    this.rootView = rootView;
    this.categoryManageArrow = categoryManageArrow;
    this.tabBtn = tabBtn;
    this.tabCursor = tabCursor;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerCategoryManageSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerCategoryManageSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params come from parent. A requested attach calls
    // parent.addView and therefore needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.container_category_manage_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerCategoryManageSmallBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      // The checks run in a fixed order. If category_manage_arrow is absent, it is reported even
      // when later IDs are also absent.
      id = AppResources.id.category_manage_arrow;
      ImageView categoryManageArrow = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (categoryManageArrow == null) {
        break missingId;
      }

      id = AppResources.id.tab_btn;
      // A view under tab_btn that is not a ColorFiltButton fails this cast with ClassCastException
      // instead of the missing-view error.
      ColorFiltButton tabBtn = (ColorFiltButton) ViewLookup.findChildViewById(id, rootView);
      if (tabBtn == null) {
        break missingId;
      }

      id = AppResources.id.tab_cursor;
      Button tabCursor = (Button) ViewLookup.findChildViewById(id, rootView);
      if (tabCursor == null) {
        break missingId;
      }

      // Only reached when all three children were found. The root cast fails with
      // ClassCastException if the root is not an AutoRelativeLayout.
      return new ContainerCategoryManageSmallBinding((AutoRelativeLayout) rootView,
          categoryManageArrow, tabBtn, tabCursor);
    }
    // id still holds the ID whose lookup returned null, and its resource name becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
