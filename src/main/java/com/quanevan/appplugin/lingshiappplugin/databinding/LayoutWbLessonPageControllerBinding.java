package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout_wb_lesson_page_controller with ten required children. Each child is checked
 * in bind before the private constructor runs, so no field is null.
 */
public final class LayoutWbLessonPageControllerBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final TextView opwNavigationBtn;

  public final AutoLinearLayout pageController;

  public final TextView wbLessonCurPagesNumber;

  public final ColorFiltImageView wbLessonNextPage;

  public final AutoRelativeLayout wbLessonNextPageContainer;

  public final LinearLayout wbLessonNumberLl;

  public final AutoLinearLayout wbLessonPageContainer;

  public final TextView wbLessonPagesNumber;

  public final ColorFiltImageView wbLessonPrePage;

  public final AutoRelativeLayout wbLessonPrePageContainer;

  private LayoutWbLessonPageControllerBinding(AutoLinearLayout rootView,
      TextView opwNavigationBtn, AutoLinearLayout pageController,
      TextView wbLessonCurPagesNumber, ColorFiltImageView wbLessonNextPage,
      AutoRelativeLayout wbLessonNextPageContainer, LinearLayout wbLessonNumberLl,
      AutoLinearLayout wbLessonPageContainer, TextView wbLessonPagesNumber,
      ColorFiltImageView wbLessonPrePage,
      AutoRelativeLayout wbLessonPrePageContainer) {
    this.rootView = rootView;
    this.opwNavigationBtn = opwNavigationBtn;
    this.pageController = pageController;
    this.wbLessonCurPagesNumber = wbLessonCurPagesNumber;
    this.wbLessonNextPage = wbLessonNextPage;
    this.wbLessonNextPageContainer = wbLessonNextPageContainer;
    this.wbLessonNumberLl = wbLessonNumberLl;
    this.wbLessonPageContainer = wbLessonPageContainer;
    this.wbLessonPagesNumber = wbLessonPagesNumber;
    this.wbLessonPrePage = wbLessonPrePage;
    this.wbLessonPrePageContainer = wbLessonPrePageContainer;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no layout parameters come from a parent and nothing is
   * attached.
   */
  public static LayoutWbLessonPageControllerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutWbLessonPageControllerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. Attaching is left to addView below, so bind
    // receives the inflated root and not parent.
    View root = inflater.inflate(AppResources.layout.layout_wb_lesson_page_controller, parent, false);
    // When this is true, parent must be non-null; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ten lookups run in a fixed order, and the first absent view ends the block and is named in the
   * NullPointerException. Reordering the lookups changes which id is reported when several are
   * missing. A view found with the wrong class throws ClassCastException instead.
   */
  public static LayoutWbLessonPageControllerBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = (int)AppResources.id.opw_navigation_btn;
      TextView opwNavigationBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (opwNavigationBtn == null) {
        break missingId;
      }

      id = (int)AppResources.id.pageController;
      AutoLinearLayout pageController = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageController == null) {
        break missingId;
      }

      id = (int)AppResources.id.wb_lesson_cur_pages_number;
      TextView wbLessonCurPagesNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonCurPagesNumber == null) {
        break missingId;
      }

      id = (int)AppResources.id.wb_lesson_next_page;
      ColorFiltImageView wbLessonNextPage = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonNextPage == null) {
        break missingId;
      }

      id = (int)AppResources.id.wb_lesson_next_page_container;
      AutoRelativeLayout wbLessonNextPageContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonNextPageContainer == null) {
        break missingId;
      }

      id = (int)AppResources.id.wb_lesson_number_ll;
      LinearLayout wbLessonNumberLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonNumberLl == null) {
        break missingId;
      }

      id = (int)AppResources.id.wb_lesson_page_container;
      AutoLinearLayout wbLessonPageContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonPageContainer == null) {
        break missingId;
      }

      id = (int)AppResources.id.wb_lesson_pages_number;
      TextView wbLessonPagesNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonPagesNumber == null) {
        break missingId;
      }

      id = (int)AppResources.id.wb_lesson_pre_page;
      ColorFiltImageView wbLessonPrePage = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonPrePage == null) {
        break missingId;
      }

      id = (int)AppResources.id.wb_lesson_pre_page_container;
      AutoRelativeLayout wbLessonPrePageContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonPrePageContainer == null) {
        break missingId;
      }

      // The root must be an AutoLinearLayout. This cast runs only after all ten children were
      // found.
      return new LayoutWbLessonPageControllerBinding((AutoLinearLayout) rootView, opwNavigationBtn,
          pageController, wbLessonCurPagesNumber, wbLessonNextPage, wbLessonNextPageContainer,
          wbLessonNumberLl, wbLessonPageContainer, wbLessonPagesNumber, wbLessonPrePage,
          wbLessonPrePageContainer);
    }
    // Only reachable through break, so id is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
