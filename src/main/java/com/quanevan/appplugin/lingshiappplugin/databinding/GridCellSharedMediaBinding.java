/*
 * Wraps one inflated grid cell layout and holds typed references to its root and ten required
 * child views, so callers reach them without repeated id lookups. Both inflate methods turn the
 * layout resource into a view tree and pass its root to bind. bind looks up each child by id,
 * casts it to its expected type, and builds the binding only when all ten are present. If any
 * child is absent, bind throws a NullPointerException naming the first missing id in lookup order,
 * and no binding is returned.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.ruffian.library.widget.RTextView;

import androidx.viewbinding.ViewBindings;

public final class GridCellSharedMediaBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final RAutoLinearLayout childLayout;

  public final IndexView index;

  public final AutoRelativeLayout lockViewContainer;

  public final ImageView moreIcon;

  public final ImageView shareExamCompleteStatus;

  public final RTextView shareMediaContentFlag;

  public final RTextView shareMediaEvaluateFlag;

  public final ColorFiltImageView sharedMediaAction;

  public final RoundImageView sharedMediaCover;

  public final TextView sharedMediaTitle;

  /**
   * Private so that only bind can build a binding, and bind calls it only after every child has
   * been found, so no argument is null.
   */
  private GridCellSharedMediaBinding(AutoRelativeLayout rootView,
      RAutoLinearLayout childLayout, IndexView index,
      AutoRelativeLayout lockViewContainer, ImageView moreIcon,
      ImageView shareExamCompleteStatus, RTextView shareMediaContentFlag,
      RTextView shareMediaEvaluateFlag, ColorFiltImageView sharedMediaAction,
      RoundImageView sharedMediaCover, TextView sharedMediaTitle) {
    this.rootView = rootView;
    this.childLayout = childLayout;
    this.index = index;
    this.lockViewContainer = lockViewContainer;
    this.moreIcon = moreIcon;
    this.shareExamCompleteStatus = shareExamCompleteStatus;
    this.shareMediaContentFlag = shareMediaContentFlag;
    this.shareMediaEvaluateFlag = shareMediaEvaluateFlag;
    this.sharedMediaAction = sharedMediaAction;
    this.sharedMediaCover = sharedMediaCover;
    this.sharedMediaTitle = sharedMediaTitle;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are dropped because there is no
   * container to build params from; use the three-argument form when the cell will sit inside a
   * known parent.
   */
  public static GridCellSharedMediaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GridCellSharedMediaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here so it returns the cell's own root rather than the
    // parent, and bind needs that root. The parent is still passed so the root's layout params are
    // built for it. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.grid_cell_shared_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridCellSharedMediaBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so after a break id still holds that view's id. For
    // example, if more_icon is absent, the child_layout, index and lock_view_container lookups
    // succeed, id ends as R.id.more_icon, and the remaining six lookups never run.
    missingId: {
      id = R.id.child_layout;
      RAutoLinearLayout childLayout = (RAutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (childLayout == null) {
        break missingId;
      }

      id = R.id.index;
      IndexView index = (IndexView) ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.lock_view_container;
      AutoRelativeLayout lockViewContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (lockViewContainer == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.share_exam_complete_status;
      ImageView shareExamCompleteStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareExamCompleteStatus == null) {
        break missingId;
      }

      id = R.id.share_media_content_flag;
      RTextView shareMediaContentFlag = (RTextView) ViewBindings.findChildViewById(rootView, id);
      if (shareMediaContentFlag == null) {
        break missingId;
      }

      id = R.id.share_media_evaluate_flag;
      RTextView shareMediaEvaluateFlag = (RTextView) ViewBindings.findChildViewById(rootView, id);
      if (shareMediaEvaluateFlag == null) {
        break missingId;
      }

      id = R.id.shared_media_action;
      ColorFiltImageView sharedMediaAction = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (sharedMediaAction == null) {
        break missingId;
      }

      id = R.id.shared_media_cover;
      RoundImageView sharedMediaCover = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (sharedMediaCover == null) {
        break missingId;
      }

      id = R.id.shared_media_title;
      TextView sharedMediaTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sharedMediaTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root that is not an
      // AutoRelativeLayout raises ClassCastException rather than the missing-view error.
      return new GridCellSharedMediaBinding((AutoRelativeLayout) rootView, childLayout, index,
          lockViewContainer, moreIcon, shareExamCompleteStatus, shareMediaContentFlag,
          shareMediaEvaluateFlag, sharedMediaAction, sharedMediaCover, sharedMediaTitle);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view
    // rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
