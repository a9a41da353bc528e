/*
 * Binds the layout_class_list layout: an AutoLinearLayout tip, a TabMenuTopWithUnLine, a
 * RecyclerView, a SmartRefreshLayout and a TextView, under an AutoRelativeLayout root. inflate
 * builds the tree and calls bind. bind resolves all five children by ID and throws
 * NullPointerException naming the first one missing. Fields are final and set once by the private
 * constructor.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.TabMenuTopWithUnLine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import views.ViewFinder;

public final class LayoutClassListBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Found by all_no_data_tip; bind treats it as required, so a layout without it fails even if the
   * other views are present.
   */
  @NonNull
  public final AutoLinearLayout allNoDataTip;

  @NonNull
  public final TabMenuTopWithUnLine llSelectToolbar;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout srlMore;

  @NonNull
  public final TextView tvDefaultContent;

  private LayoutClassListBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout allNoDataTip, @NonNull TabMenuTopWithUnLine llSelectToolbar,
      @NonNull RecyclerView recycleView, @NonNull SmartRefreshLayout srlMore,
      @NonNull TextView tvDefaultContent) {
    this.rootView = rootView;
    this.allNoDataTip = allNoDataTip;
    this.llSelectToolbar = llSelectToolbar;
    this.recycleView = recycleView;
    this.srlMore = srlMore;
    this.tvDefaultContent = tvDefaultContent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; attachToParent is applied by the addView step that follows,
    // which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.layout_class_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = AppResources.id.all_no_data_tip;
      AutoLinearLayout allNoDataTip = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (allNoDataTip == null) {
        break missingId;
      }

      // The ID constant keeps its mixed case, ll_Select_toolbar, and must match the layout's
      // declaration exactly for the lookup to succeed.
      id = AppResources.id.ll_Select_toolbar;
      TabMenuTopWithUnLine llSelectToolbar = (TabMenuTopWithUnLine) ViewFinder.findChildViewById(id, rootView);
      if (llSelectToolbar == null) {
        break missingId;
      }

      id = AppResources.id.recycleView;
      RecyclerView recycleView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recycleView == null) {
        break missingId;
      }

      id = AppResources.id.srl_more;
      // The cast assumes the srl_more view is a SmartRefreshLayout; any other type with that ID
      // throws ClassCastException before the null check runs.
      SmartRefreshLayout srlMore = (SmartRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (srlMore == null) {
        break missingId;
      }

      id = AppResources.id.tv_default_content;
      TextView tvDefaultContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDefaultContent == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, in the order all_no_data_tip,
      // ll_Select_toolbar, recycleView, srl_more, tv_default_content.
      return new LayoutClassListBinding((AutoRelativeLayout) rootView, allNoDataTip, llSelectToolbar,
          recycleView, srlMore, tvDefaultContent);
    }
    // e.g. if recycleView is absent, id still holds that ID here, and srl_more and
    // tv_default_content were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
