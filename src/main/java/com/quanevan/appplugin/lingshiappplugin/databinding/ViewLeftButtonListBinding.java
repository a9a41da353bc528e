/*
 * Binds a left-side button list: an AutoLinearLayout root holding a VerticalScrollButtonsView and
 * two ViewStub placeholders. bind looks up bottom_layout, scrollview and snapShot_auto in that
 * order. It constructs the binding only when all three are present and otherwise throws with the
 * resource name of the first missing id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.VerticalScrollButtonsView;

import views.ViewFinder;
public final class ViewLeftButtonListBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * Holds the ViewStub itself. A ViewStub replaces itself in its parent when inflated, so
   * afterwards this field still refers to the stub, not to the inflated view.
   */
  @NonNull
  public final ViewStub bottomLayout;

  @NonNull
  public final VerticalScrollButtonsView scrollview;

  /**
   * Another ViewStub reference, with the same caveat as bottomLayout.
   */
  @NonNull
  public final ViewStub snapShotAuto;

  private ViewLeftButtonListBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ViewStub bottomLayout, @NonNull VerticalScrollButtonsView scrollview,
      @NonNull ViewStub snapShotAuto) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.scrollview = scrollview;
    this.snapShotAuto = snapShotAuto;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeftButtonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLeftButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing in this class inflates the two stubs; that is left to whoever holds the binding,
    // through the fields.
    View root = inflater.inflate(AppResources.layout.view_left_button_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLeftButtonListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      id = AppResources.id.bottom_layout;
      ViewStub bottomLayout = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (bottomLayout == null) {
        break missingId;
      }

      id = AppResources.id.scrollview;
      VerticalScrollButtonsView scrollview = (VerticalScrollButtonsView) ViewFinder.findChildViewById(id, rootView);
      if (scrollview == null) {
        break missingId;
      }

      id = AppResources.id.snapShot_auto;
      ViewStub snapShotAuto = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (snapShotAuto == null) {
        break missingId;
      }

      // The root is cast after the three lookups, so a root that is not an AutoLinearLayout throws
      // ClassCastException here.
      return new ViewLeftButtonListBinding((AutoLinearLayout) rootView, bottomLayout, scrollview,
          snapShotAuto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
