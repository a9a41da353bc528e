/*
 * Binds the lesson-selection header, whose root is itself the switch container, and exposes a
 * title and two switch labels as typed fields. inflate loads the layout and calls bind. bind takes
 * the root as the container without any lookup, then finds the three text views in order and
 * throws naming the first missing one. Callers reach the container either through getRoot or
 * through llSelectLessonSwitchLayout; both return the same view.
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

public final class IncludeSelectLessonHeaderBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the root itself to it rather than
   * looking up a child.
   */
  public final AutoLinearLayout llSelectLessonSwitchLayout;

  public final TextView switchTitle;

  public final TextView tvSwitchOff;

  public final TextView tvSwitchOn;

  private IncludeSelectLessonHeaderBinding(AutoLinearLayout rootView,
      AutoLinearLayout llSelectLessonSwitchLayout, TextView switchTitle,
      TextView tvSwitchOff, TextView tvSwitchOn) {
    this.rootView = rootView;
    this.llSelectLessonSwitchLayout = llSelectLessonSwitchLayout;
    this.switchTitle = switchTitle;
    this.tvSwitchOff = tvSwitchOff;
    this.tvSwitchOn = tvSwitchOn;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static IncludeSelectLessonHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses the parent only for layout parameters, and attaching is a separate addView; a
   * null parent with attachToParent true fails there.
   */
  public static IncludeSelectLessonHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.include_select_lesson_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because the container is the root, there is no missing-view check for it; a root that is not
   * an AutoLinearLayout fails on the very first cast, before any child lookup. The children are
   * then checked in the order switch_title, tv_switch_off, tv_switch_on, so with the off and on
   * labels both absent the message names tv_switch_off.
   */
  public static IncludeSelectLessonHeaderBinding bind(View rootView) {
    // The label is left with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a wrong root class throws ClassCastException rather
      // than the missing-view exception.
      AutoLinearLayout llSelectLessonSwitchLayout = (AutoLinearLayout) rootView;

      id = AppResources.id.switch_title;
      TextView switchTitle = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (switchTitle == null) {
        break missingId;
      }

      id = AppResources.id.tv_switch_off;
      TextView tvSwitchOff = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvSwitchOff == null) {
        break missingId;
      }

      id = AppResources.id.tv_switch_on;
      TextView tvSwitchOn = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvSwitchOn == null) {
        break missingId;
      }

      return new IncludeSelectLessonHeaderBinding((AutoLinearLayout) rootView,
          llSelectLessonSwitchLayout, switchTitle, tvSwitchOff, tvSwitchOn);
    }
    // Reached only by a break; id holds the id of the failed lookup, which is resolved to its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
