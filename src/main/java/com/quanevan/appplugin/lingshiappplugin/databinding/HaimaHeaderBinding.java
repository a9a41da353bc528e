/*
 * Holds typed references to the root and nine required child views of a header layout, filled in
 * one pass after inflation. inflate turns the layout resource into views and passes the root to
 * bind. bind fetches each child by id in a fixed order, casts it, and only then constructs the
 * binding, so every public field of a returned instance is non-null. A missing child ends the
 * lookups early and produces a NullPointerException carrying that child's resource name.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.PaidAuthorizeStuButton;

import androidx.viewbinding.ViewBindings;

public final class HaimaHeaderBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final AutoRelativeLayout activityCloseGroupLayout;

  public final TextView activityCloseTv;

  public final ColorFiltImageView haimaHeaderBaseBtn;

  public final TextView haimaSubtitle;

  public final TextView haimaTitle;

  public final ColorFiltImageView ivBookListSale;

  public final PaidAuthorizeStuButton mPaidAuthorizeStuButton;

  public final AutoRelativeLayout rlBookListSaleContainer;

  public final TextView tvBookListSale;

  /**
   * Reachable only from bind, which calls it once all nine lookups have succeeded.
   */
  private HaimaHeaderBinding(AutoRelativeLayout rootView,
      AutoRelativeLayout activityCloseGroupLayout, TextView activityCloseTv,
      ColorFiltImageView haimaHeaderBaseBtn, TextView haimaSubtitle,
      TextView haimaTitle, ColorFiltImageView ivBookListSale,
      PaidAuthorizeStuButton mPaidAuthorizeStuButton,
      AutoRelativeLayout rlBookListSaleContainer, TextView tvBookListSale) {
    this.rootView = rootView;
    this.activityCloseGroupLayout = activityCloseGroupLayout;
    this.activityCloseTv = activityCloseTv;
    this.haimaHeaderBaseBtn = haimaHeaderBaseBtn;
    this.haimaSubtitle = haimaSubtitle;
    this.haimaTitle = haimaTitle;
    this.ivBookListSale = ivBookListSale;
    this.mPaidAuthorizeStuButton = mPaidAuthorizeStuButton;
    this.rlBookListSaleContainer = rlBookListSaleContainer;
    this.tvBookListSale = tvBookListSale;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, so the resulting root gets no
   * parent-derived layout params.
   */
  public static HaimaHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HaimaHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns this layout's root, which bind needs,
    // and not the parent. Attachment, if requested, is done by hand just below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.haima_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HaimaHeaderBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order shown, and id is overwritten just before each one, so a break
    // leaves id equal to the first absent child. If only tv_book_list_sale were missing, the eight
    // earlier views would be found and id would end as R.id.tv_book_list_sale.
    missingId: {
      id = R.id.activity_close_group_layout;
      AutoRelativeLayout activityCloseGroupLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityCloseGroupLayout == null) {
        break missingId;
      }

      id = R.id.activity_close_tv;
      TextView activityCloseTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activityCloseTv == null) {
        break missingId;
      }

      id = R.id.haima_header_base_btn;
      ColorFiltImageView haimaHeaderBaseBtn = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (haimaHeaderBaseBtn == null) {
        break missingId;
      }

      id = R.id.haima_subtitle;
      TextView haimaSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (haimaSubtitle == null) {
        break missingId;
      }

      id = R.id.haima_title;
      TextView haimaTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (haimaTitle == null) {
        break missingId;
      }

      id = R.id.iv_book_list_sale;
      ColorFiltImageView ivBookListSale = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookListSale == null) {
        break missingId;
      }

      id = R.id.mPaidAuthorizeStuButton;
      // Each cast assumes the view under that id has exactly this type or a subclass of it. Any
      // other type raises ClassCastException here instead of the missing-view error.
      PaidAuthorizeStuButton mPaidAuthorizeStuButton = (PaidAuthorizeStuButton) ViewBindings.findChildViewById(rootView, id);
      if (mPaidAuthorizeStuButton == null) {
        break missingId;
      }

      id = R.id.rl_book_list_sale_container;
      AutoRelativeLayout rlBookListSaleContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBookListSaleContainer == null) {
        break missingId;
      }

      id = R.id.tv_book_list_sale;
      TextView tvBookListSale = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookListSale == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout only at this point, after all children are known to
      // be present.
      return new HaimaHeaderBinding((AutoRelativeLayout) rootView, activityCloseGroupLayout,
          activityCloseTv, haimaHeaderBaseBtn, haimaSubtitle, haimaTitle, ivBookListSale,
          mPaidAuthorizeStuButton, rlBookListSaleContainer, tvBookListSale);
    }
    // getResourceName yields the package:type/entry form of the id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
