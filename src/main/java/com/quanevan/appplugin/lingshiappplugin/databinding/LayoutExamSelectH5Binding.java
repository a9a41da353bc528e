/*
 * Binds the layout_exam_select_h5 layout to typed fields: two X5WebView children, their two
 * AutoRelativeLayout containers and the root itself. inflate turns the resource into a view tree
 * and passes the root to bind. bind resolves each child by id in a fixed order and stops at the
 * first one missing. Only a complete set of non-null views reaches the private constructor, so
 * callers can use every field without null checks.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;

import androidx.viewbinding.ViewBindings;

public final class LayoutExamSelectH5Binding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final X5WebView detailWebview;

  public final X5WebView examinWebview;

  /**
   * Alias of the root view, filled by a cast in bind rather than by an id lookup.
   */
  public final AutoRelativeLayout layoutParent;

  public final AutoRelativeLayout layoutParentDetail;

  public final AutoRelativeLayout layoutParentExamin;

  private LayoutExamSelectH5Binding(AutoRelativeLayout rootView, X5WebView detailWebview,
      X5WebView examinWebview, AutoRelativeLayout layoutParent,
      AutoRelativeLayout layoutParentDetail, AutoRelativeLayout layoutParentExamin) {
    this.rootView = rootView;
    this.detailWebview = detailWebview;
    this.examinWebview = examinWebview;
    this.layoutParent = layoutParent;
    this.layoutParentDetail = layoutParentDetail;
    this.layoutParentExamin = layoutParentExamin;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutExamSelectH5Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutExamSelectH5Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below so that bind receives the
    // inflated root rather than parent.
    View root = inflater.inflate(AppResources.layout.layout_exam_select_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutExamSelectH5Binding bind(View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.id.detail_webview;
      X5WebView detailWebview = (X5WebView) ViewBindings.findChildViewById(rootView, id);
      if (detailWebview == null) {
        break missingId;
      }

      id = AppResources.id.examin_webview;
      X5WebView examinWebview = (X5WebView) ViewBindings.findChildViewById(rootView, id);
      if (examinWebview == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not an AutoRelativeLayout, even though
      // both web views were already found.
      AutoRelativeLayout layoutParent = (AutoRelativeLayout) rootView;

      id = AppResources.id.layout_parent_detail;
      AutoRelativeLayout layoutParentDetail = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutParentDetail == null) {
        break missingId;
      }

      id = AppResources.id.layout_parent_examin;
      AutoRelativeLayout layoutParentExamin = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutParentExamin == null) {
        break missingId;
      }

      return new LayoutExamSelectH5Binding((AutoRelativeLayout) rootView, detailWebview,
          examinWebview, layoutParent, layoutParentDetail, layoutParentExamin);
    }
    // id is left at the failed lookup's value. If examin_webview is absent, detail_webview was
    // found first and the message names examin_webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
