/*
 * Binds the layout_tab layout, a constraint-layout root with three text views: tvMsgRdt,
 * tvMsgRdtBig and tvTitle. inflate creates the tree and passes it to bind, which finds all three
 * by id and returns a holder exposing them with the root. LayoutTabGradientBinding uses the same
 * id set against a different layout resource.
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

public final class LayoutTabBinding implements ViewBinding {
  private final AutoConstraintLayout rootView;

  public final TextView tvMsgRdt;

  public final TextView tvMsgRdtBig;

  public final TextView tvTitle;

  private LayoutTabBinding(AutoConstraintLayout rootView, TextView tvMsgRdt,
      TextView tvMsgRdtBig, TextView tvTitle) {
    this.rootView = rootView;
    this.tvMsgRdt = tvMsgRdt;
    this.tvMsgRdtBig = tvMsgRdtBig;
    this.tvTitle = tvTitle;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false yields the layout's own root for bind. The later addView only
    // runs when attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.layout_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutTabBinding bind(View rootView) {
    // A missing required child leaves the block with its id still in "id".
    int id;
    missingId: {
      // Two ids here are camel case (tvMsgRdt, tvMsgRdtBig) while the third is snake case
      // (tv_title). The lookup order decides which one a broken layout reports first.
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

      return new LayoutTabBinding((AutoConstraintLayout) rootView, tvMsgRdt, tvMsgRdtBig, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
