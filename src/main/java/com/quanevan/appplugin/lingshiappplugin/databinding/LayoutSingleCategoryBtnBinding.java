/*
 * Binds the layout_single_category_btn layout: a relative-layout root with a color-filtered
 * button, a delete button, a circular image, an IndexView and a tab-cursor button. bind resolves
 * these five children by id in field order and takes head directly from the root. It builds a
 * holder in which head and getRoot return the same object. Any missing child stops the sequence
 * and raises an exception naming that child's id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CircleImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;

import views.ViewFinder;

public final class LayoutSingleCategoryBtnBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final ColorFiltButton btn;

  public final Button deleteBtn;

  public final CircleImageView editTitleBtn;

  /**
   * Refers to the same instance as rootView, not to a separate child; bind performs no lookup for
   * it.
   */
  public final AutoRelativeLayout head;

  public final IndexView indexBtn;

  public final Button tabCursor;

  private LayoutSingleCategoryBtnBinding(AutoRelativeLayout rootView,
      ColorFiltButton btn, Button deleteBtn,
      CircleImageView editTitleBtn, AutoRelativeLayout head,
      IndexView indexBtn, Button tabCursor) {
    this.rootView = rootView;
    this.btn = btn;
    this.deleteBtn = deleteBtn;
    this.editTitleBtn = editTitleBtn;
    this.head = head;
    this.indexBtn = indexBtn;
    this.tabCursor = tabCursor;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutSingleCategoryBtnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutSingleCategoryBtnBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that bind sees the layout root. A true
    // attachToParent then calls addView on parent, which must not be null.
    View root = inflater.inflate(AppResources.layout.layout_single_category_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutSingleCategoryBtnBinding bind(View rootView) {
    // A missing required child leaves the block with its id still in "id".
    int id;
    // Order matters for the message: btn, delete_btn and edit_title_btn are checked before head is
    // taken, then index_btn and tab_cursor. If both delete_btn and tab_cursor are absent, only
    // delete_btn is reported.
    missingId: {
      id = AppResources.id.btn;
      ColorFiltButton btn = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (btn == null) {
        break missingId;
      }

      id = AppResources.id.delete_btn;
      Button deleteBtn = (Button) ViewFinder.findChildViewById(id, rootView);
      if (deleteBtn == null) {
        break missingId;
      }

      id = AppResources.id.edit_title_btn;
      CircleImageView editTitleBtn = (CircleImageView) ViewFinder.findChildViewById(id, rootView);
      if (editTitleBtn == null) {
        break missingId;
      }

      // The root layout itself is the "head" view.
      AutoRelativeLayout head = (AutoRelativeLayout) rootView;

      id = AppResources.id.index_btn;
      IndexView indexBtn = (IndexView) ViewFinder.findChildViewById(id, rootView);
      if (indexBtn == null) {
        break missingId;
      }

      id = AppResources.id.tab_cursor;
      Button tabCursor = (Button) ViewFinder.findChildViewById(id, rootView);
      if (tabCursor == null) {
        break missingId;
      }

      // The root is cast again here. It is the same object already cast into head, so both
      // arguments hold one instance.
      return new LayoutSingleCategoryBtnBinding((AutoRelativeLayout) rootView, btn, deleteBtn,
          editTitleBtn, head, indexBtn, tabCursor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
