/*
 * Connects the views of the web-view activity layout to typed fields. `inflate` builds the
 * layout's view tree and hands its root to `bind`. `bind` finds the four required child views by
 * id and returns a binding, or throws naming the first id it could not find. The constructor is
 * private, so callers get an instance only through these static methods.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;

import views.ViewLookup;

public final class ActivityWebViewLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ColorFiltImageView backBtn;

  @NonNull
  public final X5WebView contentWebview;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final AutoRelativeLayout webViewParent;

  private ActivityWebViewLayoutBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ColorFiltImageView backBtn, @NonNull X5WebView contentWebview,
      @NonNull TextView titleTv, @NonNull AutoRelativeLayout webViewParent) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.contentWebview = contentWebview;
    this.titleTv = titleTv;
    this.webViewParent = webViewParent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout params from, and nothing gets
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand lets a given parent supply layout params while
    // attachment is decided only by the flag. `parent` must be non-null whenever `attachToParent`
    // is true.
    View root = inflater.inflate(R.layout.activity_web_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.backBtn;
      // The cast assumes the view under this id has this class; a view of another class fails here
      // with a `ClassCastException`, not with the `NullPointerException` below.
      ColorFiltImageView backBtn = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.contentWebview;
      X5WebView contentWebview = (X5WebView) ViewLookup.findChildViewById(id, rootView);
      if (contentWebview == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.webViewParent;
      AutoRelativeLayout webViewParent = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (webViewParent == null) {
        break missingId;
      }

      // This is reached only when all four lookups returned non-null, which is why every public
      // field can be marked non-null.
      return new ActivityWebViewLayoutBinding((AutoRelativeLayout) rootView, backBtn,
          contentWebview, titleTv, webViewParent);
    }
    // `id` still holds the last id tried. For example, if `backBtn` is found but `contentWebview`
    // is not, the exception names the `contentWebview` resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
