/*
 * Wraps one inflated list_cell_media_port view tree in an object with twenty-four public view
 * fields, one of which is the root itself, so callers can reach each view without repeated
 * lookups. Callers either inflate the layout through inflate, which hands the new root to bind, or
 * pass an existing root straight to bind. bind looks each id up under the root in a fixed order
 * and casts the view to its field's type. When every lookup succeeds, bind passes all the views to
 * the private constructor; the first failed lookup ends in an exception instead. The resulting
 * object holds only final references and no other state.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding keeps describing the one view tree it was bound to.
 */
public final class ListCellMediaPortBinding implements ViewBinding {
  /**
   * Held as AutoRelativeLayout because bind casts the root to that type; getRoot returns it, and
   * it is the same object as gridCellMediaLayout.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout actionLayout;

  @NonNull
  public final AutofitTextView ageRangeTv;

  @NonNull
  public final TextView baseAuthor;

  @NonNull
  public final RoundImageView baseCover;

  @NonNull
  public final AutoRelativeLayout baseLayout;

  @NonNull
  public final TextView baseTitleBottom;

  @NonNull
  public final TextView baseTitleDesc;

  @NonNull
  public final TextView bookBaseHasExercise;

  @NonNull
  public final ImageView booksContentFlag;

  @NonNull
  public final TextView canTestView;

  @NonNull
  public final ColorFiltButton cellActionCollect;

  @NonNull
  public final ColorFiltButton cellActionDel;

  @NonNull
  public final AutoRelativeLayout childLayout;

  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final ColorFiltImageView gridCellAction;

  @NonNull
  public final ImageView gridCellFlag;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() refer to
   * one object.
   */
  @NonNull
  public final AutoRelativeLayout gridCellMediaLayout;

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

  @NonNull
  public final TextView tvLectureTotal;

