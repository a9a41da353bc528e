/*
 * Binds the layout_board_polygon layout, a RecyclerView with close and confirm buttons under an
 * AutoRelativeLayout. Callers either inflate a new tree or pass an existing one to bind. bind
 * resolves each child by ID and throws NullPointerException naming the first missing one;
 * otherwise it builds a binding whose fields stay fixed.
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

public final class LayoutBoardPolygonBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Assigned only after bind finds a non-null view for board_polygon_recycler, so callers can use
   * it without null checks.
   */
  @NonNull
  public final RecyclerView boardPolygonRecycler;

  @NonNull
  public final ColorFiltButton polygonBtnClose;

  @NonNull
  public final ColorFiltButton polygonBtnSure;

  private LayoutBoardPolygonBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull RecyclerView boardPolygonRecycler, @NonNull ColorFiltButton polygonBtnClose,
      @NonNull ColorFiltButton polygonBtnSure) {
    this.rootView = rootView;
    this.boardPolygonRecycler = boardPolygonRecycler;
    this.polygonBtnClose = polygonBtnClose;
    this.polygonBtnSure = polygonBtnSure;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBoardPolygonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBoardPolygonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_board_polygon, parent, false);
    // Attaching is done here with addView rather than by the inflater, so bind always receives the
    // inflated root itself, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBoardPolygonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in declaration order with the recycler first, so its absence is reported even
      // if the buttons are also missing.
      id = AppResources.id.board_polygon_recycler;
      RecyclerView boardPolygonRecycler = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (boardPolygonRecycler == null) {
        break missingId;
      }

      id = AppResources.id.polygon_btn_close;
      ColorFiltButton polygonBtnClose = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (polygonBtnClose == null) {
        break missingId;
      }

      id = AppResources.id.polygon_btn_sure;
      ColorFiltButton polygonBtnSure = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (polygonBtnSure == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is an AutoRelativeLayout; a different
      // root type fails here.
      return new LayoutBoardPolygonBinding((AutoRelativeLayout) rootView, boardPolygonRecycler,
          polygonBtnClose, polygonBtnSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
