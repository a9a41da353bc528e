/*
 * Binds the lockable_book_item_layout resource, an item view with a cover, two titles, tag labels,
 * action buttons and a lock overlay, to seventeen typed fields under an AutoRelativeLayout root.
 * inflate builds the tree and passes the root to bind. bind resolves each child by id in a fixed
 * order, casts it to its declared class and throws on the first one missing. A binding is created
 * only after all seventeen lookups succeed, so callers can use any field without a null check.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AutoFitView.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LockView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.ruffian.library.widget.RTextView;

import views.ViewFinder;

public final class LockableBookItemLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutofitTextView ageRangeTv;

  @NonNull
  public final RoundImageView baseCover;

  @NonNull
  public final TextView baseTitleBottom;

  @NonNull
  public final TextView baseTitleTop;

  @NonNull
  public final RTextView bookBaseHasExercise;

  @NonNull
  public final RTextView bookBaseHasVideo;

  @NonNull
  public final RTextView booksContentFlag;

  @NonNull
  public final RTextView canTestView;

  @NonNull
  public final AutoLinearLayout childLayout;

  @NonNull
  public final ColorFiltImageView collectBtn;

  @NonNull
  public final ColorFiltImageView deleteBtn;

  /**
   * Stored as a plain View, so whatever class the gray_view element has in the layout is accepted
   * here.
   */
  @NonNull
  public final View grayView;

  /**
   * The view with id index, of type IndexView.
   */
  @NonNull
  public final IndexView index;

  /**
   * The lock indicator itself, separate from lockViewContainer, which is bound below as its own
   * AutoRelativeLayout.
   */
  @NonNull
  public final LockView lockView;

  /**
   * Container bound from id lock_view_container; bind looks it up after lockView, so a layout
   * missing both reports lock_view.
   */
  @NonNull
  public final AutoRelativeLayout lockViewContainer;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView viewContinue;

  /**
   * Arguments are matched by position, and several share a type: four RTextView, two TextView, two
   * ColorFiltImageView and two ImageView. Swapping two of the same type still compiles but binds
   * the wrong widget, so this parameter order and the call at the end of bind must change
   * together.
   */
  private LockableBookItemLayoutBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutofitTextView ageRangeTv, @NonNull RoundImageView baseCover,
      @NonNull TextView baseTitleBottom, @NonNull TextView baseTitleTop,
      @NonNull RTextView bookBaseHasExercise, @NonNull RTextView bookBaseHasVideo,
      @NonNull RTextView booksContentFlag, @NonNull RTextView canTestView,
      @NonNull AutoLinearLayout childLayout, @NonNull ColorFiltImageView collectBtn,
      @NonNull ColorFiltImageView deleteBtn, @NonNull View grayView, @NonNull IndexView index,
      @NonNull LockView lockView, @NonNull AutoRelativeLayout lockViewContainer,
      @NonNull ImageView moreIcon, @NonNull ImageView viewContinue) {
    this.rootView = rootView;
    this.ageRangeTv = ageRangeTv;
    this.baseCover = baseCover;
    this.baseTitleBottom = baseTitleBottom;
    this.baseTitleTop = baseTitleTop;
    this.bookBaseHasExercise = bookBaseHasExercise;
    this.bookBaseHasVideo = bookBaseHasVideo;
    this.booksContentFlag = booksContentFlag;
    this.canTestView = canTestView;
    this.childLayout = childLayout;
    this.collectBtn = collectBtn;
    this.deleteBtn = deleteBtn;
    this.grayView = grayView;
    this.index = index;
    this.lockView = lockView;
    this.lockViewContainer = lockViewContainer;
    this.moreIcon = moreIcon;
    this.viewContinue = viewContinue;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockableBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockableBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachToParent adds the root by hand,
    // and then parent must be non-null.
    View root = inflater.inflate(AppResources.layout.lockable_book_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockableBookItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set for the error below.
    int id;
    missingId: {
      id = AppResources.id.age_range_tv;
      // Each cast in this method fixes the class the layout must use for that id; a mismatch
      // throws ClassCastException rather than the missing-view error.
      AutofitTextView ageRangeTv = (AutofitTextView) ViewFinder.findChildViewById(id, rootView);
      if (ageRangeTv == null) {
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

      id = AppResources.id.base_title_top;
      TextView baseTitleTop = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (baseTitleTop == null) {
        break missingId;
      }

      // The four RTextView lookups run in this order: has-exercise, has-video, content flag,
      // can-test; the first one absent is the one reported.
      id = AppResources.id.book_base_has_exercise;
      RTextView bookBaseHasExercise = (RTextView) ViewFinder.findChildViewById(id, rootView);
      if (bookBaseHasExercise == null) {
        break missingId;
      }

      id = AppResources.id.book_base_has_video;
      RTextView bookBaseHasVideo = (RTextView) ViewFinder.findChildViewById(id, rootView);
      if (bookBaseHasVideo == null) {
        break missingId;
      }

      id = AppResources.id.books_content_flag;
      RTextView booksContentFlag = (RTextView) ViewFinder.findChildViewById(id, rootView);
      if (booksContentFlag == null) {
        break missingId;
      }

      id = AppResources.id.can_test_view;
      RTextView canTestView = (RTextView) ViewFinder.findChildViewById(id, rootView);
      if (canTestView == null) {
        break missingId;
      }

      id = AppResources.id.child_layout;
      AutoLinearLayout childLayout = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (childLayout == null) {
        break missingId;
      }

      // collect_btn and delete_btn are both ColorFiltImageView, so a swap of their ids in the
      // layout would not be caught by the casts.
      id = AppResources.id.collect_btn;
      ColorFiltImageView collectBtn = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (collectBtn == null) {
        break missingId;
      }

      id = AppResources.id.delete_btn;
      ColorFiltImageView deleteBtn = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (deleteBtn == null) {
        break missingId;
      }

      id = AppResources.id.gray_view;
      // No cast on this lookup, so only the presence of gray_view is checked.
      View grayView = ViewFinder.findChildViewById(id, rootView);
      if (grayView == null) {
        break missingId;
      }

      id = AppResources.id.index;
      IndexView index = (IndexView) ViewFinder.findChildViewById(id, rootView);
      if (index == null) {
        break missingId;
      }

      id = AppResources.id.lock_view;
      LockView lockView = (LockView) ViewFinder.findChildViewById(id, rootView);
      if (lockView == null) {
        break missingId;
      }

      id = AppResources.id.lock_view_container;
      AutoRelativeLayout lockViewContainer = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (lockViewContainer == null) {
        break missingId;
      }

      id = AppResources.id.more_icon;
      ImageView moreIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (moreIcon == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all seventeen ids resolved.
      id = AppResources.id.view_continue;
      ImageView viewContinue = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (viewContinue == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout only after every child is found; the argument order
      // must match the constructor.
      return new LockableBookItemLayoutBinding((AutoRelativeLayout) rootView, ageRangeTv, baseCover,
          baseTitleBottom, baseTitleTop, bookBaseHasExercise, bookBaseHasVideo, booksContentFlag,
          canTestView, childLayout, collectBtn, deleteBtn, grayView, index, lockView,
          lockViewContainer, moreIcon, viewContinue);
    }
    // The id from the failed step is turned into its package:id/entry name, for example the name
    // of age_range_tv when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
