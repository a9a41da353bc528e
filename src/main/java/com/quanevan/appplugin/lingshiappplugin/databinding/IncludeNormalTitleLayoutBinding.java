/*
 * Binds the plain title layout and exposes its close text view and title text view as typed
 * fields. The inflate overloads load the layout and delegate to bind. bind finds both text views
 * by id in a fixed order and wraps them with the root, or throws naming the first one missing.
 * Both exposed children are TextView, so callers set the close control's text and click handling
 * through that type.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import viewutil.ViewLookup;

public final class IncludeNormalTitleLayoutBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts it to AutoLinearLayout after both lookups
   * succeed.
   */
  private final AutoLinearLayout rootView;

  public final TextView tvCloseSelf;

  public final TextView tvTitle;

  private IncludeNormalTitleLayoutBinding(AutoLinearLayout rootView,
      TextView tvCloseSelf, TextView tvTitle) {
    this.rootView = rootView;
    this.tvCloseSelf = tvCloseSelf;
    this.tvTitle = tvTitle;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static IncludeNormalTitleLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent can supply layout parameters, then adds the view
   * itself when asked; a null parent with attachToParent true fails at addView.
   */
  public static IncludeNormalTitleLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.include_normal_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The close view is checked before the title, so if both are missing the message names
   * tv_close_self. Each found view is cast to TextView, which throws if the id belongs to a view
   * of another type.
   */
  public static IncludeNormalTitleLayoutBinding bind(View rootView) {
    // The label is left with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.tv_close_self;
      TextView tvCloseSelf = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvCloseSelf == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView tvTitle = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new IncludeNormalTitleLayoutBinding((AutoLinearLayout) rootView, tvCloseSelf,
          tvTitle);
    }
    // Only a break reaches here, so id holds the id that was not found, and it is resolved to a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
