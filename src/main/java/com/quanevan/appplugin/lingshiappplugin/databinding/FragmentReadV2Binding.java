/*
 * Gives typed access to the views of the fragment_read_v2 layout: an AutoLinearLayout root with
 * nine required children. Five of them are ColorFiltButtons, and the rest are a frame, a relative
 * container, a tab menu and a TextView. inflate builds the tree from the layout resource and feeds
 * the root to bind. bind checks each child by id in a fixed order and only then builds an
 * immutable holder. The first child that cannot be found stops the binding, and its id is reported
 * in a NullPointerException.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;

import androidx.viewbinding.ViewBindings;

public final class FragmentReadV2Binding implements ViewBinding {
    /**
     * Private root, handed out by getRoot already typed as AutoLinearLayout.
     */
    private final AutoLinearLayout rootView;

    public final ColorFiltButton cfbConfirm;

    public final ColorFiltButton cfbSearch;

    /**
     * Looked up and cast like the other buttons. A view under this id that is not a
     * ColorFiltButton causes a ClassCastException, not the missing-view error.
     */
    public final ColorFiltButton chooseTopic;

    public final ColorFiltButton ivHeadSelectBookFold;

    public final AutoFrameLayout layoutFrame;

    public final AutoRelativeLayout rightSubviewContainer;

    public final ColorFiltButton submit;

    public final TabMenu tabMenu;

    public final TextView titleLeftText;

    /**
     * Only bind calls this constructor, after checking all nine children for null. The fields are
     * final, so the binding keeps exactly these views even if the hierarchy changes later.
     */
    private FragmentReadV2Binding(AutoLinearLayout rootView, ColorFiltButton cfbConfirm,
                                  ColorFiltButton cfbSearch, ColorFiltButton chooseTopic,
                                  ColorFiltButton ivHeadSelectBookFold, AutoFrameLayout layoutFrame,
                                  AutoRelativeLayout rightSubviewContainer, ColorFiltButton submit,
                                  TabMenu tabMenu, TextView titleLeftText) {
        this.rootView = rootView;
        this.cfbConfirm = cfbConfirm;
        this.cfbSearch = cfbSearch;
        this.chooseTopic = chooseTopic;
        this.ivHeadSelectBookFold = ivHeadSelectBookFold;
        this.layoutFrame = layoutFrame;
        this.rightSubviewContainer = rightSubviewContainer;
        this.submit = submit;
        this.tabMenu = tabMenu;
        this.titleLeftText = titleLeftText;
    }

    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    public static FragmentReadV2Binding bind(View rootView) {
        // Tracks the id being looked up. A null lookup jumps past the return with id still naming
        // the failing view. Lookups follow the case-insensitive alphabetical order of the id
        // names, which is why chooseTopic comes between cfb_search and iv_head_select_book_fold.
        // Example: with cfb_search and submit both absent, only cfb_search is reported, because
        // the search stops at the first gap.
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

            id = AppResources.id.chooseTopic;
            ColorFiltButton chooseTopic = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
            if (chooseTopic == null) {
                break missingId;
            }

            id = AppResources.id.iv_head_select_book_fold;
            ColorFiltButton ivHeadSelectBookFold = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
            if (ivHeadSelectBookFold == null) {
                break missingId;
            }

            id = AppResources.id.layout_frame;
            AutoFrameLayout layoutFrame = (AutoFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutFrame == null) {
                break missingId;
            }

            id = AppResources.id.right_subview_container;
            AutoRelativeLayout rightSubviewContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightSubviewContainer == null) {
                break missingId;
            }

            // Like chooseTopic, this id is not checked until six earlier lookups have succeeded.
            // Its absence is reported only when every view before it is present.
            id = AppResources.id.submit;
            ColorFiltButton submit = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = AppResources.id.tab_menu;
            TabMenu tabMenu = (TabMenu) ViewBindings.findChildViewById(rootView, id);
            if (tabMenu == null) {
                break missingId;
            }

            id = AppResources.id.title_left_text;
            TextView titleLeftText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLeftText == null) {
                break missingId;
            }

            // All nine children are confirmed by now. This cast still throws a ClassCastException
            // if the root is not an AutoLinearLayout.
            return new FragmentReadV2Binding((AutoLinearLayout) rootView, cfbConfirm, cfbSearch,
                    chooseTopic, ivHeadSelectBookFold, layoutFrame, rightSubviewContainer, submit,
                    tabMenu, titleLeftText);
        }
        // Turns the numeric id into its package:type/entry name so the exception identifies the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentReadV2Binding inflate(LayoutInflater inflater) {
        // With a null parent the root is not attached and gets no parent-supplied LayoutParams.
        return inflate(inflater, null, false);
    }

    public static FragmentReadV2Binding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // The inflater itself never attaches the root. A non-null parent is used only for
        // LayoutParams, and attaching happens below when asked. attachToParent true needs a
        // non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(AppResources.layout.fragment_read_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
