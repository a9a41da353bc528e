/*
 * Binds an item layout with an AutoFrameLayout root holding a RoundConvertSizeConstraintLayout, an
 * ImageView and two TextViews with ids tv_num and tv_test. inflate builds the tree from
 * procedure_live_rtc_item_layout and hands it to bind. flRoot is not looked up by id; it is the
 * root itself, so flRoot and getRoot() give the same object.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundConvertSizeConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ProcedureSyroRoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final RoundConvertSizeConstraintLayout cgImage;

  @NonNull
  public final AutoFrameLayout flRoot;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTest;

  private ProcedureSyroRoItemLayoutBinding(@NonNull AutoFrameLayout rootView,
      @NonNull RoundConvertSizeConstraintLayout cgImage, @NonNull AutoFrameLayout flRoot,
      @NonNull ImageView ivImage, @NonNull TextView tvNum, @NonNull TextView tvTest) {
    this.rootView = rootView;
    this.cgImage = cgImage;
    this.flRoot = flRoot;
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
  public static ProcedureSyroRoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcedureSyroRoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.procedure_live_rtc_item_layout, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcedureSyroRoItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // cg_image is checked before the root is cast. If it is missing, the missing-view error wins
      // over a ClassCastException from a wrong root type.
      id = AppResources.id.cg_image;
      RoundConvertSizeConstraintLayout cgImage = (RoundConvertSizeConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cgImage == null) {
        break missingId;
      }

      // From here on, a root of the wrong class throws ClassCastException before iv_image, tv_num
      // or tv_test are searched.
      AutoFrameLayout flRoot = (AutoFrameLayout) rootView;

      id = AppResources.id.iv_image;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = AppResources.id.tv_num;
      TextView tvNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = AppResources.id.tv_test;
      TextView tvTest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as flRoot.
      return new ProcedureSyroRoItemLayoutBinding((AutoFrameLayout) rootView, cgImage, flRoot,
          ivImage, tvNum, tvTest);
    }
    // Only reached through break, so id is the first id not found, shown in its full resource-name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
