/*
 * Binds a header bar layout whose root is an AutoLinearLayout, holding a button container and a
 * ViewStub found by id. inflate creates the tree and passes its root to bind. bind checks both
 * children in order and throws a NullPointerException naming the first missing one.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class HeaderBarBaseBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final AutoLinearLayout headerBarBaseBtnContainer;

  public final AutoLinearLayout headerBarBaseContentContainer;

  /**
   * Holds the stub itself. After ViewStub.inflate the stub is removed from the tree, so the header
   * view must be taken from the value that inflate returns.
   */
  public final ViewStub headerBarBaseHeaderContainer;

  private HeaderBarBaseBinding(AutoLinearLayout rootView,
      AutoLinearLayout headerBarBaseBtnContainer,
      AutoLinearLayout headerBarBaseContentContainer,
      ViewStub headerBarBaseHeaderContainer) {
    this.rootView = rootView;
    this.headerBarBaseBtnContainer = headerBarBaseBtnContainer;
    this.headerBarBaseContentContainer = headerBarBaseContentContainer;
    this.headerBarBaseHeaderContainer = headerBarBaseHeaderContainer;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static HeaderBarBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HeaderBarBaseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as this layout's root. Attachment happens by hand below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.header_bar_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeaderBarBaseBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header_bar_base_btn_container;
      AutoLinearLayout headerBarBaseBtnContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerBarBaseBtnContainer == null) {
        break missingId;
      }

      // The content container is the root view itself.
      AutoLinearLayout headerBarBaseContentContainer = (AutoLinearLayout) rootView;

      // This lookup expects the stub to still be in place, so bind has to run before the stub is
      // inflated.
      id = R.id.header_bar_base_header_container;
      ViewStub headerBarBaseHeaderContainer = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (headerBarBaseHeaderContainer == null) {
        break missingId;
      }

      // A root that is not an AutoLinearLayout has already failed at the content-container cast
      // above, before the stub lookup ran.
      return new HeaderBarBaseBinding((AutoLinearLayout) rootView, headerBarBaseBtnContainer,
          headerBarBaseContentContainer, headerBarBaseHeaderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
