/*
 * Binds a book-selection variant of the grid-cell item. It has the same fourteen fields and lookup
 * order as the plain group item, but two views have different types. Inflation and bind work
 * together the same way: both inflate paths end in bind, which resolves every required child by ID
 * and returns a complete holder. If a child is missing, bind instead throws a NullPointerException
 * naming it. The root doubles as the record-show layout, so two accessors share one object.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AutoFitView.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemGroupSelectBookBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored in gridCellRecordShowLayout. bind's cast means the
   * supplied root must be an AutoRelativeLayout.
   */
  private final AutoRelativeLayout rootView;

  /**
   * Typed as RAutoRelativeLayout, unlike the AutoRelativeLayout used for the same ID in
   * ItemGroupBinding. Code that handles both bindings cannot treat this field as the same type.
   */
  public final RAutoRelativeLayout booksLayout;

  public final TextView cellRecordShowRedDot;

  public final AutoRelativeLayout childLayout;

  public final ColorFiltImageView gridCellAction;

  public final TextView gridCellAuther;

  /**
   * Typed as RAutoLinearLayout, where the group binding uses AutoRelativeLayout for this ID. It is
   * a linear container here, so children added to it follow linear, not relative, layout rules.
   */
  public final RAutoLinearLayout gridCellChildContainer;

  public final TextView gridCellClassFastLink;

  public final AutofitTextView gridCellClassNumberBottom;

  public final TextView gridCellCourseTitle;

  public final RoundImageView gridCellFullPhoto;

  public final ImageView gridCellInTheClass;

  public final RoundImageView gridCellPhoto;

  /**
   * Filled with the root itself, not with a looked-up child.
   */
  public final AutoRelativeLayout gridCellRecordShowLayout;

  public final TextView gridCellTitle;

  /**
   * Only bind calls this, after all thirteen lookups have succeeded, so no field is ever null.
   */
  private ItemGroupSelectBookBinding(AutoRelativeLayout rootView,
      RAutoRelativeLayout booksLayout, TextView cellRecordShowRedDot,
      AutoRelativeLayout childLayout, ColorFiltImageView gridCellAction,
      TextView gridCellAuther, RAutoLinearLayout gridCellChildContainer,
      TextView gridCellClassFastLink,
      AutofitTextView gridCellClassNumberBottom, TextView gridCellCourseTitle,
      RoundImageView gridCellFullPhoto, ImageView gridCellInTheClass,
      RoundImageView gridCellPhoto,
      AutoRelativeLayout gridCellRecordShowLayout, TextView gridCellTitle) {
    this.rootView = rootView;
    this.booksLayout = booksLayout;
    this.cellRecordShowRedDot = cellRecordShowRedDot;
    this.childLayout = childLayout;
    this.gridCellAction = gridCellAction;
    this.gridCellAuther = gridCellAuther;
    this.gridCellChildContainer = gridCellChildContainer;
    this.gridCellClassFastLink = gridCellClassFastLink;
    this.gridCellClassNumberBottom = gridCellClassNumberBottom;
    this.gridCellCourseTitle = gridCellCourseTitle;
    this.gridCellFullPhoto = gridCellFullPhoto;
    this.gridCellInTheClass = gridCellInTheClass;
    this.gridCellPhoto = gridCellPhoto;
    this.gridCellRecordShowLayout = gridCellRecordShowLayout;
    this.gridCellTitle = gridCellTitle;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot to a container
   * itself.
   */
  public static ItemGroupSelectBookBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false and parent non-null, the view is inflated with layout params from
   * parent but stays detached, as adapters need. True adds it immediately and requires a non-null
   * parent.
   */
  public static ItemGroupSelectBookBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_group_select_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a new holder on each call and keeps no cache. Binding the same view twice gives two
   * holders pointing at the same child views.
   */
  public static ItemGroupSelectBookBinding bind(View rootView) {
    int id;
    // The labelled block is a single exit point: every failed lookup breaks here with id set to
    // the ID that failed.
    missingId: {
      id = AppResources.id.books_layout;
      // This cast and the one for grid_cell_child_container must match the view classes in the
      // layout. A mismatch throws ClassCastException, not the missing-view error.
      RAutoRelativeLayout booksLayout = (RAutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (booksLayout == null) {
        break missingId;
      }

      id = AppResources.id.cell_record_show_red_dot;
      TextView cellRecordShowRedDot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cellRecordShowRedDot == null) {
        break missingId;
      }

      id = AppResources.id.child_layout;
      AutoRelativeLayout childLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (childLayout == null) {
        break missingId;
      }

      id = AppResources.id.grid_cell_action;
      ColorFiltImageView gridCellAction = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridCellAction == null) {
        break missingId;
      }

      id = AppResources.id.grid_cell_auther;
      TextView gridCellAuther = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridCellAuther == null) {
        break missingId;
      }

      id = AppResources.id.grid_cell_child_container;
      RAutoLinearLayout gridCellChildContainer = (RAutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridCellChildContainer == null) {
        break missingId;
      }

      id = AppResources.id.grid_cell_class_fastLink;
      TextView gridCellClassFastLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridCellClassFastLink == null) {
        break missingId;
      }

      id = AppResources.id.grid_cell_class_number_bottom;
      AutofitTextView gridCellClassNumberBottom = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (gridCellClassNumberBottom == null) {
        break missingId;
      }

      id = AppResources.id.grid_cell_course_title;
      TextView gridCellCourseTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridCellCourseTitle == null) {
        break missingId;
      }

      id = AppResources.id.grid_cell_full_photo;
      RoundImageView gridCellFullPhoto = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridCellFullPhoto == null) {
        break missingId;
      }

      id = AppResources.id.grid_cell_in_the_class;
      ImageView gridCellInTheClass = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridCellInTheClass == null) {
        break missingId;
      }

      id = AppResources.id.grid_cell_photo;
      RoundImageView gridCellPhoto = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridCellPhoto == null) {
        break missingId;
      }

      // Uses the root instead of a lookup, so this step needs no null check and never changes id.
      AutoRelativeLayout gridCellRecordShowLayout = (AutoRelativeLayout) rootView;

      id = AppResources.id.grid_cell_title;
      TextView gridCellTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridCellTitle == null) {
        break missingId;
      }

      return new ItemGroupSelectBookBinding((AutoRelativeLayout) rootView, booksLayout,
          cellRecordShowRedDot, childLayout, gridCellAction, gridCellAuther, gridCellChildContainer,
          gridCellClassFastLink, gridCellClassNumberBottom, gridCellCourseTitle, gridCellFullPhoto,
          gridCellInTheClass, gridCellPhoto, gridCellRecordShowLayout, gridCellTitle);
    }
    // Runs only after a break. id is the last ID assigned, which is exactly the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
