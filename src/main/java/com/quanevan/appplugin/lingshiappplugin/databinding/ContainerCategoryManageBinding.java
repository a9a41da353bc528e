/*
 * Binds a layout rooted at an AutoRelativeLayout with three required children: an ImageView, a
 * ColorFiltButton and a Button. inflate builds the view tree and delegates to bind. bind finds the
 * children in a fixed order and constructs the binding only if all three exist. Otherwise it
 * throws a NullPointerException naming the first ID not found.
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

public final class ContainerCategoryManageBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView categoryManageArrow;

  @NonNull
  public final ColorFiltButton tabBtn;

  @NonNull
  public final Button tabCursor;

  private ContainerCategoryManageBinding(@NonNull AutoRelativeLayout rootView,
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
  public static ContainerCategoryManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerCategoryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached but with layout params from parent. It is added to parent only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(AppResources.layout.container_category_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerCategoryManageBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported. If both tab_btn and tab_cursor are absent, only
      // tab_btn appears in the message, because the block breaks at the first null.
      id = AppResources.id.category_manage_arrow;
      ImageView categoryManageArrow = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (categoryManageArrow == null) {
        break missingId;
      }

      id = AppResources.id.tab_btn;
      // A view found under tab_btn that is not a ColorFiltButton throws ClassCastException here
      // rather than the missing-view error.
      ColorFiltButton tabBtn = (ColorFiltButton) ViewLookup.findChildViewById(id, rootView);
      if (tabBtn == null) {
        break missingId;
      }

      id = AppResources.id.tab_cursor;
      Button tabCursor = (Button) ViewLookup.findChildViewById(id, rootView);
      if (tabCursor == null) {
        break missingId;
      }

      // Runs only after all three lookups succeeded. The cast throws ClassCastException if the
      // root is not an AutoRelativeLayout.
      return new ContainerCategoryManageBinding((AutoRelativeLayout) rootView, categoryManageArrow,
          tabBtn, tabCursor);
    }
    // id holds the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
