/*
 * Binds the layout_board_sticker panel: two RecyclerView lists plus close and confirm
 * ColorFiltButton controls under an AutoRelativeLayout. Callers create it through inflate, or
 * through bind on an existing tree. bind checks the four children in order and throws at the first
 * missing ID. Because the constructor is private and fed only by bind, each public field is
 * non-null once a binding exists.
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

public final class LayoutBoardStickerBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * One of two RecyclerView fields; they are told apart only by ID, board_sticker_recycler versus
   * board_title_sticker_recycler.
   */
  @NonNull
  public final RecyclerView boardStickerRecycler;

  @NonNull
  public final RecyclerView boardTitleStickerRecycler;

  @NonNull
  public final ColorFiltButton stickerBtnClose;

  @NonNull
  public final ColorFiltButton stickerBtnSure;

  private LayoutBoardStickerBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull RecyclerView boardStickerRecycler,
      @NonNull RecyclerView boardTitleStickerRecycler, @NonNull ColorFiltButton stickerBtnClose,
      @NonNull ColorFiltButton stickerBtnSure) {
    this.rootView = rootView;
    this.boardStickerRecycler = boardStickerRecycler;
    this.boardTitleStickerRecycler = boardTitleStickerRecycler;
    this.stickerBtnClose = stickerBtnClose;
    this.stickerBtnSure = stickerBtnSure;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBoardStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, returning a detached binding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBoardStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when true was requested; the addView below
    // applies the flag.
    View root = inflater.inflate(AppResources.layout.layout_board_sticker, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBoardStickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = AppResources.id.board_sticker_recycler;
      RecyclerView boardStickerRecycler = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (boardStickerRecycler == null) {
        break missingId;
      }

      // Order matters only for which ID is reported: if both lists are absent, the message names
      // board_sticker_recycler because it is checked first.
      id = AppResources.id.board_title_sticker_recycler;
      RecyclerView boardTitleStickerRecycler = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (boardTitleStickerRecycler == null) {
        break missingId;
      }

      id = AppResources.id.sticker_btn_close;
      ColorFiltButton stickerBtnClose = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (stickerBtnClose == null) {
        break missingId;
      }

      id = AppResources.id.sticker_btn_sure;
      ColorFiltButton stickerBtnSure = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (stickerBtnSure == null) {
        break missingId;
      }

      return new LayoutBoardStickerBinding((AutoRelativeLayout) rootView, boardStickerRecycler,
          boardTitleStickerRecycler, stickerBtnClose, stickerBtnSure);
    }
    // Reached only by a break; id still holds the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
