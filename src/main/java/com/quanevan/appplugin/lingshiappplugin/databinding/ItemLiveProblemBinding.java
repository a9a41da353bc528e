/*
 * Wraps a single-row list item, rooted in an AutoLinearLayout, that shows one text label. The
 * inflate paths and a direct bind call all end in bind. bind returns the holder when the
 * tv_item_name child exists and throws a NullPointerException with that ID's resource name when it
 * does not.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemLiveProblemBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final TextView tvItemName;

  private ItemLiveProblemBinding(AutoLinearLayout rootView,
      TextView tvItemName) {
    this.rootView = rootView;
    this.tvItemName = tvItemName;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static ItemLiveProblemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so bind receives the item root. The view is added to parent only on
   * request, and that requires parent to be non-null.
   */
  public static ItemLiveProblemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_live_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLiveProblemBinding bind(View rootView) {
    int id;
    // With a single lookup, the only ID this block can ever report is tv_item_name.
    missingId: {
      id = AppResources.id.tv_item_name;
      TextView tvItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // A root that is not an AutoLinearLayout throws ClassCastException here, after the child
      // lookup has already succeeded.
      return new ItemLiveProblemBinding((AutoLinearLayout) rootView, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
