/*
 * Binds an already inflated item view, whose root is an AutoLinearLayout, to typed references for
 * its two required children: an AutoLinearLayout found under R.id.type and an image view found
 * under R.id.typeImg. Callers pass a view to bind and keep the returned object, and getRoot hands
 * back that same view for placement in a list or container.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

public final class ItemPrizePointContentTitleBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoLinearLayout typeLayout;

  @NonNull
  public final AppCompatImageView typeImg;

  private ItemPrizePointContentTitleBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoLinearLayout typeLayout, @NonNull AppCompatImageView typeImg) {
    this.rootView = rootView;
    this.typeLayout = typeLayout;
    this.typeImg = typeImg;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the children up in a fixed order and stops at the first one that is absent; id still
   * holds the id being checked, so the failure message names exactly that view.
   */
  @NonNull
  public static ItemPrizePointContentTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.type;
      AutoLinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.typeImg;
      AppCompatImageView typeImg = ViewBindings.findChildViewById(rootView, id);
      if (typeImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not an AutoLinearLayout, even
      // when both children were found.
      return new ItemPrizePointContentTitleBinding((AutoLinearLayout) rootView, typeLayout,
          typeImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
