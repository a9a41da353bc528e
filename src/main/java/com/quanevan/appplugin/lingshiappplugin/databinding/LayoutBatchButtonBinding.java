/*
 * Binds the layout_batch_button layout: an AutoRelativeLayout root with an ImageView and a
 * ColorFiltButton, found by id. inflate builds the view tree and defers to bind. bind resolves
 * both children in order and throws a NullPointerException naming the first one that is absent.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import androidx.viewbinding.ViewBindings;

public final class LayoutBatchButtonBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final ImageView ivIcon;

  public final ColorFiltButton tvText;

  private LayoutBatchButtonBinding(AutoRelativeLayout rootView, ImageView ivIcon,
      ColorFiltButton tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent for layout parameters and no
   * attachment.
   */
  public static LayoutBatchButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutBatchButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_batch_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutBatchButtonBinding bind(View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = AppResources.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = AppResources.id.tv_text;
      // The cast requires the tv_text view to be a ColorFiltButton; a view of another class with
      // that id gives a ClassCastException, not the missing-view error.
      ColorFiltButton tvText = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Built only once both children are known to be non-null.
      return new LayoutBatchButtonBinding((AutoRelativeLayout) rootView, ivIcon, tvText);
    }
    // Reached only through a break, at which point id holds the first absent child's id, either
    // iv_icon or tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
