package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for {@code layout/layout_wb_lesson_page_controller_new.xml}.
 *
 * <p>Holds the root view and the child views found by ID.
 */
public final class LayoutWbLessonPageControllerNewBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final TextView opwNavigationBtn;

  public final AutoLinearLayout pageController;

  public final TextView wbLessonCurPagesNumber;

  public final ColorFiltImageView wbLessonNextPage;

  public final LinearLayout wbLessonNumberLl;

  public final AutoLinearLayout wbLessonPageContainer;

  public final TextView wbLessonPagesNumber;

  public final ColorFiltImageView wbLessonPrePage;

  /**
   * Private so that only bind creates instances, and only after every argument has been checked
   * for null.
   */
  private LayoutWbLessonPageControllerNewBinding(AutoLinearLayout rootView,
      TextView opwNavigationBtn, AutoLinearLayout pageController,
      TextView wbLessonCurPagesNumber, ColorFiltImageView wbLessonNextPage,
      LinearLayout wbLessonNumberLl, AutoLinearLayout wbLessonPageContainer,
      TextView wbLessonPagesNumber, ColorFiltImageView wbLessonPrePage) {
    this.rootView = rootView;
    this.opwNavigationBtn = opwNavigationBtn;
    this.pageController = pageController;
    this.wbLessonCurPagesNumber = wbLessonCurPagesNumber;
    this.wbLessonNextPage = wbLessonNextPage;
    this.wbLessonNumberLl = wbLessonNumberLl;
    this.wbLessonPageContainer = wbLessonPageContainer;
    this.wbLessonPagesNumber = wbLessonPagesNumber;
    this.wbLessonPrePage = wbLessonPrePage;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the {@code layout/layout_wb_lesson_page_controller_new.xml} view
   * hierarchy without attaching it to a parent.
   *
   * @param inflater an inflater, usually layoutInflater
   * @throws NullPointerException if {@code inflater} is {@code null}.
   * @return a new instance of the generated binding.
   */
  public static LayoutWbLessonPageControllerNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the {@code layout/layout_wb_lesson_page_controller_new.xml} view
   * hierarchy and optionally attaches it to {@code parent}.
   *
   * @param inflater an inflater, usually layoutInflater
   * @param parent the {@code ViewGroup} to attach the inflated hierarchy to
   * @param attachToParent whether the inflated hierarchy is attached to {@code parent}
   * @throws NullPointerException if {@code inflater} is {@code null}. If {@code attachToParent} is
   * {@code true}, also throws if {@code parent} is {@code null}.
   * @return a new instance of the generated binding.
   */
  public static LayoutWbLessonPageControllerNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for the
    // root from parent. The root itself stays the return value, which bind needs.
    View root = inflater.inflate(AppResources.layout.layout_wb_lesson_page_controller_new, parent, false);
    // Attaching happens only after inflation, and bind runs on the same root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups run in a fixed order, from opw_navigation_btn to wb_lesson_pre_page. The first
   * missing view stops the rest and its id is reported, so if several are absent only the earliest
   * in this order appears in the message. A view found with a different class throws
   * ClassCastException rather than NullPointerException.
   */
  public static LayoutWbLessonPageControllerNewBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.opw_navigation_btn;
      TextView opwNavigationBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (opwNavigationBtn == null) {
        break missingId;
      }

      id = AppResources.id.pageController;
      AutoLinearLayout pageController = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageController == null) {
        break missingId;
      }

      id = AppResources.id.wb_lesson_cur_pages_number;
      TextView wbLessonCurPagesNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonCurPagesNumber == null) {
        break missingId;
      }

      id = AppResources.id.wb_lesson_next_page;
      ColorFiltImageView wbLessonNextPage = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonNextPage == null) {
        break missingId;
      }

      id = AppResources.id.wb_lesson_number_ll;
      LinearLayout wbLessonNumberLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonNumberLl == null) {
        break missingId;
      }

      id = AppResources.id.wb_lesson_page_container;
      AutoLinearLayout wbLessonPageContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonPageContainer == null) {
        break missingId;
      }

      id = AppResources.id.wb_lesson_pages_number;
      TextView wbLessonPagesNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonPagesNumber == null) {
        break missingId;
      }

      id = AppResources.id.wb_lesson_pre_page;
      ColorFiltImageView wbLessonPrePage = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (wbLessonPrePage == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type throws ClassCastException even when
      // all children were present.
      return new LayoutWbLessonPageControllerNewBinding((AutoLinearLayout) rootView,
          opwNavigationBtn, pageController, wbLessonCurPagesNumber, wbLessonNextPage,
          wbLessonNumberLl, wbLessonPageContainer, wbLessonPagesNumber, wbLessonPrePage);
    }
    // id still holds the value assigned just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
