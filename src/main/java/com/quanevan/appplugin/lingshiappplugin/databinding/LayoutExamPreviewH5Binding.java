/*
 * Binds the layout_exam_preview_h5 layout, whose root linear layout holds one X5WebView, to typed
 * fields. inflate builds the tree and calls bind, which checks for the web view by id. The binding
 * is built only if that view is present; otherwise bind throws a NullPointerException naming the
 * missing id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;

import androidx.viewbinding.ViewBindings;

public final class LayoutExamPreviewH5Binding implements ViewBinding {
  private final AutoLinearLayout rootView;

  /**
   * Same object as the root: bind gets it by casting rootView, not by a lookup.
   */
  public final AutoLinearLayout layoutParent;

  public final X5WebView priviewWebview;

  private LayoutExamPreviewH5Binding(AutoLinearLayout rootView, AutoLinearLayout layoutParent,
      X5WebView priviewWebview) {
    this.rootView = rootView;
    this.layoutParent = layoutParent;
    this.priviewWebview = priviewWebview;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static LayoutExamPreviewH5Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutExamPreviewH5Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not parent, is returned; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.layout_exam_preview_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutExamPreviewH5Binding bind(View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    missingId: {
      AutoLinearLayout layoutParent = (AutoLinearLayout) rootView;

      id = AppResources.id.priview_webview;
      X5WebView priviewWebview = (X5WebView) ViewBindings.findChildViewById(rootView, id);
      if (priviewWebview == null) {
        break missingId;
      }

      return new LayoutExamPreviewH5Binding((AutoLinearLayout) rootView, layoutParent,
          priviewWebview);
    }
    // Only priview_webview is looked up, so it is the only id this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
