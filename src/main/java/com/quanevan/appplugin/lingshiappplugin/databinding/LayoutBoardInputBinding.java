/*
 * Gives typed, non-null handles to the layout_board_input edit text and its close and confirm
 * buttons. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * child by ID, then either throws or hands all views to the private constructor.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import views.ViewFinder;

public final class LayoutBoardInputBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final EditText boardInputEdit;

  @NonNull
  public final ColorFiltButton inputBtnClose;

  @NonNull
  public final ColorFiltButton inputBtnSure;

  /**
   * Private, so bind is the only caller and every field has passed its null check before it is
   * assigned.
   */
  private LayoutBoardInputBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull EditText boardInputEdit, @NonNull ColorFiltButton inputBtnClose,
      @NonNull ColorFiltButton inputBtnSure) {
    this.rootView = rootView;
    this.boardInputEdit = boardInputEdit;
    this.inputBtnClose = inputBtnClose;
    this.inputBtnSure = inputBtnSure;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBoardInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBoardInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here and handled below; passing parent still lets the
    // inflater build layout params from it.
    View root = inflater.inflate(AppResources.layout.layout_board_input, parent, false);
    // A true attachToParent needs a non-null parent, despite the Nullable mark.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBoardInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view; e.g. if
    // input_btn_close is absent, its ID reaches the throw and input_btn_sure is never searched.
    missingId: {
      id = AppResources.id.board_input_edit;
      EditText boardInputEdit = (EditText) ViewFinder.findChildViewById(id, rootView);
      if (boardInputEdit == null) {
        break missingId;
      }

      id = AppResources.id.input_btn_close;
      ColorFiltButton inputBtnClose = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (inputBtnClose == null) {
        break missingId;
      }

      id = AppResources.id.input_btn_sure;
      ColorFiltButton inputBtnSure = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (inputBtnSure == null) {
        break missingId;
      }

      return new LayoutBoardInputBinding((AutoRelativeLayout) rootView, boardInputEdit,
          inputBtnClose, inputBtnSure);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
