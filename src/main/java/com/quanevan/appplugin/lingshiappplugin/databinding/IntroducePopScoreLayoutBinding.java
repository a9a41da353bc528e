/*
 * Binds a layout whose root is itself an ImageView, exposing that same view both as the root and
 * as the iv field.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

public final class IntroducePopScoreLayoutBinding implements ViewBinding {
  private final ImageView rootView;

  public final ImageView iv;

  private IntroducePopScoreLayoutBinding(ImageView rootView, ImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static IntroducePopScoreLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters during inflation, and the view is added to it only when
   * attachToParent is true; a null parent then fails at addView.
   */
  public static IntroducePopScoreLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.introduce_pop_score_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are no child lookups, so the only failure cases are a null root, which gets its own
   * message, and a root that is not an ImageView, which fails the cast.
   */
  public static IntroducePopScoreLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView iv = (ImageView) rootView;

    // The same ImageView is passed twice, so iv and getRoot always return one object.
    return new IntroducePopScoreLayoutBinding(iv, iv);
  }
}
