/*
 * Gives typed access to the twenty named views of the select-book item layout, so callers can fill
 * and react to each one directly. inflate loads the layout detached, attaches it on request, and
 * passes the root to bind. bind looks up each child in field order and throws a
 * NullPointerException naming the first id it cannot find. Every instance therefore has all fields
 * non-null. The top element must be an AutoRelativeLayout, because bind casts the root to that
 * type.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AutoFitView.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import viewutil.ViewLookup;

/**
 * Only bind calls the private constructor, so every instance comes from a complete set of lookups.
 */
public final class BookItemLayoutSelectBookBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view that was passed to bind.
   */
  private final AutoRelativeLayout rootView;

  public final AutofitTextView ageRangeTv;

  /**
   * Typed as RImageView, so a cover view of another class under base_cover fails the cast in bind.
   */
  public final RImageView baseCover;

  public final TextView baseTitleBottom;

  public final RTextView bookBaseHasExercise;

  public final RTextView bookBaseHasVideo;

  /**
   * Filled from the book_base_paid_sign lookup, which bind requires like every other child.
   */
  public final RTextView bookBasePaidSign;

  public final RTextView booksContentFlag;

  public final RTextView canTestView;

  public final ImageView cellCompleteStatus;

  public final AutoLinearLayout childLayout;

  public final RAutoConstraintLayout clLearningNow;

  public final ColorFiltImageView collectBtn;

  public final ColorFiltImageView deleteBtn;

  /**
   * Its resource entry is named examCount, so if the view is missing the error message ends in
   * id/examCount.
   */
  public final RTextView examCount;

  /**
   * Plain View, so bind accepts any view class under gray_view and only checks that it exists.
   */
  public final View grayView;

  public final IndexView index;

  public final ImageView ivLearningNow;

  public final AutoRelativeLayout lockViewContainer;

  public final ImageView moreIcon;

  public final TextView tvLearningNow;

  /**
   * Assigns the resolved views without any checks; bind has already made sure that none is null
   * before calling it.
   */
  private BookItemLayoutSelectBookBinding(AutoRelativeLayout rootView,
      AutofitTextView ageRangeTv, RImageView baseCover,
      TextView baseTitleBottom, RTextView bookBaseHasExercise,
      RTextView bookBaseHasVideo, RTextView bookBasePaidSign,
      RTextView booksContentFlag, RTextView canTestView,
      ImageView cellCompleteStatus, AutoLinearLayout childLayout,
      RAutoConstraintLayout clLearningNow, ColorFiltImageView collectBtn,
      ColorFiltImageView deleteBtn, RTextView examCount, View grayView,
      IndexView index, ImageView ivLearningNow,
      AutoRelativeLayout lockViewContainer, ImageView moreIcon,
      TextView tvLearningNow) {
    this.rootView = rootView;
    this.ageRangeTv = ageRangeTv;
    this.baseCover = baseCover;
    this.baseTitleBottom = baseTitleBottom;
    this.bookBaseHasExercise = bookBaseHasExercise;
    this.bookBaseHasVideo = bookBaseHasVideo;
    this.bookBasePaidSign = bookBasePaidSign;
    this.booksContentFlag = booksContentFlag;
    this.canTestView = canTestView;
    this.cellCompleteStatus = cellCompleteStatus;
    this.childLayout = childLayout;
    this.clLearningNow = clLearningNow;
    this.collectBtn = collectBtn;
    this.deleteBtn = deleteBtn;
    this.examCount = examCount;
    this.grayView = grayView;
    this.index = index;
    this.ivLearningNow = ivLearningNow;
    this.lockViewContainer = lockViewContainer;
    this.moreIcon = moreIcon;
    this.tvLearningNow = tvLearningNow;
  }

  /**
   * Covariant override of ViewBinding.getRoot, which spares callers a cast to AutoRelativeLayout.
   */
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into layout params for
   * any container.
   */
  public static BookItemLayoutSelectBookBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  public static BookItemLayoutSelectBookBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself; passing parent
    // still lets inflate build layout params that match it.
    View root = inflater.inflate(AppResources.layout.book_item_layout_select_book, parent, false);
    // The view is attached before binding, so a later bind failure leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout. Lookups run in field order, and the first null
   * breaks out of the labeled block with id set to the failed lookup's resource.
   */
  public static BookItemLayoutSelectBookBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // This block can only be left early through break, since it ends in a return; falling past it
    // always means a missing view.
    missingId: {
      id = AppResources.id.age_range_tv;
      // A view of another class under this id would throw ClassCastException here rather than the
      // missing-view error.
      AutofitTextView ageRangeTv = (AutofitTextView) ViewLookup.findChildViewById(id, rootView);
      if (ageRangeTv == null) {
        break missingId;
      }

      id = AppResources.id.base_cover;
      RImageView baseCover = (RImageView) ViewLookup.findChildViewById(id, rootView);
      if (baseCover == null) {
        break missingId;
      }

      id = AppResources.id.base_title_bottom;
      TextView baseTitleBottom = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (baseTitleBottom == null) {
        break missingId;
      }

      id = AppResources.id.book_base_has_exercise;
      RTextView bookBaseHasExercise = (RTextView) ViewLookup.findChildViewById(id, rootView);
      if (bookBaseHasExercise == null) {
        break missingId;
      }

      id = AppResources.id.book_base_has_video;
      RTextView bookBaseHasVideo = (RTextView) ViewLookup.findChildViewById(id, rootView);
      if (bookBaseHasVideo == null) {
        break missingId;
      }

      id = AppResources.id.book_base_paid_sign;
      // For example, if book_base_paid_sign is missing, the check below breaks out while id holds
      // its resource, and the thrown message names id/book_base_paid_sign.
      RTextView bookBasePaidSign = (RTextView) ViewLookup.findChildViewById(id, rootView);
      if (bookBasePaidSign == null) {
        break missingId;
      }

      id = AppResources.id.books_content_flag;
      RTextView booksContentFlag = (RTextView) ViewLookup.findChildViewById(id, rootView);
      if (booksContentFlag == null) {
        break missingId;
      }

      id = AppResources.id.can_test_view;
      RTextView canTestView = (RTextView) ViewLookup.findChildViewById(id, rootView);
      if (canTestView == null) {
        break missingId;
      }

      id = AppResources.id.cell_complete_status;
      ImageView cellCompleteStatus = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (cellCompleteStatus == null) {
        break missingId;
      }

      id = AppResources.id.child_layout;
      AutoLinearLayout childLayout = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (childLayout == null) {
        break missingId;
      }

      id = AppResources.id.cl_learning_now;
      RAutoConstraintLayout clLearningNow = (RAutoConstraintLayout) ViewLookup.findChildViewById(id, rootView);
      if (clLearningNow == null) {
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

      id = AppResources.id.examCount;
      RTextView examCount = (RTextView) ViewLookup.findChildViewById(id, rootView);
      if (examCount == null) {
        break missingId;
      }

      id = AppResources.id.gray_view;
      // No cast is needed, because the field's declared type is View.
      View grayView = ViewLookup.findChildViewById(id, rootView);
      if (grayView == null) {
        break missingId;
      }

      id = AppResources.id.index;
      IndexView index = (IndexView) ViewLookup.findChildViewById(id, rootView);
      if (index == null) {
        break missingId;
      }

      id = AppResources.id.iv_learning_now;
      ImageView ivLearningNow = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivLearningNow == null) {
        break missingId;
      }

      id = AppResources.id.lock_view_container;
      AutoRelativeLayout lockViewContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (lockViewContainer == null) {
        break missingId;
      }

      id = AppResources.id.more_icon;
      ImageView moreIcon = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (moreIcon == null) {
        break missingId;
      }

      id = AppResources.id.tv_learning_now;
      TextView tvLearningNow = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvLearningNow == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be an AutoRelativeLayout even though
      // its own id is never checked.
      return new BookItemLayoutSelectBookBinding((AutoRelativeLayout) rootView, ageRangeTv, baseCover,
          baseTitleBottom, bookBaseHasExercise, bookBaseHasVideo, bookBasePaidSign, booksContentFlag,
          canTestView, cellCompleteStatus, childLayout, clLearningNow, collectBtn, deleteBtn,
          examCount, grayView, index, ivLearningNow, lockViewContainer, moreIcon, tvLearningNow);
    }
    // Converts the id saved by the last lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so a binding is never produced
    // with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
