/*
 * Binds the layout_board_pen_style layout: two ColorFiltButton controls and a RecyclerView under
 * an AutoRelativeLayout root. inflate creates the tree and delegates to bind. bind resolves the
 * three children in a fixed order and stops at the first one that is absent, so only a full set
 * produces a binding. The fields never change after construction.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import views.ViewFinder;

public final class LayoutBoardPenStyleBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as an AutoRelativeLayout, so callers get the concrete layout
   * type without casting.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ColorFiltButton penStyleBtnClose;

  @NonNull
  public final ColorFiltButton penStyleBtnSure;

  @NonNull
  public final RecyclerView penStyleRecycler;

  private LayoutBoardPenStyleBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ColorFiltButton penStyleBtnClose, @NonNull ColorFiltButton penStyleBtnSure,
      @NonNull RecyclerView penStyleRecycler) {
    this.rootView = rootView;
    this.penStyleBtnClose = penStyleBtnClose;
    this.penStyleBtnSure = penStyleBtnSure;
    this.penStyleRecycler = penStyleRecycler;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBoardPenStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBoardPenStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_board_pen_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBoardPenStyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip the return and drop to the shared throw below.
    missingId: {
      id = AppResources.id.pen_style_btn_close;
      ColorFiltButton penStyleBtnClose = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (penStyleBtnClose == null) {
        break missingId;
      }

      id = AppResources.id.pen_style_btn_sure;
      ColorFiltButton penStyleBtnSure = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (penStyleBtnSure == null) {
        break missingId;
      }

      id = AppResources.id.pen_style_recycler;
      // The cast trusts the layout to declare this ID on a RecyclerView; another view type with
      // the same ID raises ClassCastException here.
      RecyclerView penStyleRecycler = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (penStyleRecycler == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new LayoutBoardPenStyleBinding((AutoRelativeLayout) rootView, penStyleBtnClose,
          penStyleBtnSure, penStyleRecycler);
    }
    // The message uses whichever ID was assigned last; e.g. it names pen_style_btn_sure when the
    // close button exists but the confirm button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
