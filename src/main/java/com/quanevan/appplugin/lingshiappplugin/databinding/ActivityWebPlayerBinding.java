/*
 * Wraps the web-player layout: a FrameLayout root, exposed both through getRoot and as
 * contentView, containing one required X5WebView found by ID. Both inflate overloads inflate this
 * layout and pass its root to bind, which throws if the web view is missing.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;

import viewutil.ViewFinder;

public final class ActivityWebPlayerBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the root.
   */
  public final FrameLayout contentView;

  /**
   * Required child; bind never stores null here.
   */
  public final X5WebView webPlayer;

  private ActivityWebPlayerBinding(FrameLayout rootView,
      FrameLayout contentView, X5WebView webPlayer) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.webPlayer = webPlayer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityWebPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWebPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_web_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWebPlayerBinding bind(View rootView) {
    // The root view itself serves as the content view.
    FrameLayout contentView = (FrameLayout) rootView;

    int id;
    // The only lookup; if it returns null, control skips the return and the web_player ID is
    // reported below.
    missingId: {
      id = AppResources.id.web_player;
      // A view with this ID that is not an X5WebView fails here with ClassCastException.
      X5WebView webPlayer = (X5WebView) ViewFinder.findChildViewById(id, rootView);
      if (webPlayer == null) {
        break missingId;
      }

      return new ActivityWebPlayerBinding((FrameLayout) rootView, contentView, webPlayer);
    }
    // Resolves the ID to its full resource name, ending in id/web_player, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
