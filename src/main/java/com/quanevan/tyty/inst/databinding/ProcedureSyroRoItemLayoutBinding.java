/*
 * Binds the views of one inflated item layout into typed final fields: inflate builds the view
 * tree and hands its root to bind, which looks up each required child by ID and only then
 * constructs the binding. The root view itself fills both rootView and frameLayout, so those two
 * fields always refer to the same object.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.common.customView.RoundConvertSizeConstraintLayout;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoFrameLayout;

public final class ProcedureSyroRoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final RoundConvertSizeConstraintLayout cgImage;

  @NonNull
  public final AutoFrameLayout frameLayout;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTest;

  /**
   * Private so that instances come only from bind, after every required child view has been found
   * non-null.
   */
  private ProcedureSyroRoItemLayoutBinding(@NonNull AutoFrameLayout rootView,
      @NonNull RoundConvertSizeConstraintLayout cgImage, @NonNull AutoFrameLayout frameLayout,
      @NonNull ImageView ivImage, @NonNull TextView tvNum, @NonNull TextView tvTest) {
    this.rootView = rootView;
    this.cgImage = cgImage;
    this.frameLayout = frameLayout;
    this.ivImage = ivImage;
    this.tvNum = tvNum;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcedureSyroRoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params; attaching is done by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.procedure_live_rtc_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcedureSyroRoItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that a break out of the labeled block leaves the
    // exact missing view's ID here for the error message.
    int id;
    missingId: {
      id = R.id.cg_image;
      RoundConvertSizeConstraintLayout cgImage = ViewBindings.findChildViewById(rootView, id);
      if (cgImage == null) {
        break missingId;
      }

      // The root doubles as frameLayout; this cast throws ClassCastException if the inflated root
      // is not an AutoFrameLayout.
      AutoFrameLayout frameLayout = (AutoFrameLayout) rootView;

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      return new ProcedureSyroRoItemLayoutBinding((AutoFrameLayout) rootView, cgImage,
          frameLayout, ivImage, tvNum, tvTest);
    }
    // Reached only through break missingId; getResourceName turns the last recorded id into its
    // resource name, so the exception names the one child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
