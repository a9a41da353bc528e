/*
 * Binds the item_pages_item_text layout, an AutoRelativeLayout root with four required children,
 * to typed final fields. The inflate overloads build the tree and pass its root to bind, which
 * finds each child or throws naming the first missing id.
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

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import viewutil.ViewLookup;

public final class ItemPagesItemTextBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final AutoLinearLayout layoutPlay;

  @NonNull
  public final TextView tvText;

  /**
   * Only bind calls this, once all four children are found, so no field is ever null.
   */
  private ItemPagesItemTextBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivPlayBtn, @NonNull AutoLinearLayout layoutPlay,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivPlayBtn = ivPlayBtn;
    this.layoutPlay = layoutPlay;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagesItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagesItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for the root's layout params; attaching happens below,
    // and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_pages_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagesItemTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Checks run iv_check, iv_play_btn, layout_play, tv_text in that order; with the last two
      // both absent the error names layout_play.
      id = R.id.iv_check;
      // ivCheck and ivPlayBtn are typed as ImageView, so any ImageView subclass under those ids is
      // accepted.
      ImageView ivCheck = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_play_btn;
      ImageView ivPlayBtn = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.layout_play;
      AutoLinearLayout layoutPlay = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvText == null) {
        break missingId;
      }

      // The root cast requires an AutoRelativeLayout; another class fails here after all four
      // lookups pass.
      return new ItemPagesItemTextBinding((AutoRelativeLayout) rootView, ivCheck, ivPlayBtn,
          layoutPlay, tvText);
    }
    // With only tv_text absent, three lookups pass and the message ends with the
    // package:id/tv_text resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
