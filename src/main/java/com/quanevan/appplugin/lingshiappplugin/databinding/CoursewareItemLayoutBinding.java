/*
 * Gives typed access to the views of the courseware item layout, so callers avoid repeated id
 * lookups. Either inflate overload builds the layout from AppResources and passes the new tree to
 * bind. bind looks up eleven child views by id in a fixed order and stores them, with the root, in
 * a new instance. All fields are final and are set once by the private constructor, so a binding
 * keeps pointing at the tree it was built from.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.ruffian.library.widget.RTextView;

public final class CoursewareItemLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * AutoRelativeLayout.
   */
  private final AutoRelativeLayout rootView;

  public final AutoRelativeLayout arlCoverBg;

  public final RoundImageView baseCover;

  public final TextView baseTitleBottom;

  public final TextView baseTitleTime;

  public final TextView bookRedDotTv;

  public final TextView booksContentFlag;

  public final AutoLinearLayout childLayout;

  public final ColorFiltImageView collectBtn;

  public final RTextView flagCfiv;

  public final ColorFiltImageView ivDelete;

  public final ColorFiltImageView ivShare;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field of a built
   * instance is null.
   */
  private CoursewareItemLayoutBinding(AutoRelativeLayout rootView,
      AutoRelativeLayout arlCoverBg, RoundImageView baseCover, TextView baseTitleBottom,
      TextView baseTitleTime, TextView bookRedDotTv, TextView booksContentFlag,
      AutoLinearLayout childLayout, ColorFiltImageView collectBtn, RTextView flagCfiv,
      ColorFiltImageView ivDelete, ColorFiltImageView ivShare) {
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
    this.ivDelete = ivDelete;
    this.ivShare = ivShare;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to take the root's layout parameters from, and
   * nothing is attached.
   */
  public static CoursewareItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CoursewareItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent's layout parameters
    // while leaving attachment to the next step; a true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(AppResources.layout.courseware_item_layout, 
      parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also serves trees inflated elsewhere, such as a reused item view; the root must be an
   * AutoRelativeLayout, or the cast in the return throws ClassCastException.
   */
  public static CoursewareItemLayoutBinding bind(View rootView) {
    // Holds the id currently being looked up, so if the block is left early it still names the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the throw; the constructor is reached only when all eleven lookups succeed.
    missingId: {
      id = AppResources.id.arl_cover_bg;
      // Each cast assumes the layout declares the view with this type; a different type fails here
      // with ClassCastException rather than later, where the field is used.
      AutoRelativeLayout arlCoverBg = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (arlCoverBg == null) {
        break missingId;
      }

      id = AppResources.id.base_cover;
      RoundImageView baseCover = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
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

      id = AppResources.id.iv_delete;
      ColorFiltImageView ivDelete = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivDelete == null) {
        break missingId;
      }

      id = AppResources.id.iv_share;
      ColorFiltImageView ivShare = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivShare == null) {
        break missingId;
      }

      return new CoursewareItemLayoutBinding((AutoRelativeLayout) rootView, arlCoverBg,
          baseCover, baseTitleBottom, baseTitleTime, bookRedDotTv, booksContentFlag,
          childLayout, collectBtn, flagCfiv, ivDelete, ivShare);
    }
    // Names only the first missing view in lookup order: if base_cover and iv_share were both
    // absent, the search stops at the second lookup and the message names base_cover.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
