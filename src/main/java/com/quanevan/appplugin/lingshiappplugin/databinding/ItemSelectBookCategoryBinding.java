/*
 * Binds the item_select_book_category layout: an AutoFrameLayout root with a TextView, an
 * AutoRelativeLayout and one plain View child, each located by id. Callers get an instance through
 * inflate or bind. Every path runs the same ordered lookup that either fills all three fields or
 * throws a NullPointerException naming the first id that was not found.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemSelectBookCategoryBinding implements ViewBinding {
  private final AutoFrameLayout rootView;

  public final TextView categoryChild;

  public final AutoRelativeLayout typeContainer;

  /**
   * Held as a plain View, so any widget type carrying view_last_item_height satisfies the lookup.
   */
  public final View viewLastItemHeight;

  private ItemSelectBookCategoryBinding(AutoFrameLayout rootView,
      TextView categoryChild, AutoRelativeLayout typeContainer,
      View viewLastItemHeight) {
    this.rootView = rootView;
    this.categoryChild = categoryChild;
    this.typeContainer = typeContainer;
    this.viewLastItemHeight = viewLastItemHeight;
  }

  @Override
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  public static ItemSelectBookCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses attachToRoot false, and attachment is a separate addView step, so the returned
   * binding's root is the inflated view, not the parent.
   */
  public static ItemSelectBookCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_select_book_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSelectBookCategoryBinding bind(View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = AppResources.id.category_child;
      TextView categoryChild = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryChild == null) {
        break missingId;
      }

      id = AppResources.id.type_container;
      AutoRelativeLayout typeContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (typeContainer == null) {
        break missingId;
      }

      id = AppResources.id.view_last_item_height;
      // Unlike the other lookups there is no cast, so only absence, not type, can make this step
      // fail.
      View viewLastItemHeight = ViewBindings.findChildViewById(rootView, id);
      if (viewLastItemHeight == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the root cast to AutoFrameLayout is
      // the one remaining point of failure.
      return new ItemSelectBookCategoryBinding((AutoFrameLayout) rootView, categoryChild,
          typeContainer, viewLastItemHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
