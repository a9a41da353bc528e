/*
 * Wraps the inflated dialog_live_ready_answer layout, whose root must be an AutoConstraintLayout,
 * and exposes only that root. Both inflate overloads end in bind, which checks for null and casts.
 * The one-argument form inflates with no parent and no attachment.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;

public final class DialogLiveReadyAnswerBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout rootView;

  private DialogLiveReadyAnswerBinding(@NonNull AutoConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveReadyAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveReadyAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens separately below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.dialog_live_ready_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveReadyAnswerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AutoConstraintLayout fails here with ClassCastException, not with the
    // NullPointerException above.
    return new DialogLiveReadyAnswerBinding((AutoConstraintLayout) rootView);
  }
}
