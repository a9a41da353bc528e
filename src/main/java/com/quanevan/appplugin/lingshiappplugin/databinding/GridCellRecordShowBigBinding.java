/*
 * Gives typed access to the views of the grid_cell_record_show_big cell layout. Its
 * AutoRelativeLayout root holds eight required child views. inflate builds the tree and passes its
 * root to bind. bind looks up each child by id and stores the results, together with the root, in
 * an immutable holder. The root is stored twice: as rootView for getRoot and as
 * gridCellRecordShowLayout, so both refer to the same object. A child that cannot be found aborts
 * binding with a NullPointerException naming its id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;

import androidx.viewbinding.ViewBindings;

public final class GridCellRecordShowBigBinding implements ViewBinding {
    /**
     * Returned by getRoot as an AutoRelativeLayout. gridCellRecordShowLayout holds this same
     * object.
     */
    private final AutoRelativeLayout rootView;

    public final AutoRelativeLayout booksLayout;

    public final AutoLinearLayout childLayout;

    public final ColorFiltImageView gridCellAction;

    public final TextView gridCellAuthor;

    public final RoundImageView gridCellPhoto;

    /**
     * Not found by lookup but taken from the root itself, so bind has no missing-view case for
     * this field.
     */
    public final AutoRelativeLayout gridCellRecordShowLayout;

    public final TextView gridCellTitle;

    public final TextView recordFlowerTv;

    public final TextView tvReviewed;

    /**
     * Only bind calls this constructor, after confirming the eight looked-up children are
     * non-null. The root arrives twice, once as rootView and once as gridCellRecordShowLayout.
     */
    private GridCellRecordShowBigBinding(AutoRelativeLayout rootView, AutoRelativeLayout booksLayout,
                                         AutoLinearLayout childLayout, ColorFiltImageView gridCellAction,
                                         TextView gridCellAuthor, RoundImageView gridCellPhoto,
                                         AutoRelativeLayout gridCellRecordShowLayout, TextView gridCellTitle,
                                         TextView recordFlowerTv, TextView tvReviewed) {
        this.rootView = rootView;
        this.booksLayout = booksLayout;
        this.childLayout = childLayout;
        this.gridCellAction = gridCellAction;
        this.gridCellAuthor = gridCellAuthor;
        this.gridCellPhoto = gridCellPhoto;
        this.gridCellRecordShowLayout = gridCellRecordShowLayout;
        this.gridCellTitle = gridCellTitle;
        this.recordFlowerTv = recordFlowerTv;
        this.tvReviewed = tvReviewed;
    }

    @Override
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    public static GridCellRecordShowBigBinding bind(View rootView) {
        // id keeps the id of the current lookup so a null result can be named in the error after
        // the block. Lookups follow the alphabetical order of the id names. Example: if
        // record_flower_tv is absent, the seven lookups before it succeed, the message names
        // record_flower_tv, and tv_reviewed is never checked.
        int id;
        missingId: {
            id = AppResources.id.books_layout;
            AutoRelativeLayout booksLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (booksLayout == null) {
                break missingId;
            }

            id = AppResources.id.child_layout;
            AutoLinearLayout childLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (childLayout == null) {
                break missingId;
            }

            id = AppResources.id.grid_cell_action;
            ColorFiltImageView gridCellAction = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
            if (gridCellAction == null) {
                break missingId;
            }

            id = AppResources.id.grid_cell_author;
            TextView gridCellAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gridCellAuthor == null) {
                break missingId;
            }

            id = AppResources.id.grid_cell_photo;
            RoundImageView gridCellPhoto = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
            if (gridCellPhoto == null) {
                break missingId;
            }

            // The root view itself is the record show layout.
            AutoRelativeLayout gridCellRecordShowLayout = (AutoRelativeLayout) rootView;

            // Lookups resume after the root cast. An absent grid_cell_title is reported only after
            // the five ids above were found.
            id = AppResources.id.grid_cell_title;
            TextView gridCellTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gridCellTitle == null) {
                break missingId;
            }

            id = AppResources.id.record_flower_tv;
            TextView recordFlowerTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recordFlowerTv == null) {
                break missingId;
            }

            id = AppResources.id.tv_reviewed;
            TextView tvReviewed = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReviewed == null) {
                break missingId;
            }

            // This repeats the root cast done earlier on the same object. A root that is not an
            // AutoRelativeLayout has already failed there with a ClassCastException, before
            // grid_cell_title was looked up.
            return new GridCellRecordShowBigBinding((AutoRelativeLayout) rootView, booksLayout,
                    childLayout, gridCellAction, gridCellAuthor, gridCellPhoto,
                    gridCellRecordShowLayout, gridCellTitle, recordFlowerTv, tvReviewed);
        }
        // getResourceName gives the id in package:type/entry form, so the message shows which id
        // was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static GridCellRecordShowBigBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent. The cell root stays detached and gets no LayoutParams from a
        // container.
        return inflate(inflater, null, false);
    }

    public static GridCellRecordShowBigBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        // Attachment is never left to the inflater. A non-null parent only supplies LayoutParams,
        // and addView below attaches the root when attachToParent is true, which then requires a
        // non-null parent.
        View root = inflater.inflate(AppResources.layout.grid_cell_record_show_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
