/*
 * Binds the book-category popup layout: a close button, two linear containers and a RecyclerView
 * under an AutoRelativeLayout root. Callers either inflate it through one of the inflate methods
 * or bind an existing tree. Both paths end in bind, which looks up the four children by resource
 * id in a fixed order. The binding is returned only if all four are found; otherwise bind throws a
 * NullPointerException naming the first id that is missing. Fields are final, so one binding
 * serves one view tree.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import viewutil.ViewLookup;

public final class SelectBookCategoryPopupViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view bind received, cast to AutoRelativeLayout.
   */
  private final AutoRelativeLayout rootView;

  public final AutoLinearLayout categoryContainer;

  public final ColorFiltImageView ivClose;

  public final AutoLinearLayout layoutParent;

  /**
   * The category list; this binding only exposes it, and any adapter or layout manager is set by
   * the caller.
   */
  public final RecyclerView rvSelectBookCategory;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private SelectBookCategoryPopupViewBinding(AutoRelativeLayout rootView,
      AutoLinearLayout categoryContainer, ColorFiltImageView ivClose,
      AutoLinearLayout layoutParent, RecyclerView rvSelectBookCategory) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.ivClose = ivClose;
    this.layoutParent = layoutParent;
    this.rvSelectBookCategory = rvSelectBookCategory;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static SelectBookCategoryPopupViewBinding inflate(LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  public static SelectBookCategoryPopupViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout params for the root without adding it; the explicit
    // addView below does the attaching. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(AppResources.layout.select_book_category_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // getRoot on the result is the inflated popup root, not the parent.
    return bind(root);
  }

  public static SelectBookCategoryPopupViewBinding bind(View rootView) {
    int id;
    // The label is the common failure exit: a null lookup breaks past the return, and id names the
    // view that was not found.
    missingId: {
      id = AppResources.id.category_container;
      AutoLinearLayout categoryContainer = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (categoryContainer == null) {
        break missingId;
      }

      id = AppResources.id.iv_close;
      ColorFiltImageView ivClose = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = AppResources.id.layout_parent;
      AutoLinearLayout layoutParent = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (layoutParent == null) {
        break missingId;
      }

      id = AppResources.id.rv_select_book_category;
      RecyclerView rvSelectBookCategory = (RecyclerView) ViewLookup.findChildViewById(id, rootView);
      if (rvSelectBookCategory == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root cast requires the layout's top
      // element to be an AutoRelativeLayout.
      return new SelectBookCategoryPopupViewBinding((AutoRelativeLayout) rootView,
          categoryContainer, ivClose, layoutParent, rvSelectBookCategory);
    }
    // Example: if layout_parent is missing, category_container and iv_close pass, id holds
    // layout_parent, and the message ends with its package:type/entry name.
    // rv_select_book_category is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
