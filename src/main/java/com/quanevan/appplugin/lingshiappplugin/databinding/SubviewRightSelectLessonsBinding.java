/*
 * Binds the views of the subview_right_select_lessons layout to typed final fields, so callers do
 * not repeat id lookups. Either inflate builds the layout and passes its root to bind, or a caller
 * hands bind a root that is already inflated. bind resolves ten required children under that root
 * in a fixed order and casts each one to its declared type. If a child is absent, binding stops
 * with a NullPointerException that names the id. Eight of the ten fields are ViewStub
 * placeholders, which the platform inflates only when asked.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import views.ViewLookup;

/**
 * Instances come only from bind, because the constructor is private. Every field is final, so a
 * binding keeps pointing at the views it found at bind time.
 */
public final class SubviewRightSelectLessonsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Each ViewStub field holds the stub itself. Once a stub is inflated, the platform takes it out
   * of the hierarchy, so the reference then points at a detached view rather than the inflated
   * content.
   */
  @NonNull
  public final ViewStub bottomLayoutFbr;

  @NonNull
  public final ViewStub containerStub;

  /**
   * The only child typed as a plain View, so bind does no cast on it and any view class may carry
   * this id.
   */
  @NonNull
  public final View dividerBelowHeader;

  @NonNull
  public final ViewStub gridviewStub;

  @NonNull
  public final ViewStub headerFbr;

  @NonNull
  public final ViewStub listHeaderFbr;

  @NonNull
  public final ViewStub listviewStub;

  @NonNull
  public final ViewStub otherHeaderStub;

  @NonNull
  public final ViewStub recyclerviewStub;

  /**
   * Linear container child, resolved last in bind, so it is checked only after all nine earlier
   * lookups succeed.
   */
  @NonNull
  public final AutoLinearLayout rightParent;

  private SubviewRightSelectLessonsBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ViewStub bottomLayoutFbr, @NonNull ViewStub containerStub,
      @NonNull View dividerBelowHeader, @NonNull ViewStub gridviewStub,
      @NonNull ViewStub headerFbr, @NonNull ViewStub listHeaderFbr, @NonNull ViewStub listviewStub,
      @NonNull ViewStub otherHeaderStub, @NonNull ViewStub recyclerviewStub,
      @NonNull AutoLinearLayout rightParent) {
    this.rootView = rootView;
    this.bottomLayoutFbr = bottomLayoutFbr;
    this.containerStub = containerStub;
    this.dividerBelowHeader = dividerBelowHeader;
    this.gridviewStub = gridviewStub;
    this.headerFbr = headerFbr;
    this.listHeaderFbr = listHeaderFbr;
    this.listviewStub = listviewStub;
    this.otherHeaderStub = otherHeaderStub;
    this.recyclerviewStub = recyclerviewStub;
    this.rightParent = rightParent;
  }

  /**
   * The narrowed return type is backed by the cast in bind, which already rejected a root of any
   * other type.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static SubviewRightSelectLessonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubviewRightSelectLessonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still derive layout params
    // from it; attaching is done by hand on the next lines.
    View root = inflater.inflate(AppResources.layout.subview_right_select_lessons, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that is already inflated. The root must be an AutoRelativeLayout, and each
   * id must resolve to a view of the cast type, otherwise a ClassCastException is thrown.
   */
  @NonNull
  public static SubviewRightSelectLessonsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the failing resource, which
    // skips the return at the end of the block.
    missingId: {
      id = AppResources.id.bottom_layout_fbr;
      ViewStub bottomLayoutFbr = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (bottomLayoutFbr == null) {
        break missingId;
      }

      // For example, if bottom_layout_fbr is found but container_stub is not, id holds
      // container_stub when control leaves the block, and the message names it.
      id = AppResources.id.container_stub;
      ViewStub containerStub = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (containerStub == null) {
        break missingId;
      }

      id = AppResources.id.divider_below_header;
      View dividerBelowHeader = ViewLookup.findChildViewById(id, rootView);
      if (dividerBelowHeader == null) {
        break missingId;
      }

      id = AppResources.id.gridview_stub;
      ViewStub gridviewStub = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (gridviewStub == null) {
        break missingId;
      }

      id = AppResources.id.header_fbr;
      ViewStub headerFbr = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (headerFbr == null) {
        break missingId;
      }

      id = AppResources.id.list_header_fbr;
      ViewStub listHeaderFbr = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (listHeaderFbr == null) {
        break missingId;
      }

      id = AppResources.id.listview_stub;
      ViewStub listviewStub = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (listviewStub == null) {
        break missingId;
      }

      id = AppResources.id.other_header_stub;
      ViewStub otherHeaderStub = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (otherHeaderStub == null) {
        break missingId;
      }

      id = AppResources.id.recyclerview_stub;
      ViewStub recyclerviewStub = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (recyclerviewStub == null) {
        break missingId;
      }

      id = AppResources.id.right_parent;
      AutoLinearLayout rightParent = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (rightParent == null) {
        break missingId;
      }

      return new SubviewRightSelectLessonsBinding((AutoRelativeLayout) rootView,
          bottomLayoutFbr, containerStub, dividerBelowHeader, gridviewStub, headerFbr,
          listHeaderFbr, listviewStub, otherHeaderStub, recyclerviewStub, rightParent);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
