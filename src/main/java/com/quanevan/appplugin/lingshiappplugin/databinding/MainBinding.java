/*
 * Binds the main layout, a FrameLayout root holding two nested layouts, to typed fields. bind
 * finds the actionbar and colors children by id and wraps each in its own binding at once, so a
 * view missing inside either nested layout throws from that nested bind. The root field and
 * getRoot() return the same FrameLayout.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

import views.ViewFinder;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding built from the child with id actionbar, not a plain view.
   */
  @NonNull
  public final ActionbarBinding actionbar;

  /**
   * Nested ColorsHorizontalBinding built from the child with id colors.
   */
  @NonNull
  public final ColorsHorizontalBinding colors;

  /**
   * Holds the very object rootView holds, because bind passes the root view in for both.
   */
  @NonNull
  public final FrameLayout root;

  private MainBinding(@NonNull FrameLayout rootView, @NonNull ActionbarBinding actionbar,
      @NonNull ColorsHorizontalBinding colors, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.colors = colors;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params during inflation; attaching is a separate addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set for the error below.
    int id;
    missingId: {
      id = AppResources.id.actionbar;
      View actionbar = ViewFinder.findChildViewById(id, rootView);
      if (actionbar == null) {
        break missingId;
      }
      // The nested bind runs before colors is looked up, so a failure inside the action bar layout
      // is reported ahead of any problem with colors.
      ActionbarBinding binding_actionbar = ActionbarBinding.bind(actionbar);

      id = AppResources.id.colors;
      View colors = ViewFinder.findChildViewById(id, rootView);
      if (colors == null) {
        break missingId;
      }
      ColorsHorizontalBinding binding_colors = ColorsHorizontalBinding.bind(colors);

      // No lookup takes place here; the root itself is reused as the root field, so it cannot be
      // reported missing.
      FrameLayout root = (FrameLayout) rootView;

      return new MainBinding((FrameLayout) rootView, binding_actionbar, binding_colors, root);
    }
    // Only actionbar or colors can reach this line; the id names the one that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
