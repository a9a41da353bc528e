/*
 * Binds a layout rooted at an AutoRelativeLayout with four required children: an ImageView, a
 * ColorFiltButton, a Button and a nested AutoRelativeLayout exposed as tabView. Both inflate
 * overloads end in bind. bind resolves the children in declaration order and builds the binding
 * only when all four are present. If any is absent, it throws a NullPointerException naming the
 * first such ID.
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

public final class ContainerCategoryManageItemBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView categoryManageArrow;

  @NonNull
  public final ColorFiltButton tabBtn;

  @NonNull
  public final Button tabCursor;

  @NonNull
  public final AutoRelativeLayout tabView;

  private ContainerCategoryManageItemBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView categoryManageArrow, @NonNull ColorFiltButton tabBtn,
      @NonNull Button tabCursor, @NonNull AutoRelativeLayout tabView) {
    this.rootView = rootView;
    this.categoryManageArrow = categoryManageArrow;
    this.tabBtn = tabBtn;
    this.tabCursor = tabCursor;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerCategoryManageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerCategoryManageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies layout params. Attaching happens
    // next by addView, and attachToParent true with a null parent fails there.
    View root = inflater.inflate(AppResources.layout.container_category_manage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerCategoryManageItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      // The first three IDs match those of ContainerCategoryManageBinding, and tab_view is checked
      // last. If only tab_view is absent, three lookups succeed, id becomes tab_view, and that
      // name is reported.
      id = AppResources.id.category_manage_arrow;
      ImageView categoryManageArrow = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (categoryManageArrow == null) {
        break missingId;
      }

      id = AppResources.id.tab_btn;
      ColorFiltButton tabBtn = (ColorFiltButton) ViewLookup.findChildViewById(id, rootView);
      if (tabBtn == null) {
        break missingId;
      }

      id = AppResources.id.tab_cursor;
      Button tabCursor = (Button) ViewLookup.findChildViewById(id, rootView);
      if (tabCursor == null) {
        break missingId;
      }

      id = AppResources.id.tab_view;
      // A view under tab_view of any type other than AutoRelativeLayout throws ClassCastException
      // here rather than the missing-view error.
      AutoRelativeLayout tabView = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (tabView == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views. The root cast throws
      // ClassCastException if the layout's root has another type.
      return new ContainerCategoryManageItemBinding((AutoRelativeLayout) rootView, categoryManageArrow, tabBtn, tabCursor, tabView);
    }
    // Converts the ID that failed its lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
