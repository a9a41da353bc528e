/*
 * Binds the product item layout's child views to typed fields, so callers reach each child without
 * repeated lookups. A caller either uses one of the inflate methods, which inflate the layout
 * resource and pass the new root to bind, or calls bind on a view tree it already inflated. bind
 * looks up thirteen children by resource id in a fixed order and builds the binding only when
 * every one is found. The first id that is absent ends the lookups and is named in a
 * NullPointerException. All fields are final and set once in the private constructor, so a binding
 * stays tied to one view tree.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.ruffian.library.widget.RTextView;

import viewutil.ViewLookup;

public final class ProductItemLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that was passed to bind, cast to its
   * concrete layout type.
   */
  private final AutoRelativeLayout rootView;

  /**
   * Children are public final fields so adapter code reads them directly; each is non-null once
   * bind has returned.
   */
  public final AutoRelativeLayout arlCoverBg;

  public final RoundImageView baseCover;

  public final TextView baseTitleBottom;

  public final TextView baseTitleTime;

  public final TextView bookRedDotTv;

  public final TextView booksContentFlag;

  public final AutoLinearLayout childLayout;

  public final ColorFiltImageView collectBtn;

  public final ColorFiltImageView deleteBtn;

  public final RTextView flagCfiv;

  public final View grayView;

  public final IndexView index;

  public final TextView tvTeacherTag;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it has
   * checked for null.
   */
  private ProductItemLayoutBinding(AutoRelativeLayout rootView,
      AutoRelativeLayout arlCoverBg, RoundImageView baseCover,
      TextView baseTitleBottom, TextView baseTitleTime,
      TextView bookRedDotTv, TextView booksContentFlag,
      AutoLinearLayout childLayout, ColorFiltImageView collectBtn,
      ColorFiltImageView deleteBtn, RTextView flagCfiv, View grayView,
      IndexView index, TextView tvTeacherTag) {
    this.rootView = rootView;
    this.arlCoverBg = arlCoverBg;
    this.baseCover = baseCover;
    this.baseTitleBottom = baseTitleBottom;
    this.baseTitleTime = baseTitleTime;
    this.bookRedDotTv = bookRedDotTv;
    this.booksContentFlag = booksContentFlag;
    this.childLayout = childLayout;
    this.collectBtn = collectBtn;
    this.deleteBtn = deleteBtn;
    this.flagCfiv = flagCfiv;
    this.grayView = grayView;
    this.index = index;
    this.tvTeacherTag = tvTeacherTag;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static ProductItemLayoutBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  public static ProductItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from that
    // parent without adding it; attaching is done on the next lines instead. If attachToParent is
    // true and parent is null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(AppResources.layout.product_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding's getRoot is the inflated item root, not the parent.
    return bind(root);
  }

  public static ProductItemLayoutBinding bind(View rootView) {
    int id;
    // The labeled block is a shared failure exit. Any lookup that returns null breaks past the
    // return, and id still holds the id of that lookup, which the code after the block reports.
    missingId: {
      id = AppResources.id.arl_cover_bg;
      AutoRelativeLayout arlCoverBg = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (arlCoverBg == null) {
        break missingId;
      }

      id = AppResources.id.base_cover;
      RoundImageView baseCover = (RoundImageView) ViewLookup.findChildViewById(id, rootView);
      if (baseCover == null) {
        break missingId;
      }

      id = AppResources.id.base_title_bottom;
      TextView baseTitleBottom = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (baseTitleBottom == null) {
        break missingId;
      }

      id = AppResources.id.base_title_time;
      TextView baseTitleTime = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (baseTitleTime == null) {
        break missingId;
      }

      id = AppResources.id.book_red_dot_tv;
      TextView bookRedDotTv = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (bookRedDotTv == null) {
        break missingId;
      }

      id = AppResources.id.books_content_flag;
      TextView booksContentFlag = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (booksContentFlag == null) {
        break missingId;
      }

      id = AppResources.id.child_layout;
      AutoLinearLayout childLayout = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (childLayout == null) {
        break missingId;
      }

      id = AppResources.id.collect_btn;
      ColorFiltImageView collectBtn = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (collectBtn == null) {
        break missingId;
      }

      id = AppResources.id.delete_btn;
      ColorFiltImageView deleteBtn = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (deleteBtn == null) {
        break missingId;
      }

      id = AppResources.id.flag_cfiv;
      RTextView flagCfiv = (RTextView) ViewLookup.findChildViewById(id, rootView);
      if (flagCfiv == null) {
        break missingId;
      }

      id = AppResources.id.gray_view;
      // No cast is needed because the field is typed as a plain View.
      View grayView = ViewLookup.findChildViewById(id, rootView);
      if (grayView == null) {
        break missingId;
      }

      id = AppResources.id.index;
      IndexView index = (IndexView) ViewLookup.findChildViewById(id, rootView);
      if (index == null) {
        break missingId;
      }

      id = AppResources.id.tv_teacher_tag;
      TextView tvTeacherTag = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvTeacherTag == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups are non-null. The cast assumes the layout's top
      // element is an AutoRelativeLayout; a root of another type fails here with a
      // ClassCastException.
      return new ProductItemLayoutBinding((AutoRelativeLayout) rootView, arlCoverBg, baseCover,
          baseTitleBottom, baseTitleTime, bookRedDotTv, booksContentFlag, childLayout, collectBtn,
          deleteBtn, flagCfiv, grayView, index, tvTeacherTag);
    }
    // Example: if delete_btn is absent, the first eight lookups succeed and id holds
    // AppResources.id.delete_btn. The message then ends with that id's resource name in
    // package:type/entry form, and the later lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
