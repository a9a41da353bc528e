/*
 * Binds the web_error_page_layout layout and exposes its header image button as a typed field.
 * inflate creates the tree and adds it to the parent if asked, then passes it to bind. bind looks
 * the button up by ID and fails with a NullPointerException naming the resource when it is absent.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import views.ViewLookup;

public final class WebErrorPageLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ColorFiltImageView headerBaseBtn;

  private WebErrorPageLayoutBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ColorFiltImageView headerBaseBtn) {
    this.rootView = rootView;
    this.headerBaseBtn = headerBaseBtn;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebErrorPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebErrorPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root, while the parent still
    // supplies layout params; the addView call below does the attaching.
    View root = inflater.inflate(R.layout.web_error_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebErrorPageLayoutBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, report its ID.
    int id;
    // The labeled block sends a failed lookup to the shared error path after the block, where id
    // is turned into its resource name for the message.
    missingId: {
      id = R.id.header_base_btn;
      ColorFiltImageView headerBaseBtn = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (headerBaseBtn == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout, so the layout's top element must be of that type
      // or this throws ClassCastException.
      return new WebErrorPageLayoutBinding((AutoRelativeLayout) rootView, headerBaseBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