  private ListCellMediaPortBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout actionLayout, @NonNull AutofitTextView ageRangeTv,
      @NonNull TextView baseAuthor, @NonNull RoundImageView baseCover,
      @NonNull AutoRelativeLayout baseLayout, @NonNull TextView baseTitleBottom,
      @NonNull TextView baseTitleDesc, @NonNull TextView bookBaseHasExercise,
      @NonNull ImageView booksContentFlag, @NonNull TextView canTestView,
      @NonNull ColorFiltButton cellActionCollect, @NonNull ColorFiltButton cellActionDel,
      @NonNull AutoRelativeLayout childLayout, @NonNull AutoRelativeLayout contentLayout,
      @NonNull ColorFiltImageView gridCellAction, @NonNull ImageView gridCellFlag,
      @NonNull AutoRelativeLayout gridCellMediaLayout, @NonNull TextView gridItemRedDotBig,
      @NonNull TextView gridItemRedDotonly, @NonNull ColorFiltImageView ivRelatedVideoView,
      @NonNull AutoRelativeLayout lockViewContainer, @NonNull ImageView moreIcon,
      @NonNull AutoRelativeLayout relatedVideoLockContainer, @NonNull TextView tvLectureTotal) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.ageRangeTv = ageRangeTv;
    this.baseAuthor = baseAuthor;
    this.baseCover = baseCover;
    this.baseLayout = baseLayout;
    this.baseTitleBottom = baseTitleBottom;
    this.baseTitleDesc = baseTitleDesc;
    this.bookBaseHasExercise = bookBaseHasExercise;
    this.booksContentFlag = booksContentFlag;
    this.canTestView = canTestView;
    this.cellActionCollect = cellActionCollect;
    this.cellActionDel = cellActionDel;
    this.childLayout = childLayout;
    this.contentLayout = contentLayout;
    this.gridCellAction = gridCellAction;
    this.gridCellFlag = gridCellFlag;
    this.gridCellMediaLayout = gridCellMediaLayout;
    this.gridItemRedDotBig = gridItemRedDotBig;
    this.gridItemRedDotonly = gridItemRedDotonly;
    this.ivRelatedVideoView = ivRelatedVideoView;
    this.lockViewContainer = lockViewContainer;
    this.moreIcon = moreIcon;
    this.relatedVideoLockContainer = relatedVideoLockContainer;
    this.tvLectureTotal = tvLectureTotal;
  }

  /**
   * Narrows the ViewBinding return type to AutoRelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ListCellMediaPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ListCellMediaPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind must cast; attaching is left to addView below.
    View root = inflater.inflate(AppResources.layout.list_cell_media_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added to parent stays attached.
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not an AutoRelativeLayout or a found view has a
   * different type than its field. Throws NullPointerException naming the first of the 23
   * looked-up ids that is not found.
   */
  @NonNull
  public static ListCellMediaPortBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // Leaving this labelled block by break skips the return, so control reaches the exception code
    // with id still holding the id that failed.
    missingId: {
      // The checks run in field order, which decides which id is reported: if both base_author and
      // more_icon are absent, the message names base_author because it is checked first.
      id = AppResources.id.action_layout;
      AutoLinearLayout actionLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = AppResources.id.age_range_tv;
      AutofitTextView ageRangeTv = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (ageRangeTv == null) {
        break missingId;
      }

      id = AppResources.id.base_author;
      TextView baseAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (baseAuthor == null) {
        break missingId;
      }

      id = AppResources.id.base_cover;
      RoundImageView baseCover = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (baseCover == null) {
        break missingId;
      }

      id = AppResources.id.base_layout;
      AutoRelativeLayout baseLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = AppResources.id.base_title_bottom;
      TextView baseTitleBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (baseTitleBottom == null) {
        break missingId;
      }

      id = AppResources.id.base_title_desc;
      TextView baseTitleDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (baseTitleDesc == null) {
        break missingId;
      }

      id = AppResources.id.book_base_has_exercise;
      TextView bookBaseHasExercise = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookBaseHasExercise == null) {
        break missingId;
      }

      id = AppResources.id.books_content_flag;
      ImageView booksContentFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (booksContentFlag == null) {
        break missingId;
      }

      id = AppResources.id.can_test_view;
      TextView canTestView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (canTestView == null) {
        break missingId;
      }

      id = AppResources.id.cell_action_collect;
      ColorFiltButton cellActionCollect = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (cellActionCollect == null) {
        break missingId;
      }

      id = AppResources.id.cell_action_del;
      ColorFiltButton cellActionDel = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (cellActionDel == null) {
        break missingId;
      }

      id = AppResources.id.child_layout;
      AutoRelativeLayout childLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (childLayout == null) {
        break missingId;
      }

      id = AppResources.id.content_layout;
      AutoRelativeLayout contentLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppResources.id.grid_cell_action;
      ColorFiltImageView gridCellAction = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridCellAction == null) {
        break missingId;
      }

      id = AppResources.id.grid_cell_flag;
      ImageView gridCellFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridCellFlag == null) {
        break missingId;
      }

      // No lookup and no change to id here, so this step cannot break out; the cast fails only
      // when rootView is not an AutoRelativeLayout.
      AutoRelativeLayout gridCellMediaLayout = (AutoRelativeLayout) rootView;

      id = AppResources.id.grid_item_red_dot_big;
      TextView gridItemRedDotBig = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRedDotBig == null) {
        break missingId;
      }

      id = AppResources.id.grid_item_red_dotonly;
      TextView gridItemRedDotonly = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRedDotonly == null) {
        break missingId;
      }

      id = AppResources.id.iv_related_video_view;
      ColorFiltImageView ivRelatedVideoView = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRelatedVideoView == null) {
        break missingId;
      }

      id = AppResources.id.lock_view_container;
      AutoRelativeLayout lockViewContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (lockViewContainer == null) {
        break missingId;
      }

      id = AppResources.id.more_icon;
      ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = AppResources.id.related_video_lock_container;
      AutoRelativeLayout relatedVideoLockContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relatedVideoLockContainer == null) {
        break missingId;
      }

      id = AppResources.id.tv_lecture_total;
      TextView tvLectureTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLectureTotal == null) {
        break missingId;
      }

      // Reached only after all 23 lookups returned non-null views; the root is cast again here for
      // the rootView field.
      return new ListCellMediaPortBinding((AutoRelativeLayout) rootView, actionLayout, ageRangeTv,
          baseAuthor, baseCover, baseLayout, baseTitleBottom, baseTitleDesc, bookBaseHasExercise,
          booksContentFlag, canTestView, cellActionCollect, cellActionDel, childLayout,
          contentLayout, gridCellAction, gridCellFlag, gridCellMediaLayout, gridItemRedDotBig,
          gridItemRedDotonly, ivRelatedVideoView, lockViewContainer, moreIcon,
          relatedVideoLockContainer, tvLectureTotal);
    }
    // getResourceName gives the full package:type/entry name, for example one ending in
    // id/action_layout when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
