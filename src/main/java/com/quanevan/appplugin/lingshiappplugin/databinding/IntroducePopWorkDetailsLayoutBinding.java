/*
 * Binds the work-details layout, a frame root holding one image child, and exposes that child as
 * iv. inflate loads the layout and hands the root to bind, which finds the image by id and throws
 * naming it if absent. Unlike the score layout binding, iv here is a child of the root, not the
 * root itself.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;

import viewutil.ViewLookup;

public final class IntroducePopWorkDetailsLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to AutoFrameLayout once the image lookup
   * succeeds.
   */
  private final AutoFrameLayout rootView;

  public final ImageView iv;

  private IntroducePopWorkDetailsLayoutBinding(AutoFrameLayout rootView,
      ImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  public static IntroducePopWorkDetailsLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then attaches
   * with addView when asked; a null parent with true fails there.
   */
  public static IntroducePopWorkDetailsLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.introduce_pop_work_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one required child, any failure reports the iv id. A found view that is not an ImageView
   * throws at the cast instead of producing the missing-view message.
   */
  public static IntroducePopWorkDetailsLayoutBinding bind(View rootView) {
    // The label is left with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.iv;
      ImageView iv = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (iv == null) {
        break missingId;
      }

      return new IntroducePopWorkDetailsLayoutBinding((AutoFrameLayout) rootView, iv);
    }
    // Reached only by a break, so id is the iv id, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
