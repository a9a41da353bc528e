/*
 * Binds the views of a row rooted in an AutoConstraintLayout. bind looks up four required children
 * by id and stores them, together with the root, in final fields. inflate builds the view tree and
 * then delegates to bind, so both paths fail the same way when a child is missing.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;

/**
 * Auto-generated class for item_goods_can_exchange.xml.
 *
 */
public final class ItemGoodsCanExchangeBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout root;

  /**
   * Filled from the child with id R.id.img.
   */
  @NonNull
  public final RoundImageView image;

  @NonNull
  public final AutoConstraintLayout prizeLayout;

  @NonNull
  public final TextView prizePoint;

  @NonNull
  public final TextView title;

  private ItemGoodsCanExchangeBinding(@NonNull AutoConstraintLayout root,
      @NonNull RoundImageView image, @NonNull AutoConstraintLayout prizeLayout,
      @NonNull TextView prizePoint, @NonNull TextView title) {
    this.root = root;
    this.image = image;
    this.prizeLayout = prizeLayout;
    this.prizePoint = prizePoint;
    this.title = title;
  }

  @NonNull
  public static ItemGoodsCanExchangeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first child that was not found.
    int id;
    // A break skips straight to the exception; the return runs only when every lookup succeeds.
    missingId: {
      id = R.id.img;
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.prizeLayout;
      AutoConstraintLayout prizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (prizeLayout == null) {
        break missingId;
      }

      id = R.id.prizePoint;
      TextView prizePoint = ViewBindings.findChildViewById(rootView, id);
      if (prizePoint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemGoodsCanExchangeBinding((AutoConstraintLayout) rootView, image, prizeLayout,
          prizePoint, title);
    }
    // If img and prizeLayout resolve but prizePoint does not, the message names the resource of
    // R.id.prizePoint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemGoodsCanExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only supplies layout params; the addView call below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_goods_can_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return root;
  }
}
