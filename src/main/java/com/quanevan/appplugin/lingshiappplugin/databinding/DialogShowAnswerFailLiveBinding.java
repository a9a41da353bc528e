/*
 * Binds the dialog_show_answer_fail_live layout. bind finds a button, a background image, a
 * message text and a background mask under the root. It uses the root itself as the notify
 * container, then passes everything to the private constructor. inflate only produces the view
 * tree and forwards it to bind. A missing child ends bind with an exception that names the first
 * id not found.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import androidx.viewbinding.ViewBindings;

public final class DialogShowAnswerFailLiveBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout rootView;

  @NonNull
  public final ColorFiltButton btnKnow;

  @NonNull
  public final ImageView liteLiveNotifyBgImg;

  @NonNull
  public final TextView liteLiveNotifyMessageTxt;

  /**
   * Same object as rootView, because bind assigns the root to both. getRoot and this field can be
   * used interchangeably.
   */
  @NonNull
  public final AutoConstraintLayout liteLiveNotifyViewContainer;

  /**
   * Typed as a plain View, so any view type with this id satisfies bind.
   */
  @NonNull
  public final View vBackgroundMask;

  private DialogShowAnswerFailLiveBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull ColorFiltButton btnKnow, @NonNull ImageView liteLiveNotifyBgImg,
      @NonNull TextView liteLiveNotifyMessageTxt,
      @NonNull AutoConstraintLayout liteLiveNotifyViewContainer, @NonNull View vBackgroundMask) {
    this.rootView = rootView;
    this.btnKnow = btnKnow;
    this.liteLiveNotifyBgImg = liteLiveNotifyBgImg;
    this.liteLiveNotifyMessageTxt = liteLiveNotifyMessageTxt;
    this.liteLiveNotifyViewContainer = liteLiveNotifyViewContainer;
    this.vBackgroundMask = vBackgroundMask;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowAnswerFailLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params unless attachToParent is true. In that case
   * the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static DialogShowAnswerFailLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_show_answer_fail_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_know, then the image, then the message text, then the mask. The first one missing
   * is the one reported, and later ids are skipped.
   */
  @NonNull
  public static DialogShowAnswerFailLiveBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = AppResources.id.btn_know;
      ColorFiltButton btnKnow = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (btnKnow == null) {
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

      // No lookup is needed here: the root is cast and reused, so this step cannot take the
      // missing-view branch. A root that is not an AutoConstraintLayout throws a
      // ClassCastException here, before the mask is looked up.
      AutoConstraintLayout liteLiveNotifyViewContainer = (AutoConstraintLayout) rootView;

      id = AppResources.id.v_background_mask;
      // No cast follows, so only absence of the id can make this step fail.
      View vBackgroundMask = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroundMask == null) {
        break missingId;
      }

      return new DialogShowAnswerFailLiveBinding((AutoConstraintLayout) rootView, btnKnow,
          liteLiveNotifyBgImg, liteLiveNotifyMessageTxt, liteLiveNotifyViewContainer,
          vBackgroundMask);
    }
    // id holds the first failed lookup. Its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
