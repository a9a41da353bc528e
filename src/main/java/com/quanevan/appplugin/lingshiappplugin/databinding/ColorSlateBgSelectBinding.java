/*
 * Wraps a layout whose root is an AutoLinearLayout holding twelve ImageViews, and exposes each
 * child as a final field so callers need no ID lookups of their own. Both inflate overloads pass
 * the new view tree to bind. bind looks up the twelve children in a fixed order and builds the
 * binding only when every one is found. Otherwise it throws a NullPointerException that names the
 * first ID it could not find.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import util.ViewLookup;

public final class ColorSlateBgSelectBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ImageView bgSlateColor11;

  @NonNull
  public final ImageView bgSlateColor12;

  @NonNull
  public final ImageView bgSlateColor13;

  @NonNull
  public final ImageView bgSlateColor14;

  @NonNull
  public final ImageView bgSlateColor21;

  @NonNull
  public final ImageView bgSlateColor22;

  @NonNull
  public final ImageView bgSlateColor23;

  @NonNull
  public final ImageView bgSlateColor24;

  @NonNull
  public final ImageView bgSlateColor31;

  @NonNull
  public final ImageView bgSlateColor32;

  @NonNull
  public final ImageView bgSlateColor33;

  @NonNull
  public final ImageView bgSlateColor34;

  /**
   * Private, so an instance comes only from bind, either directly or through inflate, and bind
   * passes a view for every parameter.
   */
  private ColorSlateBgSelectBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ImageView bgSlateColor11, @NonNull ImageView bgSlateColor12,
      @NonNull ImageView bgSlateColor13, @NonNull ImageView bgSlateColor14,
      @NonNull ImageView bgSlateColor21, @NonNull ImageView bgSlateColor22,
      @NonNull ImageView bgSlateColor23, @NonNull ImageView bgSlateColor24,
      @NonNull ImageView bgSlateColor31, @NonNull ImageView bgSlateColor32,
      @NonNull ImageView bgSlateColor33, @NonNull ImageView bgSlateColor34) {
    this.rootView = rootView;
    this.bgSlateColor11 = bgSlateColor11;
    this.bgSlateColor12 = bgSlateColor12;
    this.bgSlateColor13 = bgSlateColor13;
    this.bgSlateColor14 = bgSlateColor14;
    this.bgSlateColor21 = bgSlateColor21;
    this.bgSlateColor22 = bgSlateColor22;
    this.bgSlateColor23 = bgSlateColor23;
    this.bgSlateColor24 = bgSlateColor24;
    this.bgSlateColor31 = bgSlateColor31;
    this.bgSlateColor32 = bgSlateColor32;
    this.bgSlateColor33 = bgSlateColor33;
    this.bgSlateColor34 = bgSlateColor34;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ColorSlateBgSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it.
   * When it is false, a null parent is accepted.
   */
  @NonNull
  public static ColorSlateBgSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets LayoutInflater build layout params from parent,
    // while the attach decision stays with the next step.
    View root = inflater.inflate(AppResources.layout.color_slate_bg_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A child whose type does not match its field fails with ClassCastException at its cast, not
   * with the missing-view error. A root that is not an AutoLinearLayout fails the same way at the
   * constructor call.
   */
  @NonNull
  public static ColorSlateBgSelectBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // Each step sets id before searching, so when break leaves the block, id still holds the ID
    // whose lookup returned null. For example, if bg_slate_color_23 is absent, the first six
    // lookups succeed, id becomes bg_slate_color_23, the check breaks, and that ID is reported.
    missingId: {
      id = AppResources.id.bg_slate_color_11;
      ImageView bgSlateColor11 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (bgSlateColor11 == null) {
        break missingId;
      }

      id = AppResources.id.bg_slate_color_12;
      ImageView bgSlateColor12 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (bgSlateColor12 == null) {
        break missingId;
      }

      id = AppResources.id.bg_slate_color_13;
      ImageView bgSlateColor13 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (bgSlateColor13 == null) {
        break missingId;
      }

      id = AppResources.id.bg_slate_color_14;
      ImageView bgSlateColor14 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (bgSlateColor14 == null) {
        break missingId;
      }

      id = AppResources.id.bg_slate_color_21;
      ImageView bgSlateColor21 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (bgSlateColor21 == null) {
        break missingId;
      }

      id = AppResources.id.bg_slate_color_22;
      ImageView bgSlateColor22 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (bgSlateColor22 == null) {
        break missingId;
      }

      id = AppResources.id.bg_slate_color_23;
      ImageView bgSlateColor23 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (bgSlateColor23 == null) {
        break missingId;
      }

      id = AppResources.id.bg_slate_color_24;
      ImageView bgSlateColor24 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (bgSlateColor24 == null) {
        break missingId;
      }

      id = AppResources.id.bg_slate_color_31;
      ImageView bgSlateColor31 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (bgSlateColor31 == null) {
        break missingId;
      }

      id = AppResources.id.bg_slate_color_32;
      ImageView bgSlateColor32 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (bgSlateColor32 == null) {
        break missingId;
      }

      id = AppResources.id.bg_slate_color_33;
      ImageView bgSlateColor33 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (bgSlateColor33 == null) {
        break missingId;
      }

      id = AppResources.id.bg_slate_color_34;
      ImageView bgSlateColor34 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (bgSlateColor34 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views, since every null result
      // leaves the labeled block through break first.
      return new ColorSlateBgSelectBinding((AutoLinearLayout) rootView, bgSlateColor11,
          bgSlateColor12, bgSlateColor13, bgSlateColor14, bgSlateColor21, bgSlateColor22,
          bgSlateColor23, bgSlateColor24, bgSlateColor31, bgSlateColor32, bgSlateColor33,
          bgSlateColor34);
    }
    // Turns the numeric ID into its resource name, so the message shows a readable name rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
