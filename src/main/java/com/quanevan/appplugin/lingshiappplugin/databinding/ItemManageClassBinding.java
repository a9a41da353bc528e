/*
 * Holds typed references to the views of the item_manage_class layout, so callers can reach each
 * child without doing their own lookups. The two inflate methods build the view tree from that
 * layout and pass it to bind. bind can also be called directly on a view inflated elsewhere. bind
 * finds every required child by id in a fixed order and stops with an exception at the first one
 * that is absent, so a binding that is returned holds a non-null reference for each looked-up
 * child. All fields are final and are set once by the private constructor, which ties them to the
 * one tree given to bind.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRadiusCardView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AutoFitView.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, so generic code can get the item's root through getRoot. The public
 * final fields are how callers reach the children.
 */
public final class ItemManageClassBinding implements ViewBinding {
    /**
     * The top view of the layout and the value of getRoot. bind stores this same object in
     * gridCellRecordShowLayout, so both fields refer to one view.
     */
    private final AutoRelativeLayout rootView;
    public final AutoRadiusCardView acStudentCount;
    public final TextView cellRecordShowRedDot;
    public final TextView gridCellAuthor;
    public final ImageView gridCellAuthorImage;
    public final AutoRelativeLayout gridCellChildContainer;
    public final TextView gridCellClassFastLink;
    public final AutofitTextView gridCellClassNumberBottom;
    public final ImageView gridCellClassNumberImage;
    public final ImageView gridCellCourseImage;
    public final TextView gridCellCourseTitle;
    public final RoundImageView gridCellFullPhoto;
    public final RoundImageView gridCellFullPhotoFilter;
    public final AutoRelativeLayout gridCellFullPhotoLayout;
    public final RTextView gridCellHasSampleCourse;
    public final ImageView gridCellInTheClass;
    public final RImageView gridCellInTheClassBg;
    /**
     * Not found by id. bind puts the root view here, so changing this view's params or visibility
     * affects the whole item.
     */
    public final AutoRelativeLayout gridCellRecordShowLayout;
    public final TextView gridCellTitle;
    public final AutoLinearLayout llCourse;
    public final AutoRelativeLayout rlContent;
    /**
     * bind casts the view with this id to ColorFiltImageView, so the layout must declare that
     * class for it.
     */
    public final ColorFiltImageView selectBtn;
    public final TextView tvAssociatedTag;
    /**
     * Typed as a plain View because bind does no cast for it, so any view class with this id is
     * accepted.
     */
    public final View view;

    /**
     * Private, so every instance comes from bind after each looked-up reference has passed its
     * null check.
     */
    private ItemManageClassBinding(AutoRelativeLayout rootView,
                                   AutoRadiusCardView acStudentCount,
                                   TextView cellRecordShowRedDot,
                                   TextView gridCellAuthor,
                                   ImageView gridCellAuthorImage,
                                   AutoRelativeLayout gridCellChildContainer,
                                   TextView gridCellClassFastLink,
                                   AutofitTextView gridCellClassNumberBottom,
                                   ImageView gridCellClassNumberImage,
                                   ImageView gridCellCourseImage,
                                   TextView gridCellCourseTitle,
                                   RoundImageView gridCellFullPhoto,
                                   RoundImageView gridCellFullPhotoFilter,
                                   AutoRelativeLayout gridCellFullPhotoLayout,
                                   RTextView gridCellHasSampleCourse,
                                   ImageView gridCellInTheClass,
                                   RImageView gridCellInTheClassBg,
                                   AutoRelativeLayout gridCellRecordShowLayout,
                                   TextView gridCellTitle, AutoLinearLayout llCourse,
                                   AutoRelativeLayout rlContent,
                                   ColorFiltImageView selectBtn,
                                   TextView tvAssociatedTag,
                                   View view) {
        // Only plain assignments happen here. No checks are needed because bind has already
        // rejected any null lookup.
        this.rootView = rootView;
        this.acStudentCount = acStudentCount;
        this.cellRecordShowRedDot = cellRecordShowRedDot;
        this.gridCellAuthor = gridCellAuthor;
        this.gridCellAuthorImage = gridCellAuthorImage;
        this.gridCellChildContainer = gridCellChildContainer;
        this.gridCellClassFastLink = gridCellClassFastLink;
        this.gridCellClassNumberBottom = gridCellClassNumberBottom;
        this.gridCellClassNumberImage = gridCellClassNumberImage;
        this.gridCellCourseImage = gridCellCourseImage;
        this.gridCellCourseTitle = gridCellCourseTitle;
        this.gridCellFullPhoto = gridCellFullPhoto;
        this.gridCellFullPhotoFilter = gridCellFullPhotoFilter;
        this.gridCellFullPhotoLayout = gridCellFullPhotoLayout;
        this.gridCellHasSampleCourse = gridCellHasSampleCourse;
        this.gridCellInTheClass = gridCellInTheClass;
        this.gridCellInTheClassBg = gridCellInTheClassBg;
        this.gridCellRecordShowLayout = gridCellRecordShowLayout;
        this.gridCellTitle = gridCellTitle;
        this.llCourse = llCourse;
        this.rlContent = rlContent;
        this.selectBtn = selectBtn;
        this.tvAssociatedTag = tvAssociatedTag;
        this.view = view;
    }

