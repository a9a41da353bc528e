/*
 * Gives typed access to the twenty-one child views of the lesson_page_cell layout, whose root is
 * an AutoConstraintLayout. Both inflate overloads delegate to bind. bind resolves the children one
 * by one in declaration order and either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find. Every field is final and set only by
 * the private constructor, so a binding stays tied to the view tree it was built from.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AutoFitView.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import views.ViewLookup;

public final class LessonPageCellBinding implements ViewBinding {
  private final AutoConstraintLayout rootView;

  public final AutofitTextView ageRangeTv;

  public final ImageView baseAvatar;

  public final RImageView baseCover;

  public final AutoLinearLayout baseLayout;

  public final TextView baseTitleBottom;

  public final TextView baseTitleTop;

  public final RTextView bookBaseHasExercise;

  public final RTextView bookBaseHasVideo;

  public final RTextView booksContentFlag;

  public final RTextView canTestView;

  public final RAutoConstraintLayout clLearningNow;

  /**
   * Typed as plain View because bind does no cast for it, so a view of any type carrying this id
   * is accepted.
   */
  public final View grayView;

  public final TextView gridItemRedDotBig;

  public final TextView gridItemRedDotonly;

  public final ImageView ivLearningNow;

  public final ColorFiltImageView ivRelatedVideoView;

  public final AutoRelativeLayout lockViewContainer;

  public final ImageView moreIcon;

  public final AutoRelativeLayout relatedVideoLockContainer;

  public final TextView tvLearningNow;

  public final ImageView viewIconBg;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The argument order must match the call in bind. Several parameters share a type (TextView,
   * ImageView, RTextView, AutoRelativeLayout), so a swapped pair would still compile and silently
   * bind the wrong views.
   */
  private LessonPageCellBinding(AutoConstraintLayout rootView,
      AutofitTextView ageRangeTv, ImageView baseAvatar,
      RImageView baseCover, AutoLinearLayout baseLayout,
      TextView baseTitleBottom, TextView baseTitleTop,
      RTextView bookBaseHasExercise, RTextView bookBaseHasVideo,
      RTextView booksContentFlag, RTextView canTestView,
      RAutoConstraintLayout clLearningNow, View grayView,
      TextView gridItemRedDotBig, TextView gridItemRedDotonly,
      ImageView ivLearningNow, ColorFiltImageView ivRelatedVideoView,
      AutoRelativeLayout lockViewContainer, ImageView moreIcon,
      AutoRelativeLayout relatedVideoLockContainer, TextView tvLearningNow,
      ImageView viewIconBg) {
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
    this.clLearningNow = clLearningNow;
    this.grayView = grayView;
    this.gridItemRedDotBig = gridItemRedDotBig;
    this.gridItemRedDotonly = gridItemRedDotonly;
    this.ivLearningNow = ivLearningNow;
    this.ivRelatedVideoView = ivRelatedVideoView;
    this.lockViewContainer = lockViewContainer;
    this.moreIcon = moreIcon;
    this.relatedVideoLockContainer = relatedVideoLockContainer;
    this.tvLearningNow = tvLearningNow;
    this.viewIconBg = viewIconBg;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    // Overrides ViewBinding.getRoot with a narrower return type, which Java allows as a covariant
    // return.
    return rootView;
  }

  public static LessonPageCellBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout attributes get no LayoutParams from a parent
    // and the view is not attached. A caller that adds it to a container later must supply params
    // itself.
    return inflate(inflater, null, false);
  }

  public static LessonPageCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent. The addView call below does the
    // attaching, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.lesson_page_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is absent the exception is thrown even though the
    // root has already been added to parent.
    return bind(root);
  }

  public static LessonPageCellBinding bind(View rootView) {
    // Updated before each lookup, so the code after the block can report exactly which view was
    // absent.
    int id;
    // With break, each null check jumps straight to the shared failure path after the block. Only
    // a complete set of twenty-one views reaches the return inside it.
    missingId: {
      id = AppResources.id.age_range_tv;
      // These casts throw ClassCastException, rather than taking the break path, if the layout
      // gives an id to a view of another type. Only a null result is reported through the id
      // message.
      AutofitTextView ageRangeTv = (AutofitTextView) ViewLookup.findChildViewById(id, rootView);
      if (ageRangeTv == null) {
        break missingId;
      }

      id = AppResources.id.base_avatar;
      ImageView baseAvatar = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (baseAvatar == null) {
        break missingId;
      }

      id = AppResources.id.base_cover;
      RImageView baseCover = (RImageView) ViewLookup.findChildViewById(id, rootView);
      if (baseCover == null) {
        break missingId;
      }

      id = AppResources.id.base_layout;
      AutoLinearLayout baseLayout = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (baseLayout == null) {
        break missingId;
      }

      id = AppResources.id.base_title_bottom;
      TextView baseTitleBottom = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (baseTitleBottom == null) {
        break missingId;
      }

      id = AppResources.id.base_title_top;
      TextView baseTitleTop = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (baseTitleTop == null) {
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

      id = AppResources.id.cl_learning_now;
      RAutoConstraintLayout clLearningNow = (RAutoConstraintLayout) ViewLookup.findChildViewById(id, rootView);
      if (clLearningNow == null) {
        break missingId;
      }

      id = AppResources.id.gray_view;
      // No cast here, matching the View-typed field.
      View grayView = ViewLookup.findChildViewById(id, rootView);
      if (grayView == null) {
        break missingId;
      }

      id = AppResources.id.grid_item_red_dot_big;
      TextView gridItemRedDotBig = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (gridItemRedDotBig == null) {
        break missingId;
      }

      id = AppResources.id.grid_item_red_dotonly;
      TextView gridItemRedDotonly = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (gridItemRedDotonly == null) {
        break missingId;
      }

      id = AppResources.id.iv_learning_now;
      ImageView ivLearningNow = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivLearningNow == null) {
        break missingId;
      }

      id = AppResources.id.iv_related_video_view;
      ColorFiltImageView ivRelatedVideoView = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivRelatedVideoView == null) {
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

      id = AppResources.id.related_video_lock_container;
      AutoRelativeLayout relatedVideoLockContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (relatedVideoLockContainer == null) {
        break missingId;
      }

      id = AppResources.id.tv_learning_now;
      TextView tvLearningNow = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvLearningNow == null) {
        break missingId;
      }

      id = AppResources.id.view_icon_bg;
      ImageView viewIconBg = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (viewIconBg == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is an AutoConstraintLayout. Binding a view of
      // another type fails here, after all twenty-one children have already been found.
      return new LessonPageCellBinding((AutoConstraintLayout) rootView, ageRangeTv, baseAvatar,
          baseCover, baseLayout, baseTitleBottom, baseTitleTop, bookBaseHasExercise,
          bookBaseHasVideo, booksContentFlag, canTestView, clLearningNow, grayView,
          gridItemRedDotBig, gridItemRedDotonly, ivLearningNow, ivRelatedVideoView,
          lockViewContainer, moreIcon, relatedVideoLockContainer, tvLearningNow, viewIconBg);
    }
    // The String missingId shares its name with the label, but Java keeps labels and variables in
    // separate namespaces. For example, if age_range_tv through gray_view all resolve but
    // grid_item_red_dot_big does not, id still holds that id, and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
