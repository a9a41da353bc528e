/*
 * Gives typed access to the views of the select-book variant of the courseware item layout.
 * inflate builds that layout and hands the tree to bind, which resolves thirteen child views in a
 * fixed order and wraps them, with the root, in an instance whose fields are final. Compared with
 * the plain courseware item binding, the cover is an RImageView, a grayView and an IndexView are
 * added, and the share button is found under share_btn instead of iv_share.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.ViewFinder;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public final class CoursewareItemLayoutSelectBookBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower AutoRelativeLayout type, so callers need no cast.
   */
  private final AutoRelativeLayout rootView;

  public final AutoRelativeLayout arlCoverBg;

  public final RImageView baseCover;

  public final TextView baseTitleBottom;

  public final TextView baseTitleTime;

  public final TextView bookRedDotTv;

  public final TextView booksContentFlag;

  public final AutoLinearLayout childLayout;

  public final ColorFiltImageView collectBtn;

  public final RTextView flagCfiv;

  public final View grayView;

  /**
   * Found under the id named index and typed as the project's IndexView.
   */
  public final IndexView index;

  public final ColorFiltImageView ivDelete;

  public final ColorFiltImageView shareBtn;

  /**
   * Private, so every instance comes from bind with all thirteen views already checked for null.
   */
  private CoursewareItemLayoutSelectBookBinding(AutoRelativeLayout rootView,
      AutoRelativeLayout arlCoverBg, RImageView baseCover, TextView baseTitleBottom,
      TextView baseTitleTime, TextView bookRedDotTv, TextView booksContentFlag,
      AutoLinearLayout childLayout, ColorFiltImageView collectBtn, RTextView flagCfiv,
      View grayView, IndexView index, ColorFiltImageView ivDelete, ColorFiltImageView shareBtn) {
    this.rootView = rootView;
    this.arlCoverBg = arlCoverBg;
    this.baseCover = baseCover;
    this.baseTitleBottom = baseTitleBottom;
    this.baseTitleTime = baseTitleTime;
    this.bookRedDotTv = bookRedDotTv;
    this.booksContentFlag = booksContentFlag;
    this.childLayout = childLayout;
    this.collectBtn = collectBtn;
    this.flagCfiv = flagCfiv;
    this.grayView = grayView;
    this.index = index;
    this.ivDelete = ivDelete;
    this.shareBtn = shareBtn;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds an unattached tree with no parent, so the root gets no layout parameters from a
   * container.
   */
  public static CoursewareItemLayoutSelectBookBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CoursewareItemLayoutSelectBookBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is turned off here even when attachToParent is true, so that a single addView on
    // the next line attaches the root; parent must then be non-null.
    View root = inflater.inflate(AppResources.layout.courseware_item_layout_select_book, 
      parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be an AutoRelativeLayout, because the return casts it, while the children only
   * need to match the casts below.
   */
  public static CoursewareItemLayoutSelectBookBinding bind(View rootView) {
    // After an early exit, this still holds the id whose lookup returned null, for use in the
    // error message.
    int id;
    // A null result at any step breaks out of this block straight to the throw, so no partly
    // filled binding is ever built.
    missingId: {
      id = AppResources.id.arl_cover_bg;
      AutoRelativeLayout arlCoverBg = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (arlCoverBg == null) {
        break missingId;
      }

      id = AppResources.id.base_cover;
      RImageView baseCover = (RImageView) ViewFinder.findChildViewById(id, rootView);
      if (baseCover == null) {
        break missingId;
      }

      id = AppResources.id.base_title_bottom;
      TextView baseTitleBottom = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (baseTitleBottom == null) {
        break missingId;
      }

      id = AppResources.id.base_title_time;
      TextView baseTitleTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (baseTitleTime == null) {
        break missingId;
      }

      id = AppResources.id.book_red_dot_tv;
      TextView bookRedDotTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (bookRedDotTv == null) {
        break missingId;
      }

      id = AppResources.id.books_content_flag;
      TextView booksContentFlag = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (booksContentFlag == null) {
        break missingId;
      }

      id = AppResources.id.child_layout;
      AutoLinearLayout childLayout = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (childLayout == null) {
        break missingId;
      }

      id = AppResources.id.collect_btn;
      ColorFiltImageView collectBtn = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (collectBtn == null) {
        break missingId;
      }

      id = AppResources.id.flag_cfiv;
      RTextView flagCfiv = (RTextView) ViewFinder.findChildViewById(id, rootView);
      if (flagCfiv == null) {
        break missingId;
      }

      id = AppResources.id.gray_view;
      // No cast is applied because the field is a plain View, so any view type under gray_view is
      // accepted.
      View grayView = ViewFinder.findChildViewById(id, rootView);
      if (grayView == null) {
        break missingId;
      }

      id = AppResources.id.index;
      IndexView index = (IndexView) ViewFinder.findChildViewById(id, rootView);
      if (index == null) {
        break missingId;
      }

      id = AppResources.id.iv_delete;
      ColorFiltImageView ivDelete = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivDelete == null) {
        break missingId;
      }

      // This layout uses share_btn where the plain item layout uses iv_share, so code shared
      // between the two bindings must use shareBtn here.
      id = AppResources.id.share_btn;
      ColorFiltImageView shareBtn = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (shareBtn == null) {
        break missingId;
      }

      return new CoursewareItemLayoutSelectBookBinding((AutoRelativeLayout) rootView, arlCoverBg,
          baseCover, baseTitleBottom, baseTitleTime, bookRedDotTv, booksContentFlag, childLayout,
          collectBtn, flagCfiv, grayView, index, ivDelete, shareBtn);
    }
    // Only the first missing id is reported; if both gray_view and index were absent, the message
    // would name gray_view, since it is looked up first.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
