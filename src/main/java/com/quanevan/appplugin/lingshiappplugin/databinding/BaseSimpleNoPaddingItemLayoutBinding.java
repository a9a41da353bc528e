/*
 * Binds the base simple no-padding item layout, the largest tree in this set, to seventeen typed
 * child fields plus its root. `inflate` builds the tree and hands it to `bind`. `bind` resolves
 * the ids one after another in alphabetical order of their resource names and constructs the
 * binding only when all seventeen are found. Because of this fixed order, when several views are
 * missing, the exception names the one whose id sorts first. Every public field is non-null once
 * construction succeeds, and the root is returned by `getRoot`.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AutoFitView.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.ruffian.library.widget.RTextView;

import views.ViewLookup;

public final class BaseSimpleNoPaddingItemLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutofitTextView ageRangeTv;

  @NonNull
  public final ImageView baseAvatar;

  @NonNull
  public final RoundImageView baseCover;

  @NonNull
  public final AutoLinearLayout baseLayout;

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

  /**
   * Typed as plain `View`, so its lookup needs no cast and cannot fail on the view's class. Only a
   * missing id can fail it.
   */
  @NonNull
  public final View grayView;

  @NonNull
  public final TextView gridItemRedDotBig;

  @NonNull
  public final TextView gridItemRedDotonly;

  @NonNull
  public final ColorFiltImageView ivRelatedVideoView;

  @NonNull
  public final AutoRelativeLayout lockViewContainer;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final AutoRelativeLayout relatedVideoLockContainer;

  /**
   * Private, so a binding exists only through `bind`. `bind` passes arguments in the same order as
   * the fields are declared, which is alphabetical by id.
   */
  private BaseSimpleNoPaddingItemLayoutBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutofitTextView ageRangeTv, @NonNull ImageView baseAvatar,
      @NonNull RoundImageView baseCover, @NonNull AutoLinearLayout baseLayout,
      @NonNull TextView baseTitleBottom, @NonNull TextView baseTitleTop,
      @NonNull RTextView bookBaseHasExercise, @NonNull RTextView bookBaseHasVideo,
      @NonNull RTextView booksContentFlag, @NonNull RTextView canTestView, @NonNull View grayView,
      @NonNull TextView gridItemRedDotBig, @NonNull TextView gridItemRedDotonly,
      @NonNull ColorFiltImageView ivRelatedVideoView,
      @NonNull AutoRelativeLayout lockViewContainer, @NonNull ImageView moreIcon,
      @NonNull AutoRelativeLayout relatedVideoLockContainer) {
    this.rootView = rootView;
    this.ageRangeTv = ageRangeTv;
    this.baseAvatar = baseAvatar;
    this.baseCover = baseCover;
    this.baseLayout = baseLayout;
    this.baseTitleBottom = baseTitleBottom;
    this.baseTitleTop = baseTitleTop;
    this.bookBaseHasExercise = bookBaseHasExercise;
    this.bookBaseHasVideo = bookBaseHasVideo;
    this.booksContentFlag = booksContentFlag;
    this.canTestView = canTestView;
    this.grayView = grayView;
    this.gridItemRedDotBig = gridItemRedDotBig;
    this.gridItemRedDotonly = gridItemRedDotonly;
    this.ivRelatedVideoView = ivRelatedVideoView;
    this.lockViewContainer = lockViewContainer;
    this.moreIcon = moreIcon;
    this.relatedVideoLockContainer = relatedVideoLockContainer;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseSimpleNoPaddingItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSimpleNoPaddingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that attachment is decided solely by `attachToParent`. When that flag is
    // true, `parent` must be non-null because `addView` is called on it.
    View root = inflater.inflate(R.layout.base_simple_no_padding_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseSimpleNoPaddingItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Any failed lookup below breaks out of this block, skips the return and reaches the throw
    // with `id` set to the lookup that failed.
    missingId: {
      id = R.id.age_range_tv;
      // Each cast assumes the view carrying the id has the declared class. A mismatch throws a
      // `ClassCastException` here rather than the missing-view exception.
      AutofitTextView ageRangeTv = (AutofitTextView) ViewLookup.findChildViewById(id, rootView);
      if (ageRangeTv == null) {
        break missingId;
      }

      id = R.id.base_avatar;
      ImageView baseAvatar = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (baseAvatar == null) {
        break missingId;
      }

      id = R.id.base_cover;
      RoundImageView baseCover = (RoundImageView) ViewLookup.findChildViewById(id, rootView);
      if (baseCover == null) {
        break missingId;
      }

      id = R.id.base_layout;
      AutoLinearLayout baseLayout = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.base_title_bottom;
      TextView baseTitleBottom = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (baseTitleBottom == null) {
        break missingId;
      }

      id = R.id.base_title_top;
      TextView baseTitleTop = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (baseTitleTop == null) {
        break missingId;
      }

      id = R.id.book_base_has_exercise;
      RTextView bookBaseHasExercise = (RTextView) ViewLookup.findChildViewById(id, rootView);
      if (bookBaseHasExercise == null) {
        break missingId;
      }

      id = R.id.book_base_has_video;
      RTextView bookBaseHasVideo = (RTextView) ViewLookup.findChildViewById(id, rootView);
      if (bookBaseHasVideo == null) {
        break missingId;
      }

      id = R.id.books_content_flag;
      RTextView booksContentFlag = (RTextView) ViewLookup.findChildViewById(id, rootView);
      if (booksContentFlag == null) {
        break missingId;
      }

      id = R.id.can_test_view;
      RTextView canTestView = (RTextView) ViewLookup.findChildViewById(id, rootView);
      if (canTestView == null) {
        break missingId;
      }

      id = R.id.gray_view;
      // The lookup result is used directly, with no cast, because the field is declared as `View`.
      View grayView = ViewLookup.findChildViewById(id, rootView);
      if (grayView == null) {
        break missingId;
      }

      id = R.id.grid_item_red_dot_big;
      TextView gridItemRedDotBig = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (gridItemRedDotBig == null) {
        break missingId;
      }

      id = R.id.grid_item_red_dotonly;
      TextView gridItemRedDotonly = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (gridItemRedDotonly == null) {
        break missingId;
      }

      id = R.id.iv_related_video_view;
      ColorFiltImageView ivRelatedVideoView = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivRelatedVideoView == null) {
        break missingId;
      }

      id = R.id.lock_view_container;
      AutoRelativeLayout lockViewContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (lockViewContainer == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.related_video_lock_container;
      AutoRelativeLayout relatedVideoLockContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (relatedVideoLockContainer == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups returned non-null. This guarantees the non-null
      // marking on every public field.
      return new BaseSimpleNoPaddingItemLayoutBinding((AutoRelativeLayout) rootView, ageRangeTv,
          baseAvatar, baseCover, baseLayout, baseTitleBottom, baseTitleTop, bookBaseHasExercise,
          bookBaseHasVideo, booksContentFlag, canTestView, grayView, gridItemRedDotBig,
          gridItemRedDotonly, ivRelatedVideoView, lockViewContainer, moreIcon,
          relatedVideoLockContainer);
    }
    // Names the first id in lookup order that was not found. For example, if both `more_icon` and
    // `base_cover` are absent, `base_cover` is reported because it is checked earlier, and
    // `more_icon` is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
