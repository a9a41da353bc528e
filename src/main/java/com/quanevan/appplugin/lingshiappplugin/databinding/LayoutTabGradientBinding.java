/*
 * Binds the layout_tab_gradient layout with the same three text-view fields and ids as
 * LayoutTabBinding; only the inflated layout resource differs. inflate builds the tree and hands
 * it to bind, which looks up tvMsgRdt, tvMsgRdtBig and tv_title in that order and wraps them with
 * the constraint-layout root.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;

import views.ViewFinder;

public final class LayoutTabGradientBinding implements ViewBinding {
  private final AutoConstraintLayout rootView;

  public final TextView tvMsgRdt;

  public final TextView tvMsgRdtBig;

  public final TextView tvTitle;

  private LayoutTabGradientBinding(AutoConstraintLayout rootView,
      TextView tvMsgRdt, TextView tvMsgRdtBig, TextView tvTitle) {
    this.rootView = rootView;
    this.tvMsgRdt = tvMsgRdt;
    this.tvMsgRdtBig = tvMsgRdtBig;
    this.tvTitle = tvTitle;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutTabGradientBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutTabGradientBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached so that bind can treat it as the layout's top view. With
    // attachToParent true it is then added to parent, which must be non-null.
    View root = inflater.inflate(AppResources.layout.layout_tab_gradient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutTabGradientBinding bind(View rootView) {
    // A missing required child leaves the block with its id still in "id".
    int id;
    // For example, if tvMsgRdtBig is missing, the block exits after the second lookup, tv_title is
    // never searched, and the exception names tvMsgRdtBig. A found view that is not a TextView
    // fails at its cast instead.
    missingId: {
      id = AppResources.id.tvMsgRdt;
      TextView tvMsgRdt = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMsgRdt == null) {
        break missingId;
      }

      id = AppResources.id.tvMsgRdtBig;
      TextView tvMsgRdtBig = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMsgRdtBig == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutTabGradientBinding((AutoConstraintLayout) rootView, tvMsgRdt, tvMsgRdtBig,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
