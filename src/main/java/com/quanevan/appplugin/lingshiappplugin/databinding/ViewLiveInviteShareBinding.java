/*
 * Binds a live-invite share card: an AutoConstraintLayout root whose seventeen children, a mix of
 * background, layout, image, line and text views, are each found by id in bind and stored in a
 * final field. Both inflate methods funnel into bind, so the card either comes back fully bound or
 * throws with the resource name of the first id, in field order, that was not found. Every lookup
 * repeats one pattern: set id, look the view up, cast it, and break out on null.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RView;

import views.ViewFinder;
public final class ViewLiveInviteShareBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout rootView;

  /**
   * bind casts the view at bgContain to RView, so another view type there fails with
   * ClassCastException.
   */
  @NonNull
  public final RView bgContain;

  /**
   * A nested AutoConstraintLayout looked up by the content id, held apart from the rootView field.
   */
  @NonNull
  public final AutoConstraintLayout content;

  /**
   * A plain View, like timeLine, so bind stores whatever view carries the id without a cast.
   */
  @NonNull
  public final View courseLine;

  /**
   * The only RoundImageView; the two fields after it are RImageView.
   */
  @NonNull
  public final RoundImageView shareIvInst;

  /**
   * Both QR fields are cast to RImageView, so their ids must sit on views of that type.
   */
  @NonNull
  public final RImageView shareIvQrCodeImage;

  @NonNull
  public final RImageView shareQrCodeImageBg;

  @NonNull
  public final TextView shareTvCourseName;

  @NonNull
  public final TextView shareTvDay;

  @NonNull
  public final TextView shareTvInst;

  @NonNull
  public final TextView shareTvInvite;

  @NonNull
  public final TextView shareTvTeacherName;

  @NonNull
  public final TextView shareTvTimeName;

  @NonNull
  public final View timeLine;

  /**
   * An AutoLinearLayout inside the constraint root; its cast fails if the id is on another layout
   * type.
   */
  @NonNull
  public final AutoLinearLayout titleContent;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which passes all seventeen views after checking
   * each for null.
   */
  private ViewLiveInviteShareBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull RView bgContain, @NonNull AutoConstraintLayout content, @NonNull View courseLine,
      @NonNull RoundImageView shareIvInst, @NonNull RImageView shareIvQrCodeImage,
      @NonNull RImageView shareQrCodeImageBg, @NonNull TextView shareTvCourseName,
      @NonNull TextView shareTvDay, @NonNull TextView shareTvInst,
      @NonNull TextView shareTvInvite, @NonNull TextView shareTvTeacherName,
      @NonNull TextView shareTvTimeName, @NonNull View timeLine,
      @NonNull AutoLinearLayout titleContent, @NonNull TextView tvCourse,
      @NonNull TextView tvTeacher, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bgContain = bgContain;
    this.content = content;
    this.courseLine = courseLine;
    this.shareIvInst = shareIvInst;
    this.shareIvQrCodeImage = shareIvQrCodeImage;
    this.shareQrCodeImageBg = shareQrCodeImageBg;
    this.shareTvCourseName = shareTvCourseName;
    this.shareTvDay = shareTvDay;
    this.shareTvInst = shareTvInst;
    this.shareTvInvite = shareTvInvite;
    this.shareTvTeacherName = shareTvTeacherName;
    this.shareTvTimeName = shareTvTimeName;
    this.timeLine = timeLine;
    this.titleContent = titleContent;
    this.tvCourse = tvCourse;
    this.tvTeacher = tvTeacher;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveInviteShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveInviteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching off and added afterwards, so bind always runs on the new view
    // itself. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.view_live_invite_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveInviteShareBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      // First of seventeen lookups, so a layout lacking bgContain fails here before any other
      // child is checked.
      id = AppResources.id.bgContain;
      RView bgContain = (RView) ViewFinder.findChildViewById(id, rootView);
      if (bgContain == null) {
        break missingId;
      }

      id = AppResources.id.content;
      AutoConstraintLayout content = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (content == null) {
        break missingId;
      }

      id = AppResources.id.courseLine;
      // There is no cast, so this lookup can only fail by returning null.
      View courseLine = ViewFinder.findChildViewById(id, rootView);
      if (courseLine == null) {
        break missingId;
      }

      id = AppResources.id.shareIvInst;
      RoundImageView shareIvInst = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (shareIvInst == null) {
        break missingId;
      }

      id = AppResources.id.shareIvQrCodeImage;
      RImageView shareIvQrCodeImage = (RImageView) ViewFinder.findChildViewById(id, rootView);
      if (shareIvQrCodeImage == null) {
        break missingId;
      }

      id = AppResources.id.shareQrCodeImageBg;
      RImageView shareQrCodeImageBg = (RImageView) ViewFinder.findChildViewById(id, rootView);
      if (shareQrCodeImageBg == null) {
        break missingId;
      }

      // If the six lookups above succeed and shareTvCourseName is absent, id still holds
      // shareTvCourseName and the message names it.
      id = AppResources.id.shareTvCourseName;
      TextView shareTvCourseName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (shareTvCourseName == null) {
        break missingId;
      }

      id = AppResources.id.shareTvDay;
      TextView shareTvDay = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (shareTvDay == null) {
        break missingId;
      }

      id = AppResources.id.shareTvInst;
      TextView shareTvInst = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (shareTvInst == null) {
        break missingId;
      }

      id = AppResources.id.shareTvInvite;
      TextView shareTvInvite = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (shareTvInvite == null) {
        break missingId;
      }

      id = AppResources.id.shareTvTeacherName;
      TextView shareTvTeacherName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (shareTvTeacherName == null) {
        break missingId;
      }

      id = AppResources.id.shareTvTimeName;
      TextView shareTvTimeName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (shareTvTimeName == null) {
        break missingId;
      }

      id = AppResources.id.timeLine;
      // Like courseLine, stored uncast.
      View timeLine = ViewFinder.findChildViewById(id, rootView);
      if (timeLine == null) {
        break missingId;
      }

      id = AppResources.id.titleContent;
      AutoLinearLayout titleContent = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (titleContent == null) {
        break missingId;
      }

      id = AppResources.id.tvCourse;
      TextView tvCourse = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCourse == null) {
        break missingId;
      }

      id = AppResources.id.tvTeacher;
      TextView tvTeacher = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTeacher == null) {
        break missingId;
      }

      // Last lookup; passing it means all seventeen children were found.
      id = AppResources.id.tvTime;
      TextView tvTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-view message.
      return new ViewLiveInviteShareBinding((AutoConstraintLayout) rootView, bgContain, content,
          courseLine, shareIvInst, shareIvQrCodeImage, shareQrCodeImageBg, shareTvCourseName,
          shareTvDay, shareTvInst, shareTvInvite, shareTvTeacherName, shareTvTimeName, timeLine,
          titleContent, tvCourse, tvTeacher, tvTime);
    }
    // getResourceName turns the integer id left by the failed lookup into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
