/*
 * Binds the empty-list placeholder layout, which has an image and a text view under an
 * AutoLinearLayout root. Callers inflate it through either inflate method or bind an existing
 * tree. bind finds both children by id and throws a NullPointerException naming the first id it
 * cannot find.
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

import viewutil.ViewLookup;

public final class RecycleviewNoDataTextBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view bind received, cast to AutoLinearLayout.
   */
  private final AutoLinearLayout rootView;

  public final ImageView imgNoContent;

  public final TextView tvNoContent;

  private RecycleviewNoDataTextBinding(AutoLinearLayout rootView,
      ImageView imgNoContent, TextView tvNoContent) {
    this.rootView = rootView;
    this.imgNoContent = imgNoContent;
    this.tvNoContent = tvNoContent;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static RecycleviewNoDataTextBinding inflate(LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  public static RecycleviewNoDataTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachment is done below. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(AppResources.layout.recycleview_no_data_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecycleviewNoDataTextBinding bind(View rootView) {
    int id;
    // A failed lookup breaks to the throw after this block, with id still set to the view not
    // found.
    missingId: {
      id = AppResources.id.img_no_content;
      ImageView imgNoContent = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (imgNoContent == null) {
        break missingId;
      }

      id = AppResources.id.tv_no_content;
      TextView tvNoContent = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvNoContent == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be an AutoLinearLayout.
      return new RecycleviewNoDataTextBinding((AutoLinearLayout) rootView, imgNoContent,
          tvNoContent);
    }
    // Example: if img_no_content is missing, id still holds img_no_content, the message names it,
    // and tv_no_content is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
