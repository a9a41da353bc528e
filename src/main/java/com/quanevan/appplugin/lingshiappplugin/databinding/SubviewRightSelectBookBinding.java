/*
 * Gives typed access to the subview_right_select_book layout: an AutoRelativeLayout root with
 * layout containers, a divider and several ViewStub placeholders. inflate creates the root and
 * bind resolves twelve children by id in a fixed order. bind builds the binding only when all
 * twelve are found, and otherwise throws naming the first missing id. The stub fields hold the
 * ViewStub objects themselves, so callers inflate whichever stub they need through them.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import util.ViewFinder;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

public final class SubviewRightSelectBookBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  /**
   * A ViewStub removes itself from its parent when inflated, so after that this field and the
   * other stub fields keep referring to the detached stub, not the inflated content.
   */
  public final ViewStub bottomLayoutFbr;

  public final ViewStub containerStub;

  public final View dividerBelowHeader;

  public final ViewStub gridviewStub;

  public final ViewStub headerFbr;

  /**
   * Unlike headerFbr, this is an actual layout container and needs no inflation before use.
   */
  public final AutoRelativeLayout headerFbrLayout;

  public final ViewStub listHeaderFbr;

  public final ViewStub listviewStub;

  public final ViewStub otherHeaderStub;

  public final ViewStub recyclerviewStub;

  /**
   * Typed as AutoLinearLayout while the root and the two other containers are AutoRelativeLayout;
   * the layout must keep these element types for the casts in bind.
   */
  public final AutoLinearLayout rightParent;

  public final AutoRelativeLayout rightSubviewContainer;

  private SubviewRightSelectBookBinding(AutoRelativeLayout rootView,
      ViewStub bottomLayoutFbr, ViewStub containerStub,
      View dividerBelowHeader, ViewStub gridviewStub, ViewStub headerFbr,
      AutoRelativeLayout headerFbrLayout, ViewStub listHeaderFbr,
      ViewStub listviewStub, ViewStub otherHeaderStub,
      ViewStub recyclerviewStub, AutoLinearLayout rightParent,
      AutoRelativeLayout rightSubviewContainer) {
    this.rootView = rootView;
    this.bottomLayoutFbr = bottomLayoutFbr;
    this.containerStub = containerStub;
    this.dividerBelowHeader = dividerBelowHeader;
    this.gridviewStub = gridviewStub;
    this.headerFbr = headerFbr;
    this.headerFbrLayout = headerFbrLayout;
    this.listHeaderFbr = listHeaderFbr;
    this.listviewStub = listviewStub;
    this.otherHeaderStub = otherHeaderStub;
    this.recyclerviewStub = recyclerviewStub;
    this.rightParent = rightParent;
    this.rightSubviewContainer = rightSubviewContainer;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static SubviewRightSelectBookBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubviewRightSelectBookBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root for bind while parent still
    // supplies layout params; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.subview_right_select_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubviewRightSelectBookBinding bind(View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Twelve lookups follow, in alphabetical order by id; each one overwrites id first so a break
    // leaves it set to the failing lookup.
    missingId: {
      id = AppResources.id.bottom_layout_fbr;
      // A missing stub counts as a missing view: null breaks to the throw, and a non-ViewStub
      // under this id fails the cast.
      ViewStub bottomLayoutFbr = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (bottomLayoutFbr == null) {
        break missingId;
      }

      id = AppResources.id.container_stub;
      ViewStub containerStub = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (containerStub == null) {
        break missingId;
      }

      id = AppResources.id.divider_below_header;
      // Kept as plain View, so any view class is accepted under divider_below_header; only its
      // presence is checked.
      View dividerBelowHeader = ViewFinder.findChildViewById(id, rootView);
      if (dividerBelowHeader == null) {
        break missingId;
      }

      id = AppResources.id.gridview_stub;
      ViewStub gridviewStub = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (gridviewStub == null) {
        break missingId;
      }

      id = AppResources.id.header_fbr;
      ViewStub headerFbr = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (headerFbr == null) {
        break missingId;
      }

      id = AppResources.id.header_fbr_layout;
      AutoRelativeLayout headerFbrLayout = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (headerFbrLayout == null) {
        break missingId;
      }

      id = AppResources.id.list_header_fbr;
      ViewStub listHeaderFbr = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (listHeaderFbr == null) {
        break missingId;
      }

      id = AppResources.id.listview_stub;
      ViewStub listviewStub = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (listviewStub == null) {
        break missingId;
      }

      id = AppResources.id.other_header_stub;
      ViewStub otherHeaderStub = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (otherHeaderStub == null) {
        break missingId;
      }

      id = AppResources.id.recyclerview_stub;
      ViewStub recyclerviewStub = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (recyclerviewStub == null) {
        break missingId;
      }

      id = AppResources.id.right_parent;
      AutoLinearLayout rightParent = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (rightParent == null) {
        break missingId;
      }

      id = AppResources.id.right_subview_container;
      AutoRelativeLayout rightSubviewContainer = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rightSubviewContainer == null) {
        break missingId;
      }

      // The twelve arguments must follow the constructor's parameter order; many share the
      // ViewStub type, so a swapped pair compiles silently and binds the wrong stubs.
      return new SubviewRightSelectBookBinding((AutoRelativeLayout) rootView, bottomLayoutFbr,
          containerStub, dividerBelowHeader, gridviewStub, headerFbr, headerFbrLayout, listHeaderFbr,
          listviewStub, otherHeaderStub, recyclerviewStub, rightParent, rightSubviewContainer);
    }
    // Example: if the first three lookups succeed and gridview_stub is absent, id holds
    // gridview_stub here, the message names it and the eight later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
