/*
 * Binds the layout_opw_navigation layout: a constraint-layout root with two arrow image views, two
 * nested constraint layouts and two children kept only as plain View. Inflation always goes
 * through bind, which resolves all six children by id in declaration order. It either returns a
 * holder with every field non-null or throws naming the first id it could not find. Callers reach
 * the tree through the public final fields and getRoot.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;

import views.ViewFinder;

public final class LayoutOpwNavigationBinding implements ViewBinding {
  private final AutoConstraintLayout rootView;

  public final ImageView courseArowFlag;

  public final ImageView courseArowFlagRight;

  public final AutoConstraintLayout lessonFlowContext;

  public final AutoConstraintLayout lessonFlowHeader;

  /**
   * Typed only as View, so callers must cast it themselves before using anything beyond the View
   * API.
   */
  public final View recyclerLeft;

  public final View recyclerRight;

  private LayoutOpwNavigationBinding(AutoConstraintLayout rootView,
      ImageView courseArowFlag, ImageView courseArowFlagRight,
      AutoConstraintLayout lessonFlowContext,
      AutoConstraintLayout lessonFlowHeader, View recyclerLeft,
      View recyclerRight) {
    this.rootView = rootView;
    this.courseArowFlag = courseArowFlag;
    this.courseArowFlagRight = courseArowFlagRight;
    this.lessonFlowContext = lessonFlowContext;
    this.lessonFlowHeader = lessonFlowHeader;
    this.recyclerLeft = recyclerLeft;
    this.recyclerRight = recyclerRight;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutOpwNavigationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutOpwNavigationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root. The addView below does the
    // attaching, so a null parent combined with attachToParent set fails there.
    View root = inflater.inflate(AppResources.layout.layout_opw_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutOpwNavigationBinding bind(View rootView) {
    // A missing required child leaves the block with its id still in "id".
    int id;
    // Example: if lesson_flow_header is absent but both arrows and lesson_flow_context are found,
    // the block breaks at the fourth lookup. The two recycler ids are never searched, and the
    // message carries the lesson_flow_header resource name.
    missingId: {
      id = AppResources.id.course_arow_flag;
      ImageView courseArowFlag = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (courseArowFlag == null) {
        break missingId;
      }

      id = AppResources.id.course_arow_flag_right;
      ImageView courseArowFlagRight = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (courseArowFlagRight == null) {
        break missingId;
      }

      id = AppResources.id.lesson_flow_context;
      AutoConstraintLayout lessonFlowContext =
          (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (lessonFlowContext == null) {
        break missingId;
      }

      id = AppResources.id.lesson_flow_header;
      AutoConstraintLayout lessonFlowHeader =
          (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (lessonFlowHeader == null) {
        break missingId;
      }

      id = AppResources.id.recycler_left;
      // There is no cast here, so a view of any type with this id is accepted; only its absence
      // makes bind throw.
      View recyclerLeft = ViewFinder.findChildViewById(id, rootView);
      if (recyclerLeft == null) {
        break missingId;
      }

      id = AppResources.id.recycler_right;
      View recyclerRight = ViewFinder.findChildViewById(id, rootView);
      if (recyclerRight == null) {
        break missingId;
      }

      return new LayoutOpwNavigationBinding((AutoConstraintLayout) rootView, courseArowFlag,
          courseArowFlagRight, lessonFlowContext, lessonFlowHeader, recyclerLeft, recyclerRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
