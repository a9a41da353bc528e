/*
 * Wraps one inflated tab-button layout, holding typed references to its button, two red-dot text
 * views, a cursor button and the root layout. Both inflate methods hand the inflated view to bind,
 * which looks up each required child in a fixed order. It either builds the binding or throws
 * naming the first id that was not found. Every field is final and set once in the private
 * constructor, so an instance exists only when all lookups succeeded.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import views.ViewFinder;
public final class TabButtonSimpleTextSmallBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ColorFiltButton tabBtn;

  @NonNull
  public final TextView tabBtnReddotBig;

  @NonNull
  public final TextView tabBtnReddotOnly;

  @NonNull
  public final Button tabCursor;

  /**
   * Same object as rootView, because bind fills it by casting the root itself rather than by a
   * child lookup.
   */
  @NonNull
  public final AutoRelativeLayout tabView;

  private TabButtonSimpleTextSmallBinding(@NonNull AutoRelativeLayout rootView,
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
  public static TabButtonSimpleTextSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabButtonSimpleTextSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is done
    // separately below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.tab_button_simple_text_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabButtonSimpleTextSmallBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    // Lookups run in field order. If tab_btn is found but tab_btn_reddot_big is not, id still
    // holds tab_btn_reddot_big at the throw, so that name goes into the message.
    missingId: {
      id = AppResources.id.tab_btn;
      ColorFiltButton tabBtn = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (tabBtn == null) {
        break missingId;
      }

      id = AppResources.id.tab_btn_reddot_big;
      TextView tabBtnReddotBig = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tabBtnReddotBig == null) {
        break missingId;
      }

      id = AppResources.id.tab_btn_reddot_only;
      TextView tabBtnReddotOnly = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tabBtnReddotOnly == null) {
        break missingId;
      }

      id = AppResources.id.tab_cursor;
      Button tabCursor = (Button) ViewFinder.findChildViewById(id, rootView);
      if (tabCursor == null) {
        break missingId;
      }

      // A root that is not an AutoRelativeLayout throws ClassCastException here rather than the
      // missing-view exception.
      AutoRelativeLayout tabView = (AutoRelativeLayout) rootView;

      return new TabButtonSimpleTextSmallBinding((AutoRelativeLayout) rootView, tabBtn,
          tabBtnReddotBig, tabBtnReddotOnly, tabCursor, tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
