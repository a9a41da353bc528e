/*
 * Binds the layout_popupwindow layout, whose root is an LSPopupContainer holding a ListView. bind
 * casts the root once and exposes it twice, as getRoot and as popupContainer, then looks up the
 * list by id. Both names refer to the same object.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSPopupContainer;

import views.ViewFinder;

public final class LayoutPopupwindowBinding implements ViewBinding {
  private final LSPopupContainer rootView;

  /**
   * This is the same instance as rootView; no separate view with its own id is looked up for it.
   */
  public final LSPopupContainer popupContainer;

  public final ListView popupwindowListview;

  private LayoutPopupwindowBinding(LSPopupContainer rootView,
      LSPopupContainer popupContainer, ListView popupwindowListview) {
    this.rootView = rootView;
    this.popupContainer = popupContainer;
    this.popupwindowListview = popupwindowListview;
  }

  @Override
  public LSPopupContainer getRoot() {
    return rootView;
  }

  public static LayoutPopupwindowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPopupwindowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root; with attachToParent set, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(AppResources.layout.layout_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPopupwindowBinding bind(View rootView) {
    // The root view itself serves as the popup container.
    LSPopupContainer popupContainer = (LSPopupContainer) rootView;

    int id;
    missingId: {
      id = AppResources.id.popupwindow_listview;
      ListView popupwindowListview = (ListView) ViewFinder.findChildViewById(id, rootView);
      if (popupwindowListview == null) {
        break missingId;
      }

      return new LayoutPopupwindowBinding((LSPopupContainer) rootView, popupContainer,
          popupwindowListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
