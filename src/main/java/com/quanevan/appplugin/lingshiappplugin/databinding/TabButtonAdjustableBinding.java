/*
 * Binds the tab_button_adjustable views: a ColorFiltButton, two TextViews (tabBtnReddotBig and
 * tabBtnReddotOnly), a Button at tab_cursor, and the root exposed again as tabView. inflate builds
 * the layout and passes its root to bind. bind resolves the four children in order and fails with
 * a NullPointerException naming the first id it cannot find.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import views.ViewLookup;

/**
 * Instances are created only by bind through the private constructor, and all fields are final.
 */
public final class TabButtonAdjustableBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ColorFiltButton tabBtn;

  @NonNull
  public final TextView tabBtnReddotBig;

  @NonNull
  public final TextView tabBtnReddotOnly;

  /**
   * The tab_cursor child must be a Button or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final Button tabCursor;

  /**
   * Aliases the root, so tabView and getRoot return the same AutoRelativeLayout.
   */
  @NonNull
  public final AutoRelativeLayout tabView;

  private TabButtonAdjustableBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ColorFiltButton tabBtn, @NonNull TextView tabBtnReddotBig,
      @NonNull TextView tabBtnReddotOnly, @NonNull Button tabCursor,
      @NonNull AutoRelativeLayout tabView) {
    this.rootView = rootView;
    this.tabBtn = tabBtn;
    this.tabBtnReddotBig = tabBtnReddotBig;
    this.tabBtnReddotOnly = tabBtnReddotOnly;
    this.tabCursor = tabCursor;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabButtonAdjustableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabButtonAdjustableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater take layout params from it
    // without attaching; the manual addView below does the attaching.
    View root = inflater.inflate(AppResources.layout.tab_button_adjustable, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabButtonAdjustableBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = AppResources.id.tab_btn;
      ColorFiltButton tabBtn = (ColorFiltButton) ViewLookup.findChildViewById(id, rootView);
      if (tabBtn == null) {
        break missingId;
      }

      // If tab_btn resolves but tab_btn_reddot_big does not, id stays at tab_btn_reddot_big, and
      // that is the name reported.
      id = AppResources.id.tab_btn_reddot_big;
      TextView tabBtnReddotBig = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tabBtnReddotBig == null) {
        break missingId;
      }

      id = AppResources.id.tab_btn_reddot_only;
      TextView tabBtnReddotOnly = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tabBtnReddotOnly == null) {
        break missingId;
      }

      id = AppResources.id.tab_cursor;
      Button tabCursor = (Button) ViewLookup.findChildViewById(id, rootView);
      if (tabCursor == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a wrong root type could raise a ClassCastException.
      AutoRelativeLayout tabView = (AutoRelativeLayout) rootView;

      return new TabButtonAdjustableBinding((AutoRelativeLayout) rootView, tabBtn, tabBtnReddotBig,
          tabBtnReddotOnly, tabCursor, tabView);
    }
    // Only reached by a break, when id holds the first failing id. getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
