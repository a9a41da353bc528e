/*
 * Wraps one row of the item_prize_point_detail_content layout, whose root is an AutoLinearLayout,
 * with typed fields for five required text views: mark, money, time, type and way. A row is built
 * either by inflate, which creates the view tree and hands it to bind, or by calling bind directly
 * on an already inflated view. On both paths a missing id ends in a NullPointerException.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

public final class ItemPrizePointDetailContentBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AppCompatTextView mark;

  @NonNull
  public final AppCompatTextView money;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final AppCompatTextView type;

  @NonNull
  public final AppCompatTextView way;

  private ItemPrizePointDetailContentBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AppCompatTextView mark, @NonNull AppCompatTextView money,
      @NonNull AppCompatTextView time, @NonNull AppCompatTextView type,
      @NonNull AppCompatTextView way) {
    this.rootView = rootView;
    this.mark = mark;
    this.money = money;
    this.time = time;
    this.type = type;
    this.way = way;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrizePointDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach here, so the returned view is the row's own root rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_prize_point_detail_content, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrizePointDetailContentBinding bind(@NonNull View rootView) {
    int id;
    // Checks mark, money, time, type and way in that order, and the first missing view breaks out
    // with id still set to it, so a row lacking both money and way reports money.
    missingId: {
      id = R.id.mark;
      AppCompatTextView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.money;
      AppCompatTextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type;
      AppCompatTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.way;
      AppCompatTextView way = ViewBindings.findChildViewById(rootView, id);
      if (way == null) {
        break missingId;
      }

      return new ItemPrizePointDetailContentBinding((AutoLinearLayout) rootView, mark, money, time,
          type, way);
    }
    // getResourceName turns the numeric id into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
