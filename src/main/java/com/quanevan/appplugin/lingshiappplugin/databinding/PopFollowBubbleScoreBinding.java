/*
 * Binds a small layout with an AutoConstraintLayout root holding one ImageView and one TextView,
 * with ids iv_score_bg and tv_score_text. Both inflate overloads end in bind, which looks up the
 * two children and throws if either is absent. The binding keeps only these references and the
 * root, read through public fields and getRoot().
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class PopFollowBubbleScoreBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout rootView;

  @NonNull
  public final ImageView ivScoreBg;

  @NonNull
  public final TextView tvScoreText;

  private PopFollowBubbleScoreBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull ImageView ivScoreBg, @NonNull TextView tvScoreText) {
    this.rootView = rootView;
    this.ivScoreBg = ivScoreBg;
    this.tvScoreText = tvScoreText;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFollowBubbleScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFollowBubbleScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.pop_follow_bubble_score, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFollowBubbleScoreBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // iv_score_bg is checked first, so if both children are missing the message names
      // iv_score_bg.
      id = AppResources.id.iv_score_bg;
      ImageView ivScoreBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivScoreBg == null) {
        break missingId;
      }

      id = AppResources.id.tv_score_text;
      TextView tvScoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScoreText == null) {
        break missingId;
      }

      // The root is cast only once both lookups succeed, so a missing child is reported ahead of a
      // wrong root class.
      return new PopFollowBubbleScoreBinding((AutoConstraintLayout) rootView, ivScoreBg,
          tvScoreText);
    }
    // Only reached through break, so id is the first id not found, shown in its full resource-name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
