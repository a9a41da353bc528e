/*
 * Gives typed access to the views of the fragment_read layout. inflate builds the view tree and
 * hands its root to bind. bind finds four required children by id, casts the root to
 * AutoLinearLayout and stores everything in an immutable holder. Callers can either inflate
 * through this class or pass an already inflated root straight to bind. On both paths a missing
 * child ends in a NullPointerException that names its id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;

import androidx.viewbinding.ViewBindings;

public final class FragmentReadBinding implements ViewBinding {
    /**
     * Private, and exposed through getRoot, so callers get the root with its concrete
     * AutoLinearLayout type instead of a plain View.
     */
    private final AutoLinearLayout rootView;

    public final ColorFiltButton cfbConfirm;

    public final ColorFiltButton cfbSearch;

    public final AutoFrameLayout layoutFrame;

    public final TabMenu tabMenu;

    /**
     * Only bind calls this constructor. So every instance holds non-null views that were all found
     * under the same root.
     */
    private FragmentReadBinding(AutoLinearLayout rootView, ColorFiltButton cfbConfirm,
                                ColorFiltButton cfbSearch, AutoFrameLayout layoutFrame, TabMenu tabMenu) {
        this.rootView = rootView;
        this.cfbConfirm = cfbConfirm;
        this.cfbSearch = cfbSearch;
        this.layoutFrame = layoutFrame;
        this.tabMenu = tabMenu;
    }

    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    public static FragmentReadBinding bind(View rootView) {
        // Holds the id of the lookup in progress. When a lookup returns null, break missingId
        // leaves the block with id still set to that failing id, and the code after the block
        // reports it. Lookups run in field order: if cfb_Confirm is found but cfb_search is
        // absent, the message names cfb_search and tab_menu is never checked.
        int id;
        missingId: {
            id = AppResources.id.cfb_Confirm;
            ColorFiltButton cfbConfirm = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
            if (cfbConfirm == null) {
                break missingId;
            }

            id = AppResources.id.cfb_search;
            ColorFiltButton cfbSearch = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
            if (cfbSearch == null) {
                break missingId;
            }

            id = AppResources.id.layout_frame;
            AutoFrameLayout layoutFrame = (AutoFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutFrame == null) {
                break missingId;
            }

            id = AppResources.id.tab_menu;
            TabMenu tabMenu = (TabMenu) ViewBindings.findChildViewById(rootView, id);
            if (tabMenu == null) {
                break missingId;
            }

            // The root must itself be an AutoLinearLayout. Any other root type fails here with a
            // ClassCastException, and only after all four children were found.
            return new FragmentReadBinding((AutoLinearLayout) rootView, cfbConfirm, cfbSearch,
                    layoutFrame, tabMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentReadBinding inflate(LayoutInflater inflater) {
        // Without a parent, the inflated root is left detached and gets no LayoutParams from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static FragmentReadBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // The inflater always gets false, so a non-null parent can still supply LayoutParams
        // without attaching the root. The addView below does the attaching. When attachToParent is
        // true, parent must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(AppResources.layout.fragment_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
