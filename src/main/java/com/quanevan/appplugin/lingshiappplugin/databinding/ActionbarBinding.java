/*
 * Binds the inflated action bar layout to typed fields. inflate builds the view tree from
 * AppResources.layout.actionbar and hands it to bind, which looks up the single required child,
 * works_container. If that child is missing, bind throws an exception naming its id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class ActionbarBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout worksContainer;

  private ActionbarBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout worksContainer) {
    this.rootView = rootView;
    this.worksContainer = worksContainer;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand, so the returned root is
    // the layout's own root and never the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(AppResources.layout.actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = AppResources.id.works_container;
      // The lookup searches below rootView, not rootView itself.
      AutoRelativeLayout worksContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (worksContainer == null) {
        break missingId;
      }

      // rootView must itself be an AutoRelativeLayout, otherwise this cast throws
      // ClassCastException; it runs only after the child was found.
      return new ActionbarBinding((AutoRelativeLayout) rootView, worksContainer);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
