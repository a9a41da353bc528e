/*
 * Binds the dialog_sale_paid_layout layout, whose root is an AutoFrameLayout, to seven child views
 * looked up by id. inflate creates the views from the layout resource and passes the root to bind.
 * bind resolves dialog_main_layout first and tv_sale last, stops at the first id that yields no
 * view, and throws with that id's resource name. A returned binding therefore has all seven fields
 * non-null, and the root is reached only through getRoot.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import views.ChildViewFinder;
public final class DialogSalePaidLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final AutoRelativeLayout dialogMainLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoLinearLayout llExchange;

  @NonNull
  public final TextView mdialogMessageTv;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvExchange;

  /**
   * Declared as AutoFrameLayout, so bind casts the tv_sale view to that type and a view of another
   * class there throws ClassCastException.
   */
  @NonNull
  public final AutoFrameLayout tvSale;

  private DialogSalePaidLayoutBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoRelativeLayout dialogMainLayout, @NonNull ImageView ivClose,
      @NonNull AutoLinearLayout llExchange, @NonNull TextView mdialogMessageTv,
      @NonNull TextView tvButton, @NonNull TextView tvExchange, @NonNull AutoFrameLayout tvSale) {
    this.rootView = rootView;
    this.dialogMainLayout = dialogMainLayout;
    this.ivClose = ivClose;
    this.llExchange = llExchange;
    this.mdialogMessageTv = mdialogMessageTv;
    this.tvButton = tvButton;
    this.tvExchange = tvExchange;
    this.tvSale = tvSale;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSalePaidLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSalePaidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attach is false; the root is added by
    // hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.dialog_sale_paid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSalePaidLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Break target for every failed lookup; id keeps the failing value, so a missing ll_exchange
    // leaves id at ll_exchange and mdialog_message_tv is never searched.
    missingId: {
      id = AppResources.id.dialog_main_layout;
      AutoRelativeLayout dialogMainLayout = (AutoRelativeLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogMainLayout == null) {
        break missingId;
      }

      id = AppResources.id.iv_close;
      ImageView ivClose = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = AppResources.id.ll_exchange;
      AutoLinearLayout llExchange = (AutoLinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (llExchange == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_message_tv;
      TextView mdialogMessageTv = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (mdialogMessageTv == null) {
        break missingId;
      }

      id = AppResources.id.tv_button;
      TextView tvButton = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvButton == null) {
        break missingId;
      }

      id = AppResources.id.tv_exchange;
      TextView tvExchange = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvExchange == null) {
        break missingId;
      }

      id = AppResources.id.tv_sale;
      AutoFrameLayout tvSale = (AutoFrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (tvSale == null) {
        break missingId;
      }

      // rootView is cast to AutoFrameLayout, so bind accepts only a root of that type.
      return new DialogSalePaidLayoutBinding((AutoFrameLayout) rootView, dialogMainLayout, ivClose,
          llExchange, mdialogMessageTv, tvButton, tvExchange, tvSale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
