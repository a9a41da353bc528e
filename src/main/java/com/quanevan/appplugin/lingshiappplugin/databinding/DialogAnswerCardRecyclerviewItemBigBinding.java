/*
 * Binds the single CheckBox multi_cb_a of the large answer-card list item under an
 * AutoLinearLayout root. inflate builds the layout and passes the tree to bind, which throws if
 * the CheckBox is not found.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import util.ViewFinder;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

public final class DialogAnswerCardRecyclerviewItemBigBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final CheckBox multiCbA;

  private DialogAnswerCardRecyclerviewItemBigBinding(AutoLinearLayout rootView,
      CheckBox multiCbA) {
    this.rootView = rootView;
    this.multiCbA = multiCbA;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static DialogAnswerCardRecyclerviewItemBigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters during inflation, but the root is attached only by the
   * explicit addView, which requires a non-null parent.
   */
  public static DialogAnswerCardRecyclerviewItemBigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_answer_card_recyclerview_item_big, 
      parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be an AutoLinearLayout, because the return casts it without a check.
   */
  public static DialogAnswerCardRecyclerviewItemBigBinding bind(View rootView) {
    int id;
    // With one lookup, the break can only come from multi_cb_a, so the thrown message always names
    // it.
    missingId: {
      id = AppResources.id.multi_cb_a;
      CheckBox multiCbA = (CheckBox) ViewFinder.findChildViewById(id, rootView);
      if (multiCbA == null) {
        break missingId;
      }

      return new DialogAnswerCardRecyclerviewItemBigBinding((AutoLinearLayout) rootView, multiCbA);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
