/*
 * Binds a text block of six TextViews under a constraint-layout root and has no nested bindings of
 * its own. The line and QR-code content bindings each build one from their leftContain view. bind
 * looks the six views up in order and throws a NullPointerException naming the first one that is
 * missing. It casts the root only after all six lookups have succeeded.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;

import viewutil.ViewFinder;

public final class DialogLiveInviteContentTextBinding implements ViewBinding {
  private final AutoConstraintLayout rootView;

  public final TextView tvCourse;

  public final TextView tvCourseName;

  public final TextView tvTeacher;

  public final TextView tvTeacherName;

  public final TextView tvTime;

  public final TextView tvTimeName;

  /**
   * All six view parameters are TextView. The argument order in bind must match this order
   * exactly, or fields would be crossed without any compile error.
   */
  private DialogLiveInviteContentTextBinding(AutoConstraintLayout rootView,
      TextView tvCourse, TextView tvCourseName, TextView tvTeacher,
      TextView tvTeacherName, TextView tvTime, TextView tvTimeName) {
    this.rootView = rootView;
    this.tvCourse = tvCourse;
    this.tvCourseName = tvCourseName;
    this.tvTeacher = tvTeacher;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
    this.tvTimeName = tvTimeName;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogLiveInviteContentTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLiveInviteContentTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout parameters from it; attaching is left to the
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(AppResources.layout.dialog_live_invite_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLiveInviteContentTextBinding bind(View rootView) {
    int id;
    // Each id is written before its lookup; the break on a null result leaves that id for the
    // message after the block.
    missingId: {
      id = AppResources.id.tvCourse;
      // A view of another class under this id fails the cast with ClassCastException rather than
      // the missing-view message.
      TextView tvCourse = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCourse == null) {
        break missingId;
      }

      id = AppResources.id.tvCourseName;
      TextView tvCourseName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCourseName == null) {
        break missingId;
      }

      id = AppResources.id.tvTeacher;
      TextView tvTeacher = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTeacher == null) {
        break missingId;
      }

      id = AppResources.id.tvTeacherName;
      TextView tvTeacherName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = AppResources.id.tvTime;
      TextView tvTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      id = AppResources.id.tvTimeName;
      TextView tvTimeName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTimeName == null) {
        break missingId;
      }

      // The root is cast last. A missing child is therefore reported before a wrong root type,
      // which throws ClassCastException here instead of the missing-view error.
      return new DialogLiveInviteContentTextBinding((AutoConstraintLayout) rootView, tvCourse,
          tvCourseName, tvTeacher, tvTeacherName, tvTime, tvTimeName);
    }
    // Resolves the failing id, one of the six text view ids, to its resource name so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
