/*
 * Binds the select-book variant of the product item layout. It uses the same thirteen child ids as
 * the product item binding, but the cover is an RImageView. Callers either call inflate, which
 * inflates the layout resource and hands the root to bind, or call bind on a tree they already
 * have. bind finds each child by resource id in a fixed order and returns a binding only when all
 * are present. The first missing id is reported through a NullPointerException whose message
 * carries that id's resource name.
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
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import viewutil.ViewLookup;

public final class ProductItemLayoutSelectBookBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view bind received, cast to AutoRelativeLayout.
   */
  private final AutoRelativeLayout rootView;

  public final AutoRelativeLayout arlCoverBg;

  /**
   * Typed as RImageView here; code written against the product item binding, where the cover is a
   * RoundImageView, cannot share this field's type.
   */
  public final RImageView baseCover;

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
   * Private, so instances come only from bind, and every argument has passed a null check there.
   */
  private ProductItemLayoutSelectBookBinding(AutoRelativeLayout rootView,
      AutoRelativeLayout arlCoverBg, RImageView baseCover,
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

  public static ProductItemLayoutSelectBookBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ProductItemLayoutSelectBookBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params for the root here; the view is added by
    // the explicit addView below. attachToParent true with a null parent throws a
    // NullPointerException at that call.
    View root = inflater.inflate(AppResources.layout.product_item_layout_select_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // getRoot on the result returns the inflated item root, not the parent.
    return bind(root);
  }

  public static ProductItemLayoutSelectBookBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block past the return. id keeps the id of the lookup
    // that failed, so the exception after the block names exactly that view.
    missingId: {
      id = AppResources.id.arl_cover_bg;
      AutoRelativeLayout arlCoverBg = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (arlCoverBg == null) {
        break missingId;
      }

      id = AppResources.id.base_cover;
      // If the view under base_cover is not an RImageView, the cast throws a ClassCastException
      // rather than taking the missing-view path.
      RImageView baseCover = (RImageView) ViewLookup.findChildViewById(id, rootView);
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
      // Kept as a plain View, so any view type under gray_view is accepted.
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

      // Runs only after all thirteen lookups succeed. It casts the root to AutoRelativeLayout, so
      // the layout's top element must be that type.
      return new ProductItemLayoutSelectBookBinding((AutoRelativeLayout) rootView, arlCoverBg,
          baseCover, baseTitleBottom, baseTitleTime, bookRedDotTv, booksContentFlag, childLayout,
          collectBtn, deleteBtn, flagCfiv, grayView, index, tvTeacherTag);
    }
    // Example: if index is absent, the eleven earlier lookups pass, id holds
    // AppResources.id.index, and the message ends with that id's package:type/entry name. The
    // tv_teacher_tag lookup is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
