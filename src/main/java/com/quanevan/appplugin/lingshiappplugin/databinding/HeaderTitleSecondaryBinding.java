/*
 * Wraps the secondary header layout so callers get its title text view and back button as typed
 * fields instead of looking them up by id each time. Either inflate overload loads the layout and
 * passes the root to bind, which looks up each required child in a fixed order and throws if one
 * is absent. bind can also be called on a view that was inflated elsewhere. All fields are final,
 * so the binding keeps the references found at bind time.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import viewutil.ViewLookup;

public final class HeaderTitleSecondaryBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is typed as AutoLinearLayout because bind casts the given
   * root to that class.
   */
  private final AutoLinearLayout rootView;

  public final TextView headerTitleTv;

  public final ColorFiltImageView titleLeftBackBtn;

  private HeaderTitleSecondaryBinding(AutoLinearLayout rootView,
      TextView headerTitleTv, ColorFiltImageView titleLeftBackBtn) {
    this.rootView = rootView;
    this.headerTitleTv = headerTitleTv;
    this.titleLeftBackBtn = titleLeftBackBtn;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static HeaderTitleSecondaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false so it can supply layout parameters,
   * and the view is added to it separately afterwards. With attachToParent true, a null parent
   * fails at addView.
   */
  public static HeaderTitleSecondaryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.header_title_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The title is looked up before the back button, so if both are absent the exception names the
   * title id. A root that is not an AutoLinearLayout gets through both lookups and then fails at
   * the cast.
   */
  public static HeaderTitleSecondaryBinding bind(View rootView) {
    // The label is left with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.header_title_tv;
      TextView headerTitleTv = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (headerTitleTv == null) {
        break missingId;
      }

      id = AppResources.id.title_left_back_btn;
      ColorFiltImageView titleLeftBackBtn = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (titleLeftBackBtn == null) {
        break missingId;
      }

      return new HeaderTitleSecondaryBinding((AutoLinearLayout) rootView, headerTitleTv,
          titleLeftBackBtn);
    }
    // This is reached only through a break, so id still holds the id of the lookup that failed,
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
