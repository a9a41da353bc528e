/*
 * Gives typed access to the views of the fragment_right_base layout. Its AutoRelativeLayout root
 * holds seven ViewStubs, a plain divider View and an AutoLinearLayout. inflate builds the tree and
 * passes its root to bind. bind resolves all nine ids, failing with a NullPointerException that
 * names the first id it cannot find. Because the stubs are only placeholders, bind works on a
 * freshly inflated tree before any stub has been inflated.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentRightBaseBinding implements ViewBinding {
    /**
     * Exposed by getRoot as an AutoRelativeLayout.
     */
    private final AutoRelativeLayout rootView;

    /**
     * Each stub field keeps pointing at its ViewStub even after that stub is inflated. An inflated
     * ViewStub has left its parent, so calling inflate on the same field a second time fails.
     */
    public final ViewStub bottomLayoutFbr;

    public final ViewStub containerStub;

    /**
     * Kept as a plain View. bind applies no cast to it, so any view class under this id is
     * accepted.
     */
    public final View dividerBelowHeader;

    public final ViewStub gridviewStub;

    public final ViewStub headerFbr;

    public final ViewStub listHeaderFbr;

    public final ViewStub listviewStub;

    public final ViewStub recyclerviewStub;

    public final AutoLinearLayout rightParent;

    /**
     * Only bind calls this constructor, once all nine lookups have returned non-null views.
     */
    private FragmentRightBaseBinding(AutoRelativeLayout rootView, ViewStub bottomLayoutFbr,
                                     ViewStub containerStub, View dividerBelowHeader,
                                     ViewStub gridviewStub, ViewStub headerFbr, ViewStub listHeaderFbr,
                                     ViewStub listviewStub, ViewStub recyclerviewStub,
                                     AutoLinearLayout rightParent) {
        this.rootView = rootView;
        this.bottomLayoutFbr = bottomLayoutFbr;
        this.containerStub = containerStub;
        this.dividerBelowHeader = dividerBelowHeader;
        this.gridviewStub = gridviewStub;
        this.headerFbr = headerFbr;
        this.listHeaderFbr = listHeaderFbr;
        this.listviewStub = listviewStub;
        this.recyclerviewStub = recyclerviewStub;
        this.rightParent = rightParent;
    }

    @Override
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentRightBaseBinding bind(View rootView) {
        // id records the lookup in progress so the error after the labeled block can name it.
        // Lookups run alphabetically by id name. For example, list_header_fbr is checked before
        // listview_stub because '_' sorts before 'v'. If a stub has already been inflated and so
        // removed from the tree, its lookup returns null and that stub's id is reported. A view of
        // another class under a stub id fails the cast instead.
        int id;
        missingId: {
            id = AppResources.id.bottom_layout_fbr;
            ViewStub bottomLayoutFbr = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayoutFbr == null) {
                break missingId;
            }

            id = AppResources.id.container_stub;
            ViewStub containerStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (containerStub == null) {
                break missingId;
            }

            id = AppResources.id.divider_below_header;
            // No cast is needed for a field typed as View, so only absence can fail this step.
            View dividerBelowHeader = ViewBindings.findChildViewById(rootView, id);
            if (dividerBelowHeader == null) {
                break missingId;
            }

            id = AppResources.id.gridview_stub;
            ViewStub gridviewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (gridviewStub == null) {
                break missingId;
            }

            id = AppResources.id.header_fbr;
            ViewStub headerFbr = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (headerFbr == null) {
                break missingId;
            }

            id = AppResources.id.list_header_fbr;
            ViewStub listHeaderFbr = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (listHeaderFbr == null) {
                break missingId;
            }

            id = AppResources.id.listview_stub;
            ViewStub listviewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (listviewStub == null) {
                break missingId;
            }

            id = AppResources.id.recyclerview_stub;
            ViewStub recyclerviewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewStub == null) {
                break missingId;
            }

            id = AppResources.id.right_parent;
            AutoLinearLayout rightParent = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightParent == null) {
                break missingId;
            }

            // Reached only when all nine ids resolved. A root that is not an AutoRelativeLayout
            // fails this cast with a ClassCastException.
            return new FragmentRightBaseBinding((AutoRelativeLayout) rootView, bottomLayoutFbr,
                    containerStub, dividerBelowHeader, gridviewStub, headerFbr, listHeaderFbr,
                    listviewStub, recyclerviewStub, rightParent);
        }
        // getResourceName gives the id in package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentRightBaseBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without parent-supplied
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    public static FragmentRightBaseBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done below only when
        // requested. A non-null parent still shapes the root's LayoutParams. When attachToParent
        // is true, parent must be non-null.
        View root = inflater.inflate(AppResources.layout.fragment_right_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
