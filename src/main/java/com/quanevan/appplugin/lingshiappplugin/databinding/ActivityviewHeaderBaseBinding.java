/*
 * Binds the header base layout to typed fields. `inflate` builds the tree from
 * `activityview_header_base` and passes its root to `bind`. `bind` looks up six child views in a
 * fixed order and returns a binding only when all of them are present. The button, the three
 * containers and the two view stubs become public final fields that are never null, and the root
 * is reached through `getRoot`. The first lookup that yields null ends the sequence and becomes a
 * `NullPointerException` naming that id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import views.ViewLookup;

public final class ActivityviewHeaderBaseBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ColorFiltImageView headerBaseBtn;

  @NonNull
  public final AutoRelativeLayout headerBaseContainer;

  @NonNull
  public final AutoLinearLayout headerBaseRightContainer;

  /**
   * The binding holds the stub itself. `ViewStub.inflate()` removes the stub from its parent and
   * returns the new view, so this field never points at the content the stub produces.
   */
  @NonNull
  public final ViewStub headerBaseTabStub;

  @NonNull
  public final AutoLinearLayout headerBaseTitleContainer;

  @NonNull
  public final ViewStub headerBaseTitleStub;

  private ActivityviewHeaderBaseBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ColorFiltImageView headerBaseBtn,
      @NonNull AutoRelativeLayout headerBaseContainer,
      @NonNull AutoLinearLayout headerBaseRightContainer, @NonNull ViewStub headerBaseTabStub,
      @NonNull AutoLinearLayout headerBaseTitleContainer, @NonNull ViewStub headerBaseTitleStub) {
    this.rootView = rootView;
    this.headerBaseBtn = headerBaseBtn;
    this.headerBaseContainer = headerBaseContainer;
    this.headerBaseRightContainer = headerBaseRightContainer;
    this.headerBaseTabStub = headerBaseTabStub;
    this.headerBaseTitleContainer = headerBaseTitleContainer;
    this.headerBaseTitleStub = headerBaseTitleStub;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityviewHeaderBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload attaches nothing and gives the inflater no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityviewHeaderBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view joins it solely through the
    // `addView` call below. That call needs a non-null parent when `attachToParent` is true.
    View root = inflater.inflate(R.layout.activityview_header_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityviewHeaderBaseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Each `break` leaves this block early, skipping the return and falling through to the throw,
    // with `id` still set to the lookup that failed.
    missingId: {
      id = R.id.header_base_btn;
      ColorFiltImageView headerBaseBtn = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (headerBaseBtn == null) {
        break missingId;
      }

      id = R.id.header_base_container;
      AutoRelativeLayout headerBaseContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (headerBaseContainer == null) {
        break missingId;
      }

      id = R.id.header_base_right_container;
      AutoLinearLayout headerBaseRightContainer = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (headerBaseRightContainer == null) {
        break missingId;
      }

      id = R.id.header_base_tab_stub;
      ViewStub headerBaseTabStub = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (headerBaseTabStub == null) {
        break missingId;
      }

      id = R.id.header_base_title_container;
      AutoLinearLayout headerBaseTitleContainer = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (headerBaseTitleContainer == null) {
        break missingId;
      }

      id = R.id.header_base_title_stub;
      ViewStub headerBaseTitleStub = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (headerBaseTitleStub == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not an `AutoRelativeLayout` throws a
      // `ClassCastException` even after every child lookup has succeeded.
      return new ActivityviewHeaderBaseBinding((AutoRelativeLayout) rootView, headerBaseBtn,
          headerBaseContainer, headerBaseRightContainer, headerBaseTabStub, headerBaseTitleContainer,
          headerBaseTitleStub);
    }
    // Turns the numeric id into its resource name for the message. For example, if the first four
    // views are found but `header_base_title_container` is absent, that name is reported and
    // `header_base_title_stub` is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
