/*
 * Binds the dialog_share_content_to layout. bind finds four required children under the root: a
 * title text, its container, a refreshable list and a check box. It then passes them with the root
 * to the private constructor, while inflate only builds the view tree and forwards it to bind. A
 * missing child ends bind with an exception that names the first id not found.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class DialogShareContentToBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to AutoLinearLayout only after all four
   * children are found.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final AutoRelativeLayout firstTitleContainer;

  @NonNull
  public final RefreshRecyclerView lvShareCategoriesToReadArea;

  @NonNull
  public final CheckBox shareToStatus;

  private DialogShareContentToBinding(@NonNull AutoLinearLayout rootView,
      @NonNull TextView firstTitle, @NonNull AutoRelativeLayout firstTitleContainer,
      @NonNull RefreshRecyclerView lvShareCategoriesToReadArea,
      @NonNull CheckBox shareToStatus) {
    this.rootView = rootView;
    this.firstTitle = firstTitle;
    this.firstTitleContainer = firstTitleContainer;
    this.lvShareCategoriesToReadArea = lvShareCategoriesToReadArea;
    this.shareToStatus = shareToStatus;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareContentToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params, and attach is left false so the root is added manually. A
   * true attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static DialogShareContentToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_share_content_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks first_title, first_title_container, lv_share_categories_to_read_area and
   * share_to_status in that order. If only the list were missing, id would hold its id when the
   * block is left, and share_to_status would never be looked up.
   */
  @NonNull
  public static DialogShareContentToBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = AppResources.id.first_title;
      TextView firstTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = AppResources.id.first_title_container;
      AutoRelativeLayout firstTitleContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstTitleContainer == null) {
        break missingId;
      }

      id = AppResources.id.lv_share_categories_to_read_area;
      // A child with this id but another type fails on this cast with a ClassCastException, not
      // with the missing-view message.
      RefreshRecyclerView lvShareCategoriesToReadArea = (RefreshRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (lvShareCategoriesToReadArea == null) {
        break missingId;
      }

      id = AppResources.id.share_to_status;
      CheckBox shareToStatus = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (shareToStatus == null) {
        break missingId;
      }

      // Runs only after every lookup returned a view. A root that is not an AutoLinearLayout fails
      // on this cast.
      return new DialogShareContentToBinding((AutoLinearLayout) rootView, firstTitle,
          firstTitleContainer, lvShareCategoriesToReadArea, shareToStatus);
    }
    // Turns the failed id into its resource name so the exception says which child the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
