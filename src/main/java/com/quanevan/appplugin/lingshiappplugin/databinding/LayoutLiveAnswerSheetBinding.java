/*
 * Binds the layout_live_answer_sheet layout, an AutoFrameLayout holding a RecyclerView list, a
 * ColorFiltButton for submitting and a title TextView. inflate builds the tree and passes it to
 * bind. bind resolves the three children in a fixed order and throws at the first one that is
 * absent. On success it returns a holder whose public fields give direct access to each view, with
 * getRoot returning the frame layout.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import viewutil.ViewFinder;

public final class LayoutLiveAnswerSheetBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final RecyclerView liveAnswerSheetRcv;

  @NonNull
  public final ColorFiltButton liveAnswerSheetSubmit;

  @NonNull
  public final TextView tvTitle;

  private LayoutLiveAnswerSheetBinding(@NonNull AutoFrameLayout rootView,
      @NonNull RecyclerView liveAnswerSheetRcv, @NonNull ColorFiltButton liveAnswerSheetSubmit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.liveAnswerSheetRcv = liveAnswerSheetRcv;
    this.liveAnswerSheetSubmit = liveAnswerSheetSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveAnswerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without layout parameters from a container, so the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies layout parameters at this step. If attachToParent is
    // true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(AppResources.layout.layout_live_answer_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveAnswerSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The order is list, then submit button, then title. With several views absent, the error
      // names the earliest one in this order, for example live_answer_sheet_rcv if the list is
      // missing.
      id = AppResources.id.live_answer_sheet_rcv;
      RecyclerView liveAnswerSheetRcv = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (liveAnswerSheetRcv == null) {
        break missingId;
      }

      id = AppResources.id.live_answer_sheet_submit;
      // A view with this id must be a ColorFiltButton. A plain Button or any other type throws
      // ClassCastException before the null check runs.
      ColorFiltButton liveAnswerSheetSubmit = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (liveAnswerSheetSubmit == null) {
        break missingId;
      }

      // The title is checked last, so a missing title is reported only after the list and the
      // button were both found.
      id = AppResources.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is an AutoFrameLayout.
      return new LayoutLiveAnswerSheetBinding((AutoFrameLayout) rootView, liveAnswerSheetRcv,
          liveAnswerSheetSubmit, tvTitle);
    }
    // The resource name of the id that failed is added to the message to identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
