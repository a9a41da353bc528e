/*
 * Binds the views of the grid_cell_select_book layout into one object with a typed, final
 * reference for each named descendant. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or hand an already inflated root to bind directly. bind
 * resolves every child by resource id before the private constructor runs, so an instance exists
 * only when all twenty-one lookups succeeded; otherwise it throws a NullPointerException naming
 * the first id it could not find. The fields are assigned once and never reassigned, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AutoFitView.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import androidx.viewbinding.ViewBindings;

/**
 * The class is final and its constructor private, so bind is the single way to obtain an instance,
 * and getRoot is the only ViewBinding member it has to supply.
 */
public final class GridCellSelectBookBinding implements ViewBinding {
    /**
     * The inflated layout root, exposed only through getRoot; bind stores the same object in
     * gridCellMediaLayout, so both always refer to one view.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AutofitTextView ageRangeTv;

    @NonNull
    public final ImageView baseAvatar;

    @NonNull
    public final RImageView baseCover;

    @NonNull
    public final AutoLinearLayout baseLayout;

    @NonNull
    public final RAutoLinearLayout baseSimpleItemContentContainer;

    @NonNull
    public final TextView baseTitleBottom;

    @NonNull
    public final TextView baseTitleTop;

    @NonNull
    public final RTextView bookBaseHasExercise;

    @NonNull
    public final RTextView bookBaseHasVideo;

    @NonNull
    public final RTextView bookBasePaidSign;

    @NonNull
    public final RTextView booksContentFlag;

    @NonNull
    public final RTextView canTestView;

    /**
     * Typed as plain View, so bind stores the lookup result without any cast and only the id has
     * to exist.
     */
    @NonNull
    public final View grayView;

    @NonNull
    public final ColorFiltImageView gridCellAction;

    @NonNull
    public final ImageView gridCellFlag;

    /**
     * Unlike every other public field, this one is not searched for among the children; bind
     * assigns the root itself here.
     */
    @NonNull
    public final AutoRelativeLayout gridCellMediaLayout;

    @NonNull
    public final TextView gridItemRedDotBig;

    @NonNull
    public final TextView gridItemRedDotonly;

    @NonNull
    public final ColorFiltImageView ivRelatedVideoView;

    @NonNull
    public final AutoRelativeLayout lockViewContainer;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final AutoRelativeLayout relatedVideoLockContainer;

    private GridCellSelectBookBinding(@NonNull AutoRelativeLayout rootView,
                                      @NonNull AutofitTextView ageRangeTv, @NonNull ImageView baseAvatar,
                                      @NonNull RImageView baseCover, @NonNull AutoLinearLayout baseLayout,
                                      @NonNull RAutoLinearLayout baseSimpleItemContentContainer,
                                      @NonNull TextView baseTitleBottom, @NonNull TextView baseTitleTop,
                                      @NonNull RTextView bookBaseHasExercise, @NonNull RTextView bookBaseHasVideo,
                                      @NonNull RTextView bookBasePaidSign, @NonNull RTextView booksContentFlag,
                                      @NonNull RTextView canTestView, @NonNull View grayView,
                                      @NonNull ColorFiltImageView gridCellAction, @NonNull ImageView gridCellFlag,
                                      @NonNull AutoRelativeLayout gridCellMediaLayout,
                                      @NonNull TextView gridItemRedDotBig, @NonNull TextView gridItemRedDotonly,
                                      @NonNull ColorFiltImageView ivRelatedVideoView,
                                      @NonNull AutoRelativeLayout lockViewContainer, @NonNull ImageView moreIcon,
                                      @NonNull AutoRelativeLayout relatedVideoLockContainer) {
        this.rootView = rootView;
        this.ageRangeTv = ageRangeTv;
        this.baseAvatar = baseAvatar;
        this.baseCover = baseCover;
        this.baseLayout = baseLayout;
        this.baseSimpleItemContentContainer = baseSimpleItemContentContainer;
        this.baseTitleBottom = baseTitleBottom;
        this.baseTitleTop = baseTitleTop;
        this.bookBaseHasExercise = bookBaseHasExercise;
        this.bookBaseHasVideo = bookBaseHasVideo;
        this.bookBasePaidSign = bookBasePaidSign;
        this.booksContentFlag = booksContentFlag;
        this.canTestView = canTestView;
        this.grayView = grayView;
        this.gridCellAction = gridCellAction;
        this.gridCellFlag = gridCellFlag;
        this.gridCellMediaLayout = gridCellMediaLayout;
        this.gridItemRedDotBig = gridItemRedDotBig;
        this.gridItemRedDotonly = gridItemRedDotonly;
        this.ivRelatedVideoView = ivRelatedVideoView;
        this.lockViewContainer = lockViewContainer;
        this.moreIcon = moreIcon;
        this.relatedVideoLockContainer = relatedVideoLockContainer;
    }

