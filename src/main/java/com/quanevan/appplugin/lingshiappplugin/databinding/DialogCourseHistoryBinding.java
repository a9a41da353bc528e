/*
 * Binds the dialog_course_history layout to typed fields. inflate creates the tree, optionally
 * adds it to a parent, and hands the root to bind. bind fetches thirteen children by ID in a fixed
 * order and stores the root itself a second time as rl. It either returns a binding with every
 * field set or throws as soon as one required view is absent. The fields are final and are never
 * refreshed, so a binding belongs to the one tree it was created from.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFilterTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.RectDrawView;

import androidx.viewbinding.ViewBindings;

public final class DialogCourseHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; it refers to the same object as rl.
   */
  private final AutoRelativeLayout rootView;

  public final ColorFilterTextView backLive;

  public final AutoFrameLayout drawView;

  public final CheckBox finishCb;

  public final ColorFilterTextView finishCourse;

  public final AppCompatImageView image;

  public final AppCompatImageView ivPaint;

  public final CheckBox noFinishCb;

  /**
   * Typed as the project's own RectDrawView, so the view with this ID in the layout must be of
   * that class for the cast in bind to succeed.
   */
  public final RectDrawView rectDrawView;

  /**
   * Not looked up by ID: bind assigns the root view itself here.
   */
  public final AutoRelativeLayout rl;

  public final RAutoLinearLayout tipShow;

  public final TextView tvLivePageFinish;

  public final TextView tvLivePageNoFinish;

  public final ColorFilterTextView tvTipContent;

  public final RAutoLinearLayout viewMiddle;

  /**
   * Only bind calls this, after each lookup has succeeded, so none of the arguments is null.
   */
  private DialogCourseHistoryBinding(AutoRelativeLayout rootView,
      ColorFilterTextView backLive, AutoFrameLayout drawView,
      CheckBox finishCb, ColorFilterTextView finishCourse,
      AppCompatImageView image, AppCompatImageView ivPaint,
      CheckBox noFinishCb, RectDrawView rectDrawView,
      AutoRelativeLayout rl, RAutoLinearLayout tipShow,
      TextView tvLivePageFinish, TextView tvLivePageNoFinish,
      ColorFilterTextView tvTipContent, RAutoLinearLayout viewMiddle) {
    this.rootView = rootView;
    this.backLive = backLive;
    this.drawView = drawView;
    this.finishCb = finishCb;
    this.finishCourse = finishCourse;
    this.image = image;
    this.ivPaint = ivPaint;
    this.noFinishCb = noFinishCb;
    this.rectDrawView = rectDrawView;
    this.rl = rl;
    this.tipShow = tipShow;
    this.tvLivePageFinish = tvLivePageFinish;
    this.tvLivePageNoFinish = tvLivePageNoFinish;
    this.tvTipContent = tvTipContent;
    this.viewMiddle = viewMiddle;
  }

  /**
   * Narrowed return type lets callers avoid casting the root.
   */
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout attributes on the root element are not applied as layout params.
   */
  public static DialogCourseHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCourseHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand means bind always receives
    // the layout root, never the parent that attaching inflation would return.
    View root = inflater.inflate(AppResources.layout.dialog_course_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be an AutoRelativeLayout, and each child must match its field's type; a type
   * mismatch surfaces as ClassCastException, not as the missing-view error.
   */
  public static DialogCourseHistoryBinding bind(View rootView) {
    // The first missing child leaves the block and its ID is reported below.
    int id;
    // Each step records its ID in id before searching, so when the search returns null the break
    // leaves id naming that view. If finishCb is absent, for instance, the message reports
    // finishCb, and finishCourse and the later IDs are never looked up.
    missingId: {
      id = AppResources.id.backLive;
      ColorFilterTextView backLive = (ColorFilterTextView) ViewBindings.findChildViewById(rootView, id);
      if (backLive == null) {
        break missingId;
      }

      id = AppResources.id.drawView;
      AutoFrameLayout drawView = (AutoFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = AppResources.id.finishCb;
      CheckBox finishCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (finishCb == null) {
        break missingId;
      }

      id = AppResources.id.finishCourse;
      ColorFilterTextView finishCourse = (ColorFilterTextView) ViewBindings.findChildViewById(rootView, id);
      if (finishCourse == null) {
        break missingId;
      }

      id = AppResources.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.id.ivPaint;
      AppCompatImageView ivPaint = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPaint == null) {
        break missingId;
      }

      id = AppResources.id.noFinishCb;
      CheckBox noFinishCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (noFinishCb == null) {
        break missingId;
      }

      id = AppResources.id.rectDrawView;
      RectDrawView rectDrawView = (RectDrawView) ViewBindings.findChildViewById(rootView, id);
      if (rectDrawView == null) {
        break missingId;
      }

      // Cast from rootView without a lookup, so it cannot cause a break.
      AutoRelativeLayout rl = (AutoRelativeLayout) rootView;

      id = AppResources.id.tipShow;
      RAutoLinearLayout tipShow = (RAutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tipShow == null) {
        break missingId;
      }

      id = AppResources.id.tv_live_page_finish;
      TextView tvLivePageFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLivePageFinish == null) {
        break missingId;
      }

      id = AppResources.id.tv_live_page_no_finish;
      TextView tvLivePageNoFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLivePageNoFinish == null) {
        break missingId;
      }

      id = AppResources.id.tvTipContent;
      ColorFilterTextView tvTipContent = (ColorFilterTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = AppResources.id.view_middle;
      RAutoLinearLayout viewMiddle = (RAutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewMiddle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new DialogCourseHistoryBinding((AutoRelativeLayout) rootView, backLive, drawView,
          finishCb, finishCourse, image, ivPaint, noFinishCb, rectDrawView, rl, tipShow,
          tvLivePageFinish, tvLivePageNoFinish, tvTipContent, viewMiddle);
    }
    // getResourceName converts the int ID into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
