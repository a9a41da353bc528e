/*
 * Typed holder for the live_seek_help layout. inflate creates the tree and passes its root to
 * bind, which resolves each required child by ID into a final field. bind throws a
 * NullPointerException naming the first absent view. Two children, sub_title and title, are
 * included layouts: bind finds their root views and hands them to their own binding classes, then
 * stores those nested bindings instead of the raw views. The root must be an AutoLinearLayout.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.zhy.autolayout.AutoCardView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;

import viewutil.ViewFinder;

public final class LiveSeekHelpBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final TextView btnConfirm;

  public final AutoLinearLayout cardBtnContainer;

  public final EditText etInputProblemDesp;

  public final AutoCardView problemListContainer;

  public final RefreshRecyclerView pullToRefreshGridView;

  public final RecyclerView rvProblemList;

  /**
   * Holds a nested binding, not a view, so the included layout's children are reached through this
   * object.
   */
  public final IncludeLeftDecorateTextViewBinding subTitle;

  public final TextView subUser;

  public final AutoLinearLayout subUserContainer;

  /**
   * Nested binding for the title include, built the same way as subTitle.
   */
  public final IncludeNormalTitleLayoutBinding title;

  public final TextView tvQuickProblem;

  private LiveSeekHelpBinding(AutoLinearLayout rootView, TextView btnConfirm,
      AutoLinearLayout cardBtnContainer, EditText etInputProblemDesp,
      AutoCardView problemListContainer,
      RefreshRecyclerView pullToRefreshGridView, RecyclerView rvProblemList,
      IncludeLeftDecorateTextViewBinding subTitle, TextView subUser,
      AutoLinearLayout subUserContainer, IncludeNormalTitleLayoutBinding title,
      TextView tvQuickProblem) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cardBtnContainer = cardBtnContainer;
    this.etInputProblemDesp = etInputProblemDesp;
    this.problemListContainer = problemListContainer;
    this.pullToRefreshGridView = pullToRefreshGridView;
    this.rvProblemList = rvProblemList;
    this.subTitle = subTitle;
    this.subUser = subUser;
    this.subUserContainer = subUserContainer;
    this.title = title;
    this.tvQuickProblem = tvQuickProblem;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static LiveSeekHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LiveSeekHelpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false so the layout root, not the parent, is returned and given to bind. A non-null
    // parent still lets the inflater build the root's LayoutParams. When attachToParent is true,
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.live_seek_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order inside the missingId block, with id updated before each one, so a
   * null result breaks out carrying the first missing ID to the throw below. Example: if
   * btn_confirm and card_btn_container are found but et_input_problem_desp is not, id is left on
   * et_input_problem_desp and the later lookups never run.
   */
  public static LiveSeekHelpBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.btn_confirm;
      TextView btnConfirm = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnConfirm == null) {
        break missingId;
      }

      id = AppResources.id.card_btn_container;
      AutoLinearLayout cardBtnContainer = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (cardBtnContainer == null) {
        break missingId;
      }

      id = AppResources.id.et_input_problem_desp;
      EditText etInputProblemDesp = (EditText) ViewFinder.findChildViewById(id, rootView);
      if (etInputProblemDesp == null) {
        break missingId;
      }

      id = AppResources.id.problem_list_container;
      AutoCardView problemListContainer = (AutoCardView) ViewFinder.findChildViewById(id, rootView);
      if (problemListContainer == null) {
        break missingId;
      }

      id = AppResources.id.pull_to_refresh_grid_view;
      RefreshRecyclerView pullToRefreshGridView = (RefreshRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (pullToRefreshGridView == null) {
        break missingId;
      }

      id = AppResources.id.rv_problem_list;
      RecyclerView rvProblemList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvProblemList == null) {
        break missingId;
      }

      id = AppResources.id.sub_title;
      // Kept as a plain View because only its presence is checked here; its children are read by
      // the include's own binding class.
      View subTitle = ViewFinder.findChildViewById(id, rootView);
      if (subTitle == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates straight out, bypassing this method's
      // missingId message. It also happens before sub_user and the later views are checked.
      IncludeLeftDecorateTextViewBinding binding_subTitle = IncludeLeftDecorateTextViewBinding.bind(subTitle);

      id = AppResources.id.sub_user;
      TextView subUser = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (subUser == null) {
        break missingId;
      }

      id = AppResources.id.sub_user_container;
      AutoLinearLayout subUserContainer = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (subUserContainer == null) {
        break missingId;
      }

      id = AppResources.id.title;
      View title = ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }
      IncludeNormalTitleLayoutBinding binding_title = IncludeNormalTitleLayoutBinding.bind(title);

      id = AppResources.id.tv_quick_problem;
      TextView tvQuickProblem = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvQuickProblem == null) {
        break missingId;
      }

      // Reached only when every lookup passed. Casting rootView to AutoLinearLayout here throws
      // ClassCastException for any other root type.
      return new LiveSeekHelpBinding((AutoLinearLayout) rootView, btnConfirm, cardBtnContainer,
          etInputProblemDesp, problemListContainer, pullToRefreshGridView, rvProblemList,
          binding_subTitle, subUser, subUserContainer, binding_title, tvQuickProblem);
    }
    // Converts the numeric ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
