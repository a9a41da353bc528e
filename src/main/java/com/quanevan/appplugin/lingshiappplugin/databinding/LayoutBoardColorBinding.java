/*
 * Binds the layout_board_color layout: an AutoRelativeLayout root with two RecyclerViews, two
 * ColorFiltButtons and one nested layout. The nested layout is wrapped in its own
 * ColorSelectBinding rather than kept as a raw view. inflate produces the tree and calls bind.
 * bind resolves the children in order and throws, naming the id, at the first one it cannot find.
 * The nested binding is created in the middle of that sequence, right after its container view is
 * found.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import androidx.viewbinding.ViewBindings;

public final class LayoutBoardColorBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final RecyclerView boardColorRecycler;

  /**
   * Holds the result of ColorSelectBinding.bind, not the view with id board_color_select; its own
   * root is reached through that binding.
   */
  public final ColorSelectBinding boardColorSelect;

  public final ColorFiltButton colorBtnClose;

  public final ColorFiltButton colorBtnSure;

  public final RecyclerView colorTitleRecycler;

  private LayoutBoardColorBinding(AutoRelativeLayout rootView,
      RecyclerView boardColorRecycler, ColorSelectBinding boardColorSelect,
      ColorFiltButton colorBtnClose, ColorFiltButton colorBtnSure,
      RecyclerView colorTitleRecycler) {
    this.rootView = rootView;
    this.boardColorRecycler = boardColorRecycler;
    this.boardColorSelect = boardColorSelect;
    this.colorBtnClose = colorBtnClose;
    this.colorBtnSure = colorBtnSure;
    this.colorTitleRecycler = colorTitleRecycler;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutBoardColorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutBoardColorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_board_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutBoardColorBinding bind(View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = AppResources.id.board_color_recycler;
      RecyclerView boardColorRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (boardColorRecycler == null) {
        break missingId;
      }

      id = AppResources.id.board_color_select;
      // Looked up as a plain View with no cast, because it is passed straight to
      // ColorSelectBinding.bind.
      View boardColorSelect = ViewBindings.findChildViewById(rootView, id);
      if (boardColorSelect == null) {
        break missingId;
      }
      // Runs before color_btn_close, color_btn_sure and color_title_recycler are checked. Anything
      // ColorSelectBinding.bind throws therefore comes before those lookups, and their ids are
      // never named.
      ColorSelectBinding binding_boardColorSelect = ColorSelectBinding.bind(boardColorSelect);

      id = AppResources.id.color_btn_close;
      ColorFiltButton colorBtnClose = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (colorBtnClose == null) {
        break missingId;
      }

      id = AppResources.id.color_btn_sure;
      ColorFiltButton colorBtnSure = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (colorBtnSure == null) {
        break missingId;
      }

      id = AppResources.id.color_title_recycler;
      RecyclerView colorTitleRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (colorTitleRecycler == null) {
        break missingId;
      }

      // Receives the nested binding object in place of the board_color_select view itself.
      return new LayoutBoardColorBinding((AutoRelativeLayout) rootView, boardColorRecycler,
          binding_boardColorSelect, colorBtnClose, colorBtnSure, colorTitleRecycler);
    }
    // Only this method's own five lookups reach this line; failures inside the nested binding do
    // not pass through it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
