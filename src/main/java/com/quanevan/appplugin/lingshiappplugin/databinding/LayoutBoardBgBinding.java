/*
 * Wraps the layout_board_bg layout: an AutoRelativeLayout root with two ColorFiltButton children
 * and three RecyclerView children, each found by id. Inflation and direct binding meet in bind.
 * bind runs five lookups in a fixed order: bg_btn_close, bg_btn_sure, board_bg_pic_recycler,
 * board_bg_recycler, then board_title_recycler. It returns a binding only when all five succeed.
 * The RecyclerViews are only referenced here; no adapter or layout manager is set.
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

public final class LayoutBoardBgBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final ColorFiltButton bgBtnClose;

  public final ColorFiltButton bgBtnSure;

  /**
   * Three separate RecyclerView references, each tied to its own id; none is configured by this
   * class.
   */
  public final RecyclerView boardBgPicRecycler;

  public final RecyclerView boardBgRecycler;

  public final RecyclerView boardTitleRecycler;

  private LayoutBoardBgBinding(AutoRelativeLayout rootView,
      ColorFiltButton bgBtnClose, ColorFiltButton bgBtnSure,
      RecyclerView boardBgPicRecycler, RecyclerView boardBgRecycler,
      RecyclerView boardTitleRecycler) {
    this.rootView = rootView;
    this.bgBtnClose = bgBtnClose;
    this.bgBtnSure = bgBtnSure;
    this.boardBgPicRecycler = boardBgPicRecycler;
    this.boardBgRecycler = boardBgRecycler;
    this.boardTitleRecycler = boardTitleRecycler;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutBoardBgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The binding is created after any attachment, so the views it references belong to the live
   * hierarchy when attachToParent is true.
   */
  public static LayoutBoardBgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_board_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutBoardBgBinding bind(View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = AppResources.id.bg_btn_close;
      ColorFiltButton bgBtnClose = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (bgBtnClose == null) {
        break missingId;
      }

      id = AppResources.id.bg_btn_sure;
      ColorFiltButton bgBtnSure = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (bgBtnSure == null) {
        break missingId;
      }

      // From this step on, a failure implies both buttons were already found; the message will
      // name board_bg_pic_recycler or a later id.
      id = AppResources.id.board_bg_pic_recycler;
      RecyclerView boardBgPicRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (boardBgPicRecycler == null) {
        break missingId;
      }

      id = AppResources.id.board_bg_recycler;
      RecyclerView boardBgRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (boardBgRecycler == null) {
        break missingId;
      }

      id = AppResources.id.board_title_recycler;
      RecyclerView boardTitleRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (boardTitleRecycler == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, so every public field is set. The
      // only remaining failure is the root cast.
      return new LayoutBoardBgBinding((AutoRelativeLayout) rootView, bgBtnClose, bgBtnSure,
          boardBgPicRecycler, boardBgRecycler, boardTitleRecycler);
    }
    // For example, if only board_title_recycler is absent, the first four lookups pass and the
    // exception names that last id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
