/*
 * Binds the dialog_course_show_history layout. inflate creates the view tree and bind looks up
 * seven children by ID. bind also stores the root itself as rl, then fills the final fields. The
 * first ID that cannot be found ends binding with an exception naming that ID, so a returned
 * binding always has every field set.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class DialogCourseShowHistoryBinding implements ViewBinding {
  /**
   * Same object as rl; getRoot returns it.
   */
  private final AutoRelativeLayout rootView;

  public final AppCompatImageView image;

  public final ImageView ivDel;

  public final TextView number;

  /**
   * Filled by casting the root in bind, not by a lookup.
   */
  public final AutoRelativeLayout rl;

  public final TextView status;

  public final TextView title;

  public final TextView tvSkjdPrefix;

  public final RAutoLinearLayout viewMiddle;

  /**
   * Reached only from bind once every view has been found, so the fields are never null.
   */
  private DialogCourseShowHistoryBinding(AutoRelativeLayout rootView,
      AppCompatImageView image, ImageView ivDel, TextView number,
      AutoRelativeLayout rl, TextView status, TextView title,
      TextView tvSkjdPrefix, RAutoLinearLayout viewMiddle) {
    this.rootView = rootView;
    this.image = image;
    this.ivDel = ivDel;
    this.number = number;
    this.rl = rl;
    this.status = status;
    this.title = title;
    this.tvSkjdPrefix = tvSkjdPrefix;
    this.viewMiddle = viewMiddle;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root element's layout attributes are not converted into layout params.
   */
  public static DialogCourseShowHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCourseShowHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so bind gets the layout root. When attachToParent is true,
    // parent must not be null, or the addView call that follows fails.
    View root = inflater.inflate(AppResources.layout.dialog_course_show_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to AutoRelativeLayout and each child to its field type; a mismatch throws
   * ClassCastException.
   */
  public static DialogCourseShowHistoryBinding bind(View rootView) {
    // The first missing child leaves the block and its ID is reported below.
    int id;
    // On a null lookup, the break jumps to the error code with id still set to that view's ID, so
    // only the first missing view is reported.
    missingId: {
      id = AppResources.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.id.ivDel;
      ImageView ivDel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = AppResources.id.number;
      TextView number = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // Taken from rootView directly, so it needs no null check.
      AutoRelativeLayout rl = (AutoRelativeLayout) rootView;

      id = AppResources.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.tv_skjd_prefix;
      TextView tvSkjdPrefix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSkjdPrefix == null) {
        break missingId;
      }

      id = AppResources.id.view_middle;
      RAutoLinearLayout viewMiddle = (RAutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewMiddle == null) {
        break missingId;
      }

      // Runs only after all seven lookups have succeeded.
      return new DialogCourseShowHistoryBinding((AutoRelativeLayout) rootView, image, ivDel, number,
          rl, status, title, tvSkjdPrefix, viewMiddle);
    }
    // Turns the numeric ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
