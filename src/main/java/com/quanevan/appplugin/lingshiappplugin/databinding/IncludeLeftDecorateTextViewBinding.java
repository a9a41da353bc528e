/*
 * Binds the left-decorated text layout and exposes a single child, a circle point view, as a typed
 * field. inflate loads the layout, optionally attaches it, then calls bind, which finds that one
 * child by id. If the child is absent, bind throws an exception naming its id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CirclePointView;

import viewutil.ViewLookup;

public final class IncludeLeftDecorateTextViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to AutoLinearLayout, so a root of another class
   * fails there.
   */
  private final AutoLinearLayout rootView;

  public final CirclePointView circlePointView;

  private IncludeLeftDecorateTextViewBinding(AutoLinearLayout rootView,
      CirclePointView circlePointView) {
    this.rootView = rootView;
    this.circlePointView = circlePointView;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static IncludeLeftDecorateTextViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout parameters during inflation and is attached to separately
   * afterwards; attachToParent true with a null parent throws at addView.
   */
  public static IncludeLeftDecorateTextViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.include_left_decorate_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is only one required child, so the label block has a single exit, and a failure always
   * reports circle_point_view. The lookup runs before the root cast, so a missing child is
   * reported even if the root class is also wrong.
   */
  public static IncludeLeftDecorateTextViewBinding bind(View rootView) {
    // The label is left with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.circle_point_view;
      CirclePointView circlePointView = (CirclePointView) ViewLookup.findChildViewById(id, rootView);
      if (circlePointView == null) {
        break missingId;
      }

      return new IncludeLeftDecorateTextViewBinding((AutoLinearLayout) rootView, circlePointView);
    }
    // The id of the failed lookup is turned into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
