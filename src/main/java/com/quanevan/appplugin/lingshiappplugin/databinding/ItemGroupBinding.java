/*
 * Holds typed references to fourteen views of a grid-cell item layout with an AutoRelativeLayout
 * root: thumbnails, titles, author text, a red-dot badge and several nested containers. Both
 * inflate overloads inflate the layout and hand the root to bind, and callers may also call bind
 * on a view they already have. bind fetches the required children one at a time in a fixed order
 * and stops at the first one missing. It then throws with that view's resource name, so a caller
 * either gets a fully populated holder or no holder at all. Instances never change after
 * construction.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AutoFitView.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever view it receives to AutoRelativeLayout, so a root of
   * any other type throws ClassCastException before the constructor runs.
   */
  private final AutoRelativeLayout rootView;

  public final AutoRelativeLayout booksLayout;

  public final TextView cellRecordShowRedDot;

  public final AutoRelativeLayout childLayout;

  public final ColorFiltImageView gridCellAction;

  public final TextView gridCellAuther;

  public final AutoRelativeLayout gridCellChildContainer;

  public final TextView gridCellClassFastLink;

  public final AutofitTextView gridCellClassNumberBottom;

  public final TextView gridCellCourseTitle;

  public final RoundImageView gridCellFullPhoto;

  public final ImageView gridCellInTheClass;

  public final RoundImageView gridCellPhoto;

  /**
   * Not a child lookup: bind puts the root view itself here, so this field and getRoot return the
   * same object.
   */
  public final AutoRelativeLayout gridCellRecordShowLayout;

  public final TextView gridCellTitle;

  /**
   * Private, so bind is the only way in, and bind only reaches this call once every lookup has
   * returned non-null.
   */
  private ItemGroupBinding(AutoRelativeLayout rootView,
      AutoRelativeLayout booksLayout, TextView cellRecordShowRedDot,
      AutoRelativeLayout childLayout, ColorFiltImageView gridCellAction,
      TextView gridCellAuther, AutoRelativeLayout gridCellChildContainer,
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
   * With no parent, the inflater has no container to resolve the root's layout attributes against,
   * and the view is returned unattached.
   */
  public static ItemGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here even when attachToParent is true. Otherwise inflate would return
    // the parent instead of the item root, and bind would search the wrong view.
    View root = inflater.inflate(AppResources.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView. Every found view is cast to the field's declared type, so
   * a layout that has a matching ID on a view of another class throws ClassCastException, not the
   * missing-ID error.
   */
  public static ItemGroupBinding bind(View rootView) {
    int id;
    // id is rewritten just before each lookup. On a break it still names the view that came back
    // null, which the code after the block turns into the message.
    missingId: {
      id = AppResources.id.books_layout;
      AutoRelativeLayout booksLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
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
      AutoRelativeLayout gridCellChildContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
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

      // Taken straight from the root with no lookup, so this step cannot fail and leaves id
      // untouched. The grid_cell_title lookup that follows overwrites id anyway.
      AutoRelativeLayout gridCellRecordShowLayout = (AutoRelativeLayout) rootView;

      id = AppResources.id.grid_cell_title;
      TextView gridCellTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridCellTitle == null) {
        break missingId;
      }

      return new ItemGroupBinding((AutoRelativeLayout) rootView, booksLayout, cellRecordShowRedDot,
          childLayout, gridCellAction, gridCellAuther, gridCellChildContainer,
          gridCellClassFastLink, gridCellClassNumberBottom, gridCellCourseTitle, gridCellFullPhoto,
          gridCellInTheClass, gridCellPhoto, gridCellRecordShowLayout, gridCellTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable. For example, a layout without grid_cell_photo reaches here with id set to that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