    @Override
    public AutoRelativeLayout getRoot() {
        // Returns the view bind received, typed as AutoRelativeLayout so callers need no cast.
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes have no parent to build
     * LayoutParams from and are not applied. The caller must attach the view itself.
     */
    public static ItemManageClassBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates item_manage_class and binds it. When attachToParent is true, parent must be
     * non-null because it is used for addView.
     */
    public static ItemManageClassBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, so the inflater returns the
        // layout's own root rather than the parent, and that root is what bind needs. parent still
        // supplies the LayoutParams, and the explicit addView below does the attaching.
        View root = inflater.inflate(AppResources.layout.item_manage_class, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the view is already inside
            // parent.
            parent.addView(root);
        }
        // Applies the same checks as a direct bind call, so a layout that lacks a required id
        // throws here.
        return bind(root);
    }

    /**
     * Builds a binding from an inflated item_manage_class tree. Each lookup uses
     * ViewBindings.findChildViewById, which searches only the root's descendants. Each result is
     * then cast to its field's type, so a view of another class with a matching id throws
     * ClassCastException instead of being stored.
     */
    public static ItemManageClassBinding bind(View rootView) {
        // id always holds the view being looked up, so the exception names the first missing one.
        int id;
        // The labeled block exists so a failed check can fall through to the error code below. The
        // success path returns from inside the block and never reaches the break.
        missingId:
        {
            // The lookup order decides which id is reported when several are missing, because the
            // first failing check ends the chain.
            id = AppResources.id.ac_student_count;
            AutoRadiusCardView acStudentCount = (AutoRadiusCardView) ViewBindings.findChildViewById(rootView, id);
            if (acStudentCount != null) {
                id = AppResources.id.cell_record_show_red_dot;
                TextView cellRecordShowRedDot = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (cellRecordShowRedDot != null) {
                    id = AppResources.id.grid_cell_author;
                    TextView gridCellAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (gridCellAuthor != null) {
                        id = AppResources.id.grid_cell_author_image;
                        ImageView gridCellAuthorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (gridCellAuthorImage != null) {
                            id = AppResources.id.grid_cell_child_container;
                            AutoRelativeLayout gridCellChildContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (gridCellChildContainer != null) {
                                id = AppResources.id.grid_cell_class_fastLink;
                                TextView gridCellClassFastLink = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (gridCellClassFastLink != null) {
                                    id = AppResources.id.grid_cell_class_number_bottom;
                                    AutofitTextView gridCellClassNumberBottom = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (gridCellClassNumberBottom != null) {
                                        id = AppResources.id.grid_cell_class_number_image;
                                        ImageView gridCellClassNumberImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (gridCellClassNumberImage != null) {
                                            id = AppResources.id.grid_cell_course_image;
                                            ImageView gridCellCourseImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (gridCellCourseImage != null) {
                                                id = AppResources.id.grid_cell_course_title;
                                                TextView gridCellCourseTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (gridCellCourseTitle != null) {
                                                    id = AppResources.id.grid_cell_full_photo;
                                                    RoundImageView gridCellFullPhoto = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (gridCellFullPhoto != null) {
                                                        id = AppResources.id.grid_cell_full_photo_filter;
                                                        RoundImageView gridCellFullPhotoFilter = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (gridCellFullPhotoFilter != null) {
                                                            id = AppResources.id.grid_cell_full_photo_layout;
                                                            AutoRelativeLayout gridCellFullPhotoLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (gridCellFullPhotoLayout != null) {
                                                                id = AppResources.id.grid_cell_has_sample_course;
                                                                RTextView gridCellHasSampleCourse = (RTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (gridCellHasSampleCourse != null) {
                                                                    id = AppResources.id.grid_cell_in_the_class;
                                                                    ImageView gridCellInTheClass = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (gridCellInTheClass != null) {
                                                                        id = AppResources.id.grid_cell_in_the_class_bg;
                                                                        RImageView gridCellInTheClassBg = (RImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (gridCellInTheClassBg != null) {
                                                                            // The root itself is used here, with no lookup and
                                                                            // no null check, because the root is not among its
                                                                            // own descendants. id is left unchanged. The cast
                                                                            // throws ClassCastException if the root is not an
                                                                            // AutoRelativeLayout.
                                                                            AutoRelativeLayout gridCellRecordShowLayout = (AutoRelativeLayout) rootView;

                                                                            // Example: if grid_cell_title is absent, the 15
                                                                            // earlier checks pass and id holds grid_cell_title
                                                                            // when this lookup returns null, so the exception
                                                                            // names grid_cell_title.
                                                                            id = AppResources.id.grid_cell_title;
                                                                            TextView gridCellTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (gridCellTitle != null) {
                                                                                id = AppResources.id.ll_course;
                                                                                AutoLinearLayout llCourse = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (llCourse != null) {
                                                                                    id = AppResources.id.rl_content;
                                                                                    AutoRelativeLayout rlContent = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (rlContent != null) {
                                                                                        id = AppResources.id.select_btn;
                                                                                        ColorFiltImageView selectBtn = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (selectBtn != null) {
                                                                                            id = AppResources.id.tv_associated_tag;
                                                                                            TextView tvAssociatedTag = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvAssociatedTag != null) {
                                                                                                id = AppResources.id.view;
                                                                                                // No cast follows, so this check confirms only that
                                                                                                // the id is present, not what type the view is.
                                                                                                View view = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (view != null) {
                                                                                                    // Reached only when every lookup succeeded. The root
                                                                                                    // is cast again for the rootView field and is the
                                                                                                    // same object as gridCellRecordShowLayout.
                                                                                                    return new ItemManageClassBinding((AutoRelativeLayout) rootView,
                                                                                                            acStudentCount,
                                                                                                            cellRecordShowRedDot,
                                                                                                            gridCellAuthor,
                                                                                                            gridCellAuthorImage,
                                                                                                            gridCellChildContainer,
                                                                                                            gridCellClassFastLink,
                                                                                                            gridCellClassNumberBottom,
                                                                                                            gridCellClassNumberImage,
                                                                                                            gridCellCourseImage,
                                                                                                            gridCellCourseTitle,
                                                                                                            gridCellFullPhoto,
                                                                                                            gridCellFullPhotoFilter,
                                                                                                            gridCellFullPhotoLayout,
                                                                                                            gridCellHasSampleCourse,
                                                                                                            gridCellInTheClass,
                                                                                                            gridCellInTheClassBg,
                                                                                                            gridCellRecordShowLayout,
                                                                                                            gridCellTitle,
                                                                                                            llCourse,
                                                                                                            rlContent,
                                                                                                            selectBtn,
                                                                                                            tvAssociatedTag,
                                                                                                            view);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }

                    }

                }
            }
            // Reached only after some check above returned null. Leaving the block moves to the
            // error path, with id still set to the view that was not found.
            break missingId;
        }
        // getResourceName turns the int id into its full package:id/entry name. For example, the
        // message ends in id/ll_course if that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException instead of returning null, so callers get either a complete
        // binding or an exception, never a partial one.
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
