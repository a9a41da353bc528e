/*
 * Binds the ten child views of the answer-card dialog layout: four ColorFiltButtons, a
 * RecyclerView, an inner AutoLinearLayout container, three RadioButtons and a title TextView.
 * inflate creates the layout from AppResources and calls bind, which looks the views up in
 * alphabetical id order and throws on the first one not found. The result holds final references,
 * and its root is an AutoLinearLayout.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.ViewFinder;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

public final class DialogAnswerCardBinding implements ViewBinding {
  /**
   * Outer root of the layout, separate from the dialogContainer field, which is a child found by
   * id.
   */
  private final AutoLinearLayout rootView;

  public final ColorFiltButton addBtn;

  public final ColorFiltButton cancel;

  public final ColorFiltButton confirm;

  public final ColorFiltButton delBtn;

  /**
   * Field name kept as it appears in the id dialog_answer_car_ry.
   */
  public final RecyclerView dialogAnswerCarRy;

  public final AutoLinearLayout dialogContainer;

  public final RadioButton selectJudgeBtn;

  public final TextView selectMediaTitle;

  public final RadioButton selectMultiBtn;

  public final RadioButton selectRadioBtn;

  /**
   * Reached only from bind, once all ten lookups have succeeded, so every field is non-null.
   */
  private DialogAnswerCardBinding(AutoLinearLayout rootView, ColorFiltButton addBtn,
      ColorFiltButton cancel, ColorFiltButton confirm, ColorFiltButton delBtn,
      RecyclerView dialogAnswerCarRy, AutoLinearLayout dialogContainer,
      RadioButton selectJudgeBtn, TextView selectMediaTitle, RadioButton selectMultiBtn,
      RadioButton selectRadioBtn) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.cancel = cancel;
    this.confirm = confirm;
    this.delBtn = delBtn;
    this.dialogAnswerCarRy = dialogAnswerCarRy;
    this.dialogContainer = dialogContainer;
    this.selectJudgeBtn = selectJudgeBtn;
    this.selectMediaTitle = selectMediaTitle;
    this.selectMultiBtn = selectMultiBtn;
    this.selectRadioBtn = selectRadioBtn;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place the root, for example
   * as dialog content.
   */
  public static DialogAnswerCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added by addView after
   * inflation rather than by the inflater.
   */
  public static DialogAnswerCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_answer_card, 
      parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be an AutoLinearLayout for the cast in the return to succeed; the ten children
   * must match the casts below.
   */
  public static DialogAnswerCardBinding bind(View rootView) {
    // Updated before each lookup so that, on an early exit, it identifies the missing view.
    int id;
    // Any null lookup leaves this block by break and reaches the throw; only after all ten succeed
    // is the binding constructed.
    missingId: {
      id = AppResources.id.add_btn;
      ColorFiltButton addBtn = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (addBtn == null) {
        break missingId;
      }

      id = AppResources.id.cancel;
      ColorFiltButton cancel = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (cancel == null) {
        break missingId;
      }

      id = AppResources.id.confirm;
      ColorFiltButton confirm = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (confirm == null) {
        break missingId;
      }

      id = AppResources.id.del_btn;
      ColorFiltButton delBtn = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (delBtn == null) {
        break missingId;
      }

      id = AppResources.id.dialog_answer_car_ry;
      RecyclerView dialogAnswerCarRy = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (dialogAnswerCarRy == null) {
        break missingId;
      }

      id = AppResources.id.dialog_container;
      AutoLinearLayout dialogContainer = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (dialogContainer == null) {
        break missingId;
      }

      // The three RadioButtons are bound as separate fields; any grouping between them is left to
      // the layout or the caller.
      id = AppResources.id.select_judge_btn;
      RadioButton selectJudgeBtn = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (selectJudgeBtn == null) {
        break missingId;
      }

      id = AppResources.id.select_media_title;
      TextView selectMediaTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (selectMediaTitle == null) {
        break missingId;
      }

      id = AppResources.id.select_multi_btn;
      RadioButton selectMultiBtn = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (selectMultiBtn == null) {
        break missingId;
      }

      id = AppResources.id.select_radio_btn;
      RadioButton selectRadioBtn = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (selectRadioBtn == null) {
        break missingId;
      }

      return new DialogAnswerCardBinding((AutoLinearLayout) rootView, addBtn, cancel, confirm,
          delBtn, dialogAnswerCarRy, dialogContainer, selectJudgeBtn, selectMediaTitle,
          selectMultiBtn, selectRadioBtn);
    }
    // Names only the first missing id; if del_btn and confirm were both absent, confirm is
    // reported because it is looked up earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
