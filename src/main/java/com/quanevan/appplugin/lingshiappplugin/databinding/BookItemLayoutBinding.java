/*
 * Holds typed references to every named view of the book item layout, so callers reach each one
 * without looking it up again. Both inflate overloads load the layout detached, optionally add it
 * to a parent, and then hand the root to bind. bind can also be called on a root that was inflated
 * elsewhere. bind looks up eighteen child views in a fixed order and stops at the first one that
 * is absent, throwing a NullPointerException that names its resource. An instance is therefore
 * only built when every field is non-null, and the root must itself be an AutoRelativeLayout.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.ruffian.library.widget.RTextView;

import viewutil.ViewLookup;

/**
 * The constructor is private, so bind is the only way to get an instance, whether it is called
 * directly or through either inflate overload.
 */
public final class BookItemLayoutBinding implements ViewBinding {
  /**
   * This is the layout's top view, and getRoot returns it with its concrete type instead of plain
   * View.
   */
  private final AutoRelativeLayout rootView;

  public final AutofitTextView ageRangeTv;

  public final RoundImageView baseCover;

  public final TextView baseTitleBottom;

  public final RTextView bookBaseHasExercise;

  public final RTextView bookBaseHasVideo;

  public final RTextView booksContentFlag;

  public final RTextView canTestView;

  public final ImageView cellCompleteStatus;

  public final AutoLinearLayout childLayout;

  public final RAutoConstraintLayout clLearningNow;

  public final ColorFiltImageView collectBtn;

  public final ColorFiltImageView deleteBtn;

  /**
   * Because the field is typed as plain View, bind stores it without a cast and accepts a view of
   * any class under gray_view.
   */
  public final View grayView;

  public final IndexView index;

  public final ImageView ivLearningNow;

  public final AutoRelativeLayout lockViewContainer;

  public final ImageView moreIcon;

  public final TextView tvLearningNow;

  /**
   * Stores the views exactly as bind resolved them and checks nothing itself, which is why bind
   * must reject every null before calling it.
   */
  private BookItemLayoutBinding(AutoRelativeLayout rootView,
      AutofitTextView ageRangeTv, RoundImageView baseCover,
      TextView baseTitleBottom, RTextView bookBaseHasExercise,
      RTextView bookBaseHasVideo, RTextView booksContentFlag,
      RTextView canTestView, ImageView cellCompleteStatus,
      AutoLinearLayout childLayout, RAutoConstraintLayout clLearningNow,
      ColorFiltImageView collectBtn, ColorFiltImageView deleteBtn,
      View grayView, IndexView index, ImageView ivLearningNow,
      AutoRelativeLayout lockViewContainer, ImageView moreIcon,
      TextView tvLearningNow) {
    this.rootView = rootView;
    this.ageRangeTv = ageRangeTv;
    this.baseCover = baseCover;
    this.baseTitleBottom = baseTitleBottom;
    this.bookBaseHasExercise = bookBaseHasExercise;
    this.bookBaseHasVideo = bookBaseHasVideo;
    this.booksContentFlag = booksContentFlag;
    this.canTestView = canTestView;
    this.cellCompleteStatus = cellCompleteStatus;
    this.childLayout = childLayout;
    this.clLearningNow = clLearningNow;
    this.collectBtn = collectBtn;
    this.deleteBtn = deleteBtn;
    this.grayView = grayView;
    this.index = index;
    this.ivLearningNow = ivLearningNow;
    this.lockViewContainer = lockViewContainer;
    this.moreIcon = moreIcon;
    this.tvLearningNow = tvLearningNow;
  }

  /**
   * Narrows the ViewBinding return type to AutoRelativeLayout; the result is the same object that
   * bind was given.
   */
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the root's layout attributes have no container to build layout
   * params from; suits callers that size or add the view themselves.
   */
  public static BookItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives addView.
   */
  public static BookItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, which is the
    // view bind needs; the parent is still used to build the root's layout params.
    View root = inflater.inflate(AppResources.layout.book_item_layout, parent, false);
    // The view is added before bind runs, so if bind then throws, the view stays attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child by id in field order; any null lookup breaks out of the labeled block,
   * skips the constructor, and reaches the error path while id still holds the failed lookup's id.
   */
  public static BookItemLayoutBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The block ends in a return, so the code after it runs only after a break, meaning one view
    // was not found.
    missingId: {
      id = AppResources.id.age_range_tv;
      // Each cast assumes the view under this id has the matching class; a view of another class
      // throws ClassCastException instead of the missing-view error.
      AutofitTextView ageRangeTv = (AutofitTextView) ViewLookup.findChildViewById(id, rootView);
      if (ageRangeTv == null) {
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

      id = AppResources.id.gray_view;
      // No cast is needed because the field is plain View; only absence can fail here.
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

      // The root is cast rather than looked up, so a layout whose top element is not an
      // AutoRelativeLayout fails here with ClassCastException even when every child was found.
      return new BookItemLayoutBinding((AutoRelativeLayout) rootView, ageRangeTv, baseCover,
          baseTitleBottom, bookBaseHasExercise, bookBaseHasVideo, booksContentFlag, canTestView,
          cellCompleteStatus, childLayout, clLearningNow, collectBtn, deleteBtn, grayView, index,
          ivLearningNow, lockViewContainer, moreIcon, tvLearningNow);
    }
    // getResourceName turns the saved id into its package:type/entry form; for example, if
    // more_icon is absent the message ends in id/more_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
