/*
 * Binds the book-selection layout's views to final fields, including the root itself, which also
 * serves as one of the public containers. Both inflate overloads inflate the layout and hand its
 * root to bind. bind resolves eleven children by id in a fixed order, reuses the root for the
 * background container, and constructs the binding only after every lookup has returned a view. On
 * the first lookup that returns null it stops and throws with that view's resource name.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import util.ViewLookup;

public final class ActivitySelectBookBinding implements ViewBinding {
  @NonNull private final AutoRelativeLayout rootView;

  @NonNull public final ColorFiltImageView activityCloseBtn;

  @NonNull public final AutoRelativeLayout activityCloseGroupLayout;

  @NonNull public final TextView activityCloseTv;

  @NonNull public final ImageView baseSkinBackgroundImage;

  @NonNull public final AutoLinearLayout baseViewParentview;

  @NonNull public final ColorFiltButton cfbSure;

  @NonNull public final RAutoLinearLayout listContainer;

  @NonNull public final AutoFrameLayout splitBaseClientLayout;

  /**
   * Not looked up by id: bind fills it with the root view, so it is the same object that getRoot()
   * returns.
   */
  @NonNull public final AutoRelativeLayout splitBaseLayoutBackground;

  @NonNull public final AutoLinearLayout splitBaseLeftContainer;

  @NonNull public final AutoFrameLayout splitBaseLeftLayout;

  @NonNull public final TextView tvTitle;

  /**
   * Called only from bind, and only after each looked-up view has been checked for null, so no
   * instance is built from a partial tree.
   */
  private ActivitySelectBookBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ColorFiltImageView activityCloseBtn,
      @NonNull AutoRelativeLayout activityCloseGroupLayout, @NonNull TextView activityCloseTv,
      @NonNull ImageView baseSkinBackgroundImage, @NonNull AutoLinearLayout baseViewParentview,
      @NonNull ColorFiltButton cfbSure, @NonNull RAutoLinearLayout listContainer,
      @NonNull AutoFrameLayout splitBaseClientLayout,
      @NonNull AutoRelativeLayout splitBaseLayoutBackground,
      @NonNull AutoLinearLayout splitBaseLeftContainer,
      @NonNull AutoFrameLayout splitBaseLeftLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.activityCloseBtn = activityCloseBtn;
    this.activityCloseGroupLayout = activityCloseGroupLayout;
    this.activityCloseTv = activityCloseTv;
    this.baseSkinBackgroundImage = baseSkinBackgroundImage;
    this.baseViewParentview = baseViewParentview;
    this.cfbSure = cfbSure;
    this.listContainer = listContainer;
    this.splitBaseClientLayout = splitBaseClientLayout;
    this.splitBaseLayoutBackground = splitBaseLayoutBackground;
    this.splitBaseLeftContainer = splitBaseLeftContainer;
    this.splitBaseLeftLayout = splitBaseLeftLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params for the root, since attachToParent is
    // not passed through. The root is added below instead, so a true attachToParent with a null
    // parent throws NullPointerException on addView.
    View root = inflater.inflate(AppResources.layout.activity_select_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the same checks whether the root came from this inflate call or from an existing
    // tree passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBookBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.activity_close_btn;
      // A null result breaks out to the throw below. A view of another type under this id fails
      // the cast with ClassCastException rather than reaching that throw.
      ColorFiltImageView activityCloseBtn = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (activityCloseBtn == null) {
        break missingId;
      }

      id = AppResources.id.activity_close_group_layout;
      AutoRelativeLayout activityCloseGroupLayout = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (activityCloseGroupLayout == null) {
        break missingId;
      }

      id = AppResources.id.activity_close_tv;
      TextView activityCloseTv = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (activityCloseTv == null) {
        break missingId;
      }

      id = AppResources.id.base_skin_background_image;
      ImageView baseSkinBackgroundImage = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (baseSkinBackgroundImage == null) {
        break missingId;
      }

      id = AppResources.id.base_view_parentview;
      AutoLinearLayout baseViewParentview = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (baseViewParentview == null) {
        break missingId;
      }

      id = AppResources.id.cfb_sure;
      ColorFiltButton cfbSure = (ColorFiltButton) ViewLookup.findChildViewById(id, rootView);
      if (cfbSure == null) {
        break missingId;
      }

      id = AppResources.id.list_container;
      RAutoLinearLayout listContainer = (RAutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (listContainer == null) {
        break missingId;
      }

      id = AppResources.id.split_base_client_layout;
      AutoFrameLayout splitBaseClientLayout = (AutoFrameLayout) ViewLookup.findChildViewById(id, rootView);
      if (splitBaseClientLayout == null) {
        break missingId;
      }

      // The background container is the root itself, so there is no lookup or null check here and
      // id keeps its previous value. The cast runs mid-sequence, so a root that is not an
      // AutoRelativeLayout throws ClassCastException before the last three lookups run.
      AutoRelativeLayout splitBaseLayoutBackground = (AutoRelativeLayout) rootView;

      id = AppResources.id.split_base_left_container;
      AutoLinearLayout splitBaseLeftContainer = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (splitBaseLeftContainer == null) {
        break missingId;
      }

      id = AppResources.id.split_base_left_layout;
      AutoFrameLayout splitBaseLeftLayout = (AutoFrameLayout) ViewLookup.findChildViewById(id, rootView);
      if (splitBaseLeftLayout == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView tvTitle = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The root goes in twice, as rootView
      // and as splitBaseLayoutBackground.
      return new ActivitySelectBookBinding((AutoRelativeLayout) rootView, activityCloseBtn,
          activityCloseGroupLayout, activityCloseTv, baseSkinBackgroundImage, baseViewParentview,
          cfbSure, listContainer, splitBaseClientLayout, splitBaseLayoutBackground,
          splitBaseLeftContainer, splitBaseLeftLayout, tvTitle);
    }
    // Reached only by a break, so id holds the failed lookup. If every view through cfb_sure is
    // found and list_container is missing, id is AppResources.id.list_container and the remaining
    // lookups are skipped. Because the background step never writes id, a miss after it still
    // names its own view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
