/*
 * Gives typed access to the views of the fragment_read_dialog layout. It has an AutoLinearLayout
 * root and seven required children: three ColorFiltButtons, a frame, a relative container, a tab
 * menu and a TextView. inflate creates the tree and passes its root to bind. bind runs one id
 * lookup per child and builds the holder only when every lookup succeeds. If any lookup fails, no
 * instance is created and the failing id is reported in a NullPointerException.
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

public final class FragmentReadDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot with its AutoLinearLayout type, so callers need no cast of their own.
     */
    private final AutoLinearLayout rootView;

    public final ColorFiltButton cfbConfirm;

    public final ColorFiltButton cfbSearch;

    public final ColorFiltButton ivHeadSelectBookFold;

    public final AutoFrameLayout layoutFrame;

    public final AutoRelativeLayout rightSubviewContainer;

    public final TabMenu tabMenu;

    public final TextView titleLeftText;

    /**
     * Reached only from bind, which checks each argument for null first. As a result, all eight
     * fields are non-null for the life of an instance.
     */
    private FragmentReadDialogBinding(AutoLinearLayout rootView, ColorFiltButton cfbConfirm,
                                      ColorFiltButton cfbSearch, ColorFiltButton ivHeadSelectBookFold,
                                      AutoFrameLayout layoutFrame, AutoRelativeLayout rightSubviewContainer,
                                      TabMenu tabMenu, TextView titleLeftText) {
        this.rootView = rootView;
        this.cfbConfirm = cfbConfirm;
        this.cfbSearch = cfbSearch;
        this.ivHeadSelectBookFold = ivHeadSelectBookFold;
        this.layoutFrame = layoutFrame;
        this.rightSubviewContainer = rightSubviewContainer;
        this.tabMenu = tabMenu;
        this.titleLeftText = titleLeftText;
    }

    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    public static FragmentReadDialogBinding bind(View rootView) {
        // id always holds the id of the most recent lookup. A null result breaks out of the
        // labeled block, and the code after it turns that id into a name for the error. The
        // lookups run in alphabetical order of the id names and stop at the first gap. Example: if
        // only title_left_text is absent, six lookups succeed and the message names
        // title_left_text.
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

            // The iv prefix does not matter here. This view must be a ColorFiltButton, and a view
            // of any other class under this id fails the cast with a ClassCastException rather
            // than being reported as missing.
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

            // Reached only after all seven lookups returned views. A root that is not an
            // AutoLinearLayout still fails at this cast.
            return new FragmentReadDialogBinding((AutoLinearLayout) rootView, cfbConfirm,
                    cfbSearch, ivHeadSelectBookFold, layoutFrame, rightSubviewContainer, tabMenu,
                    titleLeftText);
        }
        // getResourceName gives the full package:type/entry form of the id, so the message shows
        // which id was absent and not just a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentReadDialogBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent. The root stays detached and takes no LayoutParams from a
        // container.
        return inflate(inflater, null, false);
    }

    public static FragmentReadDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // false is passed so the inflater never attaches the root itself. A non-null parent still
        // supplies LayoutParams, and the addView below attaches the root only on request. With
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(AppResources.layout.fragment_read_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
