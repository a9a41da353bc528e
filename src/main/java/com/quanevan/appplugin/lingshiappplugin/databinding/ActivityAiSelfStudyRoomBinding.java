/*
 * Gives typed access to the views of the activity_ai_self_study_room layout. inflate creates the
 * view tree and passes it to bind. bind looks up each of the nine required children by id in a
 * fixed order and stops at the first missing one, throwing an exception that names it. The
 * topTitle child is an included layout, so it is stored as its own nested binding rather than as a
 * plain view.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.ruffian.library.widget.RImageView;

import androidx.viewbinding.ViewBindings;

public final class ActivityAiSelfStudyRoomBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout rootView;

  @NonNull
  public final ImageView bgBook;

  @NonNull
  public final TextView bookSubTitle;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final AutoLinearLayout changeBook;

  @NonNull
  public final ImageView desktop;

  @NonNull
  public final RImageView imgBook;

  @NonNull
  public final TextView imgType;

  @NonNull
  public final TextView study;

  /**
   * Nested binding of the included title layout; its inner views are reached through this object,
   * not through fields here.
   */
  @NonNull
  public final TitleWithIconAndTextLayoutBinding topTitle;

  private ActivityAiSelfStudyRoomBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull ImageView bgBook, @NonNull TextView bookSubTitle, @NonNull TextView bookTitle,
      @NonNull AutoLinearLayout changeBook, @NonNull ImageView desktop, @NonNull RImageView imgBook,
      @NonNull TextView imgType, @NonNull TextView study,
      @NonNull TitleWithIconAndTextLayoutBinding topTitle) {
    this.rootView = rootView;
    this.bgBook = bgBook;
    this.bookSubTitle = bookSubTitle;
    this.bookTitle = bookTitle;
    this.changeBook = changeBook;
    this.desktop = desktop;
    this.imgBook = imgBook;
    this.imgType = imgType;
    this.study = study;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiSelfStudyRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiSelfStudyRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so bind always receives the layout
    // root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.activity_ai_self_study_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiSelfStudyRoomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so after a break id still holds the one that
      // failed. Example: if bgBook and bookSubTitle are found but bookTitle is not, the message
      // names bookTitle.
      id = AppResources.id.bgBook;
      ImageView bgBook = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgBook == null) {
        break missingId;
      }

      id = AppResources.id.bookSubTitle;
      TextView bookSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookSubTitle == null) {
        break missingId;
      }

      id = AppResources.id.bookTitle;
      TextView bookTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = AppResources.id.changeBook;
      AutoLinearLayout changeBook = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (changeBook == null) {
        break missingId;
      }

      id = AppResources.id.desktop;
      ImageView desktop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (desktop == null) {
        break missingId;
      }

      id = AppResources.id.imgBook;
      // Each cast ties the field to the view class the layout declares there; a different class in
      // the layout throws ClassCastException instead of the missing-view error.
      RImageView imgBook = (RImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBook == null) {
        break missingId;
      }

      id = AppResources.id.imgType;
      TextView imgType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = AppResources.id.study;
      TextView study = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (study == null) {
        break missingId;
      }

      id = AppResources.id.topTitle;
      // Kept as a plain View here because the included layout is wrapped by its own binding below.
      View topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }
      // Wrapping happens only after every earlier child was found, so a missing view before this
      // point never reaches the nested binding.
      TitleWithIconAndTextLayoutBinding binding_topTitle = TitleWithIconAndTextLayoutBinding.bind(topTitle);

      // rootView is cast to AutoConstraintLayout only at this point, after all children succeeded.
      return new ActivityAiSelfStudyRoomBinding((AutoConstraintLayout) rootView, bgBook,
          bookSubTitle, bookTitle, changeBook, desktop, imgBook, imgType, study, binding_topTitle);
    }
    // Reached only through a break; the resource name makes the failing id readable in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
