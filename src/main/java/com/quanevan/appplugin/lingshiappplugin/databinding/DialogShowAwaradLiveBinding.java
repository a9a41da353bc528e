/*
 * Binds the dialog_show_awarad_live layout. bind finds four guidelines, a background image, a
 * message text and a background view under the root, and takes the root itself as the notify
 * container. It then passes everything to the private constructor, while inflate only builds the
 * tree and forwards it to bind. The first child that cannot be found ends bind with an exception
 * naming its id.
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
import androidx.constraintlayout.widget.Guideline;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the root and eight views, one of which is the root again. Instances come only from bind.
 */
public final class DialogShowAwaradLiveBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout rootView;

  /**
   * The four guidelines must each exist in the layout like any other child; a layout without one
   * makes bind throw.
   */
  @NonNull
  public final Guideline guidelineNotifyMessageBottom;

  @NonNull
  public final Guideline guidelineNotifyMessageBottomFlower;

  @NonNull
  public final Guideline guidelineNotifyMessageTop;

  @NonNull
  public final Guideline guidelineNotifyMessageTopFlower;

  @NonNull
  public final ImageView liteLiveNotifyBgImg;

  @NonNull
  public final TextView liteLiveNotifyMessageTxt;

  /**
   * Kept as a plain View, so any view type carrying this id satisfies bind.
   */
  @NonNull
  public final View liteLiveNotifyViewBg;

  /**
   * Same object as rootView. bind casts the root once for each field, and both casts target
   * AutoConstraintLayout.
   */
  @NonNull
  public final AutoConstraintLayout liteLiveNotifyViewContainer;

  /**
   * Private and unchecked: bind has already turned every null lookup into an exception before
   * calling it.
   */
  private DialogShowAwaradLiveBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull Guideline guidelineNotifyMessageBottom,
      @NonNull Guideline guidelineNotifyMessageBottomFlower,
      @NonNull Guideline guidelineNotifyMessageTop,
      @NonNull Guideline guidelineNotifyMessageTopFlower, @NonNull ImageView liteLiveNotifyBgImg,
      @NonNull TextView liteLiveNotifyMessageTxt, @NonNull View liteLiveNotifyViewBg,
      @NonNull AutoConstraintLayout liteLiveNotifyViewContainer) {
    this.rootView = rootView;
    this.guidelineNotifyMessageBottom = guidelineNotifyMessageBottom;
    this.guidelineNotifyMessageBottomFlower = guidelineNotifyMessageBottomFlower;
    this.guidelineNotifyMessageTop = guidelineNotifyMessageTop;
    this.guidelineNotifyMessageTopFlower = guidelineNotifyMessageTopFlower;
    this.liteLiveNotifyBgImg = liteLiveNotifyBgImg;
    this.liteLiveNotifyMessageTxt = liteLiveNotifyMessageTxt;
    this.liteLiveNotifyViewBg = liteLiveNotifyViewBg;
    this.liteLiveNotifyViewContainer = liteLiveNotifyViewContainer;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowAwaradLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is always false in the inflater call; the root joins parent only through the explicit
   * addView, which requires parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogShowAwaradLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_show_awarad_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the bottom and top guidelines with their flower variants first, then the image, text
   * and background. For example, if lite_live_notify_message_txt were missing, all four guidelines
   * and the image would be found, and the exception would name that text id.
   */
  @NonNull
  public static DialogShowAwaradLiveBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = AppResources.id.guideline_notify_message_bottom;
      // A guideline id bound to another view type fails on this cast with a ClassCastException,
      // not with the missing-view message.
      Guideline guidelineNotifyMessageBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineNotifyMessageBottom == null) {
        break missingId;
      }

      id = AppResources.id.guideline_notify_message_bottom_flower;
      Guideline guidelineNotifyMessageBottomFlower = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineNotifyMessageBottomFlower == null) {
        break missingId;
      }

      id = AppResources.id.guideline_notify_message_top;
      Guideline guidelineNotifyMessageTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineNotifyMessageTop == null) {
        break missingId;
      }

      id = AppResources.id.guideline_notify_message_top_flower;
      Guideline guidelineNotifyMessageTopFlower = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineNotifyMessageTopFlower == null) {
        break missingId;
      }

      id = AppResources.id.lite_live_notify_bg_img;
      ImageView liteLiveNotifyBgImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liteLiveNotifyBgImg == null) {
        break missingId;
      }

      id = AppResources.id.lite_live_notify_message_txt;
      TextView liteLiveNotifyMessageTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liteLiveNotifyMessageTxt == null) {
        break missingId;
      }

      id = AppResources.id.lite_live_notify_view_bg;
      // No cast here, so only absence of the id leads to the missing-view branch.
      View liteLiveNotifyViewBg = ViewBindings.findChildViewById(rootView, id);
      if (liteLiveNotifyViewBg == null) {
        break missingId;
      }

      // The container comes from the root, not from a lookup, and only after all seven children
      // were found. So a root of another type fails here, after the lookups, with a
      // ClassCastException.
      AutoConstraintLayout liteLiveNotifyViewContainer = (AutoConstraintLayout) rootView;

      // Reached only when every lookup returned a view.
      return new DialogShowAwaradLiveBinding((AutoConstraintLayout) rootView,
          guidelineNotifyMessageBottom, guidelineNotifyMessageBottomFlower,
          guidelineNotifyMessageTop, guidelineNotifyMessageTopFlower, liteLiveNotifyBgImg,
          liteLiveNotifyMessageTxt, liteLiveNotifyViewBg, liteLiveNotifyViewContainer);
    }
    // id still holds the id that failed, so the message names exactly that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
