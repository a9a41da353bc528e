/*
 * View binding for the empty-state layout. inflate builds the view tree and optionally adds it to
 * a parent, then hands it to bind. bind finds the text and image children by ID and wraps them
 * with the root. If either child is absent, it throws with that ID's resource name.
 */
package com.quanevan.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.common.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * A view binding for the XML layout R.layout.item_empty_view.
 */
public final class ItemEmptyViewBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final ImageView emptyImg;

  private ItemEmptyViewBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull TextView emptyContent, @NonNull ImageView emptyImg) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.emptyImg = emptyImg;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach=false gives the root the parent's layout params;
    // attaching is done by hand below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the view that was not
    // found. For example, a missing image leaves id = R.id.empty_img.
    missingId: {
      id = R.id.empty_content;
      TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      // The cast expects the layout's root to be an AutoRelativeLayout; any other root type throws
      // ClassCastException.
      return new ItemEmptyViewBinding((AutoRelativeLayout) rootView, emptyContent, emptyImg);
    }
    // The full resource name makes the exception message name the missing view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
