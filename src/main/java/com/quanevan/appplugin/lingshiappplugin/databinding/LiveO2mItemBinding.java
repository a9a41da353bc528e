/*
 * Holds typed references to the live_o2m_item layout, whose root is an AutoFrameLayout with two
 * LiveViewWrapper children, an item and a placeholder. inflate creates the layout and passes its
 * root to bind, which finds both children by id, throws with the name of the first one absent, and
 * otherwise builds the binding.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;

import viewutil.ViewFinder;

public final class LiveO2mItemBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final LiveViewWrapper liveO2mItem;

  /**
   * Same object as rootView: bind passes the one cast root into both constructor parameters.
   */
  @NonNull
  public final AutoFrameLayout liveO2mItemContainer;

  @NonNull
  public final LiveViewWrapper liveO2mItemPlaceholder;

  private LiveO2mItemBinding(@NonNull AutoFrameLayout rootView, @NonNull LiveViewWrapper liveO2mItem,
      @NonNull AutoFrameLayout liveO2mItemContainer,
      @NonNull LiveViewWrapper liveO2mItemPlaceholder) {
    this.rootView = rootView;
    this.liveO2mItem = liveO2mItem;
    this.liveO2mItemContainer = liveO2mItemContainer;
    this.liveO2mItemPlaceholder = liveO2mItemPlaceholder;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveO2mItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveO2mItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.live_o2m_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; bind runs after the add.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveO2mItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.live_o2m_item;
      LiveViewWrapper liveO2mItem = (LiveViewWrapper) ViewFinder.findChildViewById(id, rootView);
      if (liveO2mItem == null) {
        break missingId;
      }

      // Casting the root here, between the two lookups, means a root that is not an
      // AutoFrameLayout fails with ClassCastException after live_o2m_item was found but before the
      // placeholder is checked.
      AutoFrameLayout liveO2mItemContainer = (AutoFrameLayout) rootView;
      id = AppResources.id.live_o2m_item_placeholder;
      LiveViewWrapper liveO2mItemPlaceholder = (LiveViewWrapper) ViewFinder.findChildViewById(id, rootView);
      if (liveO2mItemPlaceholder == null) {
        break missingId;
      }

      // Reached only when both wrappers were found; the single cast root fills both rootView and
      // liveO2mItemContainer.
      return new LiveO2mItemBinding(liveO2mItemContainer, liveO2mItem, liveO2mItemContainer, liveO2mItemPlaceholder);
    }
    // Only after a break, so id is either live_o2m_item or live_o2m_item_placeholder, whichever
    // was checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
