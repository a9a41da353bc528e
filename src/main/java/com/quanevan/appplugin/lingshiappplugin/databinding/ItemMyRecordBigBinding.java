/*
 * Binds the item_my_record_big layout to typed final fields so callers reach its eight child views
 * without doing their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind resolves each child id in turn, then either returns a fully populated binding or
 * throws naming the first id it could not find. All references are set once in the private
 * constructor, so each field points at the same view for the binding's whole life.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;

import viewutil.ViewLookup;

public final class ItemMyRecordBigBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the return type to
   * AutoRelativeLayout so callers need no cast.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout booksLayout;

  @NonNull
  public final AutoLinearLayout childLayout;

  @NonNull
  public final ColorFiltImageView gridCellAction;

  @NonNull
  public final RoundImageView gridCellPhoto;

  @NonNull
  public final TextView gridCellTitle;

  @NonNull
  public final TextView recordFlowerTv;

  @NonNull
  public final AutoLinearLayout stuRecordFlowerCount;

  @NonNull
  public final TextView tvReviewed;

  private ItemMyRecordBigBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout booksLayout, @NonNull AutoLinearLayout childLayout,
      @NonNull ColorFiltImageView gridCellAction, @NonNull RoundImageView gridCellPhoto,
      @NonNull TextView gridCellTitle, @NonNull TextView recordFlowerTv,
      @NonNull AutoLinearLayout stuRecordFlowerCount, @NonNull TextView tvReviewed) {
    this.rootView = rootView;
    this.booksLayout = booksLayout;
    this.childLayout = childLayout;
    this.gridCellAction = gridCellAction;
    this.gridCellPhoto = gridCellPhoto;
    this.gridCellTitle = gridCellTitle;
    this.recordFlowerTv = recordFlowerTv;
    this.stuRecordFlowerCount = stuRecordFlowerCount;
    this.tvReviewed = tvReviewed;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyRecordBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no parent-derived layout params and stays
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyRecordBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attaching is
    // done separately below, which keeps the returned view the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_my_record_big, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyRecordBigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent the error names the
      // earliest; with child_layout and tv_reviewed both missing it reports child_layout.
      id = R.id.books_layout;
      AutoRelativeLayout booksLayout = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (booksLayout == null) {
        break missingId;
      }

      id = R.id.child_layout;
      AutoLinearLayout childLayout = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (childLayout == null) {
        break missingId;
      }

      id = R.id.grid_cell_action;
      ColorFiltImageView gridCellAction = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (gridCellAction == null) {
        break missingId;
      }

      id = R.id.grid_cell_photo;
      RoundImageView gridCellPhoto = (RoundImageView) ViewLookup.findChildViewById(id, rootView);
      if (gridCellPhoto == null) {
        break missingId;
      }

      id = R.id.grid_cell_title;
      TextView gridCellTitle = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (gridCellTitle == null) {
        break missingId;
      }

      id = R.id.record_flower_tv;
      TextView recordFlowerTv = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (recordFlowerTv == null) {
        break missingId;
      }

      id = R.id.stu_record_flower_count;
      AutoLinearLayout stuRecordFlowerCount = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (stuRecordFlowerCount == null) {
        break missingId;
      }

      id = R.id.tv_reviewed;
      TextView tvReviewed = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvReviewed == null) {
        break missingId;
      }

      // The root cast requires the given view to be an AutoRelativeLayout; any other class fails
      // here with ClassCastException even after all eight lookups succeed.
      return new ItemMyRecordBigBinding((AutoRelativeLayout) rootView, booksLayout, childLayout,
          gridCellAction, gridCellPhoto, gridCellTitle, recordFlowerTv, stuRecordFlowerCount,
          tvReviewed);
    }
    // Reached only through a break, so id holds the failing id; if only tv_reviewed is absent, the
    // first seven lookups pass and the message ends with its full resource name in
    // package:id/tv_reviewed form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
