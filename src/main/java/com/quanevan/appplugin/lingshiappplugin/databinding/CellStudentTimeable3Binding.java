/*
 * Binds cell_student_timeable_3, a LinearLayout root with one TextView, courseCardContainer, to
 * typed fields. inflate creates the row and bind checks for the TextView by ID, throwing a
 * NullPointerException with the ID's resource name if it is absent.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

import androidx.viewbinding.ViewBindings;

public final class CellStudentTimeable3Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView courseCardContainer;

  private CellStudentTimeable3Binding(LinearLayout rootView,
      TextView courseCardContainer) {
    this.rootView = rootView;
    this.courseCardContainer = courseCardContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CellStudentTimeable3Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellStudentTimeable3Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // The manual addView that follows is skipped when attachToParent is false.
    View root = inflater.inflate(AppResources.layout.cell_student_timeable_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellStudentTimeable3Binding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.course_card_container;
      TextView courseCardContainer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (courseCardContainer == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout assumes the layout's top element is one.
      return new CellStudentTimeable3Binding((LinearLayout) rootView, courseCardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
