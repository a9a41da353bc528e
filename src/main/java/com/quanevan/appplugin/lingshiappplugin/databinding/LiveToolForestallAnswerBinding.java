/*
 * Typed holder for the live_tool_forestall_answer layout, with fourteen child views under an
 * AutoLinearLayout root. inflate builds the tree without letting the inflater attach it,
 * optionally adds it to a parent, then calls bind. bind resolves each child by resource ID in a
 * fixed order and either builds the holder with all fourteen non-null or throws a
 * NullPointerException naming the first missing ID. Many fields are custom view classes, so bind's
 * casts also require each ID to map to a view of that class or a subclass.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CircleImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CircleProgressBar;

import viewutil.ViewFinder;

public final class LiveToolForestallAnswerBinding implements ViewBinding {
  /**
   * Typed as AutoLinearLayout so getRoot can return it without a cast; bind's cast enforces that
   * root type.
   */
  private final AutoLinearLayout rootView;

  public final ColorFiltButton btnClosePanel;

  /**
   * Typed as TextView, so bind accepts any TextView or subclass under btn_start_forestall.
   */
  public final TextView btnStartForestall;

  public final CircleProgressBar circleProgressBar;

  /**
   * A child looked up by the ID container, distinct from rootView; it must exist below the root
   * for bind to succeed.
   */
  public final AutoRelativeLayout container;

  public final CircleImageView ivForestallHeadPortrait;

  public final ImageView ivInnerIconBtn;

  public final ColorFiltImageView ivStartSmallBtn;

  public final AutoLinearLayout llStartBigBtn;

  public final AutoRelativeLayout rlForestallHeadParent;

  public final AutoRelativeLayout rlStartSmallBtn;

  public final TextView tvForestallStatus;

  public final TextView tvForestallStuName;

  public final TextView tvRandomTitle;

  public final TextView tvStartBtnText;

  /**
   * Stores references only. Instances are created solely through bind, which has already checked
   * that every argument is non-null.
   */
  private LiveToolForestallAnswerBinding(AutoLinearLayout rootView,
      ColorFiltButton btnClosePanel, TextView btnStartForestall,
      CircleProgressBar circleProgressBar, AutoRelativeLayout container,
      CircleImageView ivForestallHeadPortrait, ImageView ivInnerIconBtn,
      ColorFiltImageView ivStartSmallBtn, AutoLinearLayout llStartBigBtn,
      AutoRelativeLayout rlForestallHeadParent,
      AutoRelativeLayout rlStartSmallBtn, TextView tvForestallStatus,
      TextView tvForestallStuName, TextView tvRandomTitle,
      TextView tvStartBtnText) {
    this.rootView = rootView;
    this.btnClosePanel = btnClosePanel;
    this.btnStartForestall = btnStartForestall;
    this.circleProgressBar = circleProgressBar;
    this.container = container;
    this.ivForestallHeadPortrait = ivForestallHeadPortrait;
    this.ivInnerIconBtn = ivInnerIconBtn;
    this.ivStartSmallBtn = ivStartSmallBtn;
    this.llStartBigBtn = llStartBigBtn;
    this.rlForestallHeadParent = rlForestallHeadParent;
    this.rlStartSmallBtn = rlStartSmallBtn;
    this.tvForestallStatus = tvForestallStatus;
    this.tvForestallStuName = tvForestallStuName;
    this.tvRandomTitle = tvRandomTitle;
    this.tvStartBtnText = tvStartBtnText;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_* attributes have nothing to generate LayoutParams from
   * and are dropped; pass a parent to keep them.
   */
  public static LiveToolForestallAnswerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LiveToolForestallAnswerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching so the returned view is the layout root that bind
    // expects. The manual addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.live_tool_forestall_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id, looks the view up under rootView, casts it and breaks out of missingId on
   * null. The order below fixes which ID is reported when several are missing: only the first
   * absent one is named. A view of the wrong class throws ClassCastException at its cast rather
   * than reaching the missing-ID path.
   */
  public static LiveToolForestallAnswerBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.btn_close_panel;
      ColorFiltButton btnClosePanel = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (btnClosePanel == null) {
        break missingId;
      }

      id = AppResources.id.btn_start_forestall;
      TextView btnStartForestall = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnStartForestall == null) {
        break missingId;
      }

      id = AppResources.id.circle_progress_bar;
      CircleProgressBar circleProgressBar = (CircleProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = AppResources.id.container;
      AutoRelativeLayout container = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      // Example: if the first three lookups succeed and container is absent, this break leaves id
      // equal to AppResources.id.container. The throw then reports that name, and the ten lookups
      // after it never run.
      if (container == null) {
        break missingId;
      }

      id = AppResources.id.iv_forestall_head_portrait;
      CircleImageView ivForestallHeadPortrait = (CircleImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivForestallHeadPortrait == null) {
        break missingId;
      }

      id = AppResources.id.iv_inner_icon_btn;
      ImageView ivInnerIconBtn = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivInnerIconBtn == null) {
        break missingId;
      }

      id = AppResources.id.iv_start_small_btn;
      ColorFiltImageView ivStartSmallBtn = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivStartSmallBtn == null) {
        break missingId;
      }

      id = AppResources.id.ll_start_big_btn;
      AutoLinearLayout llStartBigBtn = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llStartBigBtn == null) {
        break missingId;
      }

      id = AppResources.id.rl_forestall_head_parent;
      AutoRelativeLayout rlForestallHeadParent = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlForestallHeadParent == null) {
        break missingId;
      }

      id = AppResources.id.rl_start_small_btn;
      AutoRelativeLayout rlStartSmallBtn = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlStartSmallBtn == null) {
        break missingId;
      }

      id = AppResources.id.tv_forestall_status;
      TextView tvForestallStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvForestallStatus == null) {
        break missingId;
      }

      id = AppResources.id.tv_forestall_stu_name;
      TextView tvForestallStuName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvForestallStuName == null) {
        break missingId;
      }

      id = AppResources.id.tv_random_title;
      TextView tvRandomTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvRandomTitle == null) {
        break missingId;
      }

      id = AppResources.id.tv_start_btn_text;
      TextView tvStartBtnText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvStartBtnText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The root cast happens here,
      // after the children, so a wrong root type is detected last.
      return new LiveToolForestallAnswerBinding((AutoLinearLayout) rootView, btnClosePanel,
          btnStartForestall, circleProgressBar, container, ivForestallHeadPortrait, ivInnerIconBtn,
          ivStartSmallBtn, llStartBigBtn, rlForestallHeadParent, rlStartSmallBtn, tvForestallStatus,
          tvForestallStuName, tvRandomTitle, tvStartBtnText);
    }
    // getResourceName maps the stored ID to its package:type/entry name, which is appended to the
    // fixed prefix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
