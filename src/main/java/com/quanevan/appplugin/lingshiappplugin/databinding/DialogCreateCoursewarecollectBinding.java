/*
 * Binds the dialog_create_coursewarecollect layout, whose root is an AutoLinearLayout. inflate
 * creates the tree, optionally adds it to a parent, and passes the root to bind. bind finds four
 * children by ID in order and throws at the first one that is absent, naming it. A returned
 * binding therefore holds a non-null reference for every field.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class DialogCreateCoursewarecollectBinding implements ViewBinding {
  /**
   * Returned by getRoot as the AutoLinearLayout type, so callers need no cast.
   */
  private final AutoLinearLayout rootView;

  public final TextView courseCoverTitle;

  public final ImageView coverIv;

  public final ImageView coverIvAdd;

  public final EditText nameEt;

  /**
   * bind calls this only after all four lookups have returned views.
   */
  private DialogCreateCoursewarecollectBinding(AutoLinearLayout rootView,
      TextView courseCoverTitle, ImageView coverIv,
      ImageView coverIvAdd, EditText nameEt) {
    this.rootView = rootView;
    this.courseCoverTitle = courseCoverTitle;
    this.coverIv = coverIv;
    this.coverIvAdd = coverIvAdd;
    this.nameEt = nameEt;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout attributes on the root element are not applied as layout params.
   */
  public static DialogCreateCoursewarecollectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCreateCoursewarecollectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added separately so bind still
    // receives the layout root. A true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(AppResources.layout.dialog_create_coursewarecollect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be an AutoLinearLayout, and each child must match its field type, or a cast
   * throws ClassCastException.
   */
  public static DialogCreateCoursewarecollectBinding bind(View rootView) {
    // The first missing child leaves the block and its ID is reported below.
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's ID. If
    // cover_iv is absent, the message names cover_iv, and cover_iv_add and name_et are not
    // searched.
    missingId: {
      id = AppResources.id.course_cover_title;
      TextView courseCoverTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (courseCoverTitle == null) {
        break missingId;
      }

      id = AppResources.id.cover_iv;
      ImageView coverIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = AppResources.id.cover_iv_add;
      ImageView coverIvAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverIvAdd == null) {
        break missingId;
      }

      id = AppResources.id.name_et;
      EditText nameEt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      // Reached only when none of the four lookups returned null.
      return new DialogCreateCoursewarecollectBinding((AutoLinearLayout) rootView,
          courseCoverTitle, coverIv, coverIvAdd, nameEt);
    }
    // getResourceName gives the readable name of the ID, which the exception text reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