    /**
     * Narrows the ViewBinding return type to AutoRelativeLayout so callers can use the root's
     * layout class without casting.
     */
    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params derived from a container, and
     * nothing is attached; the caller must add getRoot() to a view tree itself.
     */
    @NonNull
    public static GridCellSelectBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridCellSelectBookBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params that fit it; attachToRoot
        // is always false so the call returns the layout's own root rather than parent, which is
        // the view bind expects.
        View root = inflater.inflate(R.layout.grid_cell_select_book, parent, false);
        // Attaching by hand afterwards gives the same result as letting the inflater attach; if
        // attachToParent is true while parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated root whose descendants carry the expected ids.
     * ViewBindings.findChildViewById searches the root's children, not the root itself, and each
     * result is cast to the field's type, so a descendant with the right id but a different class
     * throws ClassCastException.
     */
    @NonNull
    public static GridCellSelectBookBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the constructor call and
        // landing on the throw below while id still holds the id that was being searched; the
        // block cannot end normally because its last statement returns.
        missingId: {
            // The order of these lookups decides which id the error names: if both base_cover and
            // more_icon are absent, the message reports base_cover because it is checked first.
            id = R.id.age_range_tv;
            AutofitTextView ageRangeTv = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
            if (ageRangeTv == null) {
                break missingId;
            }

            id = R.id.base_avatar;
            ImageView baseAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (baseAvatar == null) {
                break missingId;
            }

            id = R.id.base_cover;
            RImageView baseCover = (RImageView) ViewBindings.findChildViewById(rootView, id);
            if (baseCover == null) {
                break missingId;
            }

            id = R.id.base_layout;
            AutoLinearLayout baseLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (baseLayout == null) {
                break missingId;
            }

            id = R.id.base_simple_item_content_container;
            RAutoLinearLayout baseSimpleItemContentContainer = (RAutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (baseSimpleItemContentContainer == null) {
                break missingId;
            }

            id = R.id.base_title_bottom;
            TextView baseTitleBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (baseTitleBottom == null) {
                break missingId;
            }

            id = R.id.base_title_top;
            TextView baseTitleTop = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (baseTitleTop == null) {
                break missingId;
            }

            id = R.id.book_base_has_exercise;
            RTextView bookBaseHasExercise = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (bookBaseHasExercise == null) {
                break missingId;
            }

            id = R.id.book_base_has_video;
            RTextView bookBaseHasVideo = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (bookBaseHasVideo == null) {
                break missingId;
            }

            id = R.id.book_base_paid_sign;
            RTextView bookBasePaidSign = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (bookBasePaidSign == null) {
                break missingId;
            }

            id = R.id.books_content_flag;
            RTextView booksContentFlag = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (booksContentFlag == null) {
                break missingId;
            }

            id = R.id.can_test_view;
            RTextView canTestView = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (canTestView == null) {
                break missingId;
            }

            id = R.id.gray_view;
            View grayView = ViewBindings.findChildViewById(rootView, id);
            if (grayView == null) {
                break missingId;
            }

            id = R.id.grid_cell_action;
            ColorFiltImageView gridCellAction = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
            if (gridCellAction == null) {
                break missingId;
            }

            id = R.id.grid_cell_flag;
            ImageView gridCellFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (gridCellFlag == null) {
                break missingId;
            }

            // Not a lookup: the root itself is cast to AutoRelativeLayout, so a root of another
            // class throws ClassCastException here, only after the fifteen lookups above have
            // passed.
            AutoRelativeLayout gridCellMediaLayout = (AutoRelativeLayout) rootView;

            id = R.id.grid_item_red_dot_big;
            TextView gridItemRedDotBig = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gridItemRedDotBig == null) {
                break missingId;
            }

            id = R.id.grid_item_red_dotonly;
            TextView gridItemRedDotonly = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gridItemRedDotonly == null) {
                break missingId;
            }

            id = R.id.iv_related_video_view;
            ColorFiltImageView ivRelatedVideoView = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRelatedVideoView == null) {
                break missingId;
            }

            id = R.id.lock_view_container;
            AutoRelativeLayout lockViewContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (lockViewContainer == null) {
                break missingId;
            }

            id = R.id.more_icon;
            ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }

            id = R.id.related_video_lock_container;
            AutoRelativeLayout relatedVideoLockContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (relatedVideoLockContainer == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups returned a view; the root is cast again for
            // the private rootView field and is the same object already passed as
            // gridCellMediaLayout.
            return new GridCellSelectBookBinding((AutoRelativeLayout) rootView, ageRangeTv, baseAvatar,
                    baseCover, baseLayout, baseSimpleItemContentContainer, baseTitleBottom,
                    baseTitleTop, bookBaseHasExercise, bookBaseHasVideo, bookBasePaidSign,
                    booksContentFlag, canTestView, grayView, gridCellAction, gridCellFlag,
                    gridCellMediaLayout, gridItemRedDotBig, gridItemRedDotonly, ivRelatedVideoView,
                    lockViewContainer, moreIcon, relatedVideoLockContainer);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name, so the message names the layout entry, for example the more_icon entry,
        // instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is unchecked, so callers need no throws clause, and only the first missing
        // view is ever reported even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
