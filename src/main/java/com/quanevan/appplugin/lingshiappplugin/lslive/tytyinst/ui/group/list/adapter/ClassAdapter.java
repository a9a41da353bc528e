/*
 * Binds group records to rows of a draggable list, showing avatar, title, manager name, student
 * count, linked courses and an optional selection button. A ClassListConfig must be passed to init
 * before any row is bound, because convert reads it without a null check; init also appends that
 * config's default selections to the caller's selection list. checkContains reads that list, and a
 * separate list marks groups whose selection is shown but cannot be cleared. Taps on the
 * quick-link button or the course area go to callbacks set through the setters, together with the
 * row's current adapter position.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SCourseArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRadiusCardView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.FunctionPermissionConfig;
import me.grantland.widget.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.IClassAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.ClassListConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.SelectClassConfig;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends BaseItemDraggableAdapter<SGroupInfo, BaseViewHolder> implements IClassAdapter {

    /**
     * Groups that are drawn as selected with a dimmed button; filled only by
     * setSelectDisableCancelGroupList, which appends rather than replaces.
     */
    private List<SGroupInfo> mSelectDisableCancelGroupList = new ArrayList<>();
    private Activity mContext;
    private List<SGroupInfo> groupInfoList;
    private boolean mIsRedPoints;
    private boolean mCanBatchSelect;
    /**
     * Selection list owned by the caller; init appends the config's default selections to it, and
     * checkContains matches against it by id. When it is null, init skips adding the defaults.
     */
    private List<SGroupInfo> mSelects;
    /**
     * Compared with the config's hidden-link index list to decide whether the quick-link button
     * shows on this tab.
     */
    private int mTabPageIndex = 0;
    /**
     * Course the list is shown for; a row whose course list holds the same id gets the associated
     * tag, and null hides the tag on every row.
     */
    private SCourseArgu courseArgu;
    private ClassListConfig mClassListConfig;
    private OnFastLikCallBack onFastLikCallBack;
    private OnRelatedCoursesCallBack onRelatedCoursesCallBack;

    public ClassAdapter(Activity context, List<SGroupInfo> groupList, boolean isRedPoints, boolean canBatchSelect, List<SGroupInfo> selects, SCourseArgu courseArgu) {
        super(AppResources.layout.item_manage_class, groupList);
        mContext = context;
        groupInfoList = groupList;
        mIsRedPoints = isRedPoints;
        mCanBatchSelect = canBatchSelect;
        mSelects = selects;
        this.courseArgu = courseArgu;
    }

    /**
     * The count comes straight from the list given at construction.
     */
    @Override
    public int getItemCount() {
        return groupInfoList.size();
    }

    /**
     * Stores the config for convert and copies its default selections into mSelects when both
     * exist. No duplicate check is made, so calling this twice adds the defaults twice.
     */
    @Override
    public void init(ClassListConfig classListConfig) {

        mClassListConfig = classListConfig;

        if (classListConfig != null) {

            SelectClassConfig mSelectClassConfig = classListConfig.mSelectClassConfig;

            if (mSelectClassConfig != null && mSelects != null) {
                if (mSelectClassConfig.getDefSelectGroupList() != null) {
                    mSelects.addAll(mSelectClassConfig.getDefSelectGroupList());
                }
            }
        }

    }

    /**
     * Rows are recycled, so every visibility, image and listener that can differ between groups is
     * set again here on each branch. Nothing from the previously bound group should survive.
     */
    @Override
    public void convert(BaseViewHolder helper, final SGroupInfo data) {
        ImageView imageView = helper.getView(AppResources.id.grid_cell_full_photo);
        ImageView photo_filter = helper.getView(AppResources.id.grid_cell_full_photo_filter);
        ImageView authorImage = helper.getView(AppResources.id.grid_cell_author_image);
        AutoRadiusCardView studentCount = helper.getView(AppResources.id.ac_student_count);

        ImageView inThClass = helper.getView(AppResources.id.grid_cell_in_the_class);
        ImageView inThClassBg = helper.getView(AppResources.id.grid_cell_in_the_class_bg);

        TextView authorText = helper.getView(AppResources.id.grid_cell_author);
        AutoRelativeLayout showLayout = helper.getView(AppResources.id.grid_cell_record_show_layout);
        // The display block height is 196 passed through the global vertical scale, which replaces
        // the layout file's height.
        showLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Global.var.scale.size().scaleY(196)));
        TextView titleText = helper.getView(AppResources.id.grid_cell_title);


        AutoLinearLayout courseLayout = helper.getView(AppResources.id.ll_course);
        TextView courseTitle = helper.getView(AppResources.id.grid_cell_course_title);
        ImageView courseImage = helper.getView(AppResources.id.grid_cell_course_image);
        // The course title is always shown, and the image copies its visibility, so the two appear
        // together.
        courseTitle.setVisibility(View.VISIBLE);
        courseImage.setVisibility(courseTitle.getVisibility());
        TextView fastLinkBtn = helper.getView(AppResources.id.grid_cell_class_fastLink);
        ImageView selectBtn = helper.getView(AppResources.id.select_btn);

        TextView fake_red_dot = helper.getView(AppResources.id.cell_record_show_red_dot);


        AutofitTextView numberText = helper.getView(AppResources.id.grid_cell_class_number_bottom);
        ImageView numberImg = helper.getView(AppResources.id.grid_cell_class_number_image);
        RTextView sampleImage = helper.getView(AppResources.id.grid_cell_has_sample_course);
        sampleImage.setVisibility(data.hasSameCourse ? View.VISIBLE : View.GONE);
        //关联标签
        TextView tvAssociatedTag = helper.getView(AppResources.id.tv_associated_tag);
        boolean isAssociated = false;
        // The group counts as associated when any of its courses has the same id as courseArgu,
        // and the first match ends the loop. Example: courseArgu id c2 and courses c1, c2 show the
        // tag.
        if (courseArgu != null && data.getCourses() != null) {
            for (SCourseArgu course : data.getCourses()) {
                if (course.id.equals(courseArgu.id)) {
                    isAssociated = true;
                    break;
                }
            }
        }
        tvAssociatedTag.setVisibility(isAssociated ? View.VISIBLE : View.GONE);


        Global.imageLoader.displayImage(data.photoUrl, imageView, AppResources.drawable.ls_group_avatar);
        // A group without a manager shows a dash instead of a name.
        SUser manUser = data.manager;
        if (manUser != null) {
            authorText.setText(ShowUtils.getShowName(manUser));
        } else {
            authorText.setText("-");
        }
        titleText.setText(data.title);

        numberImg.setVisibility(View.VISIBLE);
        // Shown as current over maximum: 12 students of a 30 limit gives 12/30.
        numberText.setText(data.studentCount + "/" + data.studentMaxCount);
        // The count badge is hidden when the current user is a member and shown otherwise.
        studentCount.setVisibility(Global.user.amIMember() ? View.GONE : View.VISIBLE);

        // The in-class marker, its background and the photo filter show only when the config marks
        // the user's own classes and this group has sidInGroup set.
        int inClassVisibility = mClassListConfig.getMineInClassList() && data.sidInGroup ? View.VISIBLE : View.GONE;
        inThClass.setVisibility(inClassVisibility);
        inThClassBg.setVisibility(inClassVisibility);
        photo_filter.setVisibility(inClassVisibility);
        // Clearing the filter image when it is hidden stops a recycled row from keeping the
        // in-class tint. setFastLinkBtnVisibility may later show the filter again with the
        // quick-link tint.
        if (inClassVisibility == View.VISIBLE) {
            SkinResourcesUtils.setImageResource(photo_filter, AppResources.drawable.shape_inclass_tag_filter);
        } else {
            photo_filter.setImageDrawable(null);
        }

        // The prompt to link a course may appear only when linking is on and batch selection is
        // off.
        setCoursesTitle(data.getCourses(), courseTitle, mClassListConfig.hasLink() && !mCanBatchSelect, courseLayout);

        // The listener is cleared first so a recycled row never keeps the previous group's
        // handler. It is set again below only in the cases that need one.
        courseLayout.setOnClickListener(null);
        // There are three cases. With no courses and quick link on, the button shows unless this
        // tab is listed as hidden. With no courses and quick link off, the button hides and the
        // course area may start linking. With courses, the button hides and the course area
        // reports the related courses.
        if (data.getCourses() == null || data.getCourses().size() <= 0) {
            if (mClassListConfig.hasFastLink()) {


                List<Integer> notShowLinkIndexList = mClassListConfig.getNotShowLinkIndexList();
                // Example: a hidden list of [1, 3] and tab 3 hides the button, while tab 0 shows
                // it.
                boolean isNeedHide = notShowLinkIndexList != null && notShowLinkIndexList.size() > 0 && notShowLinkIndexList.contains((Integer) mTabPageIndex);

                if (isNeedHide)
                    setFastLinkBtnVisibility(fastLinkBtn, photo_filter, View.GONE);
                else
                    setFastLinkBtnVisibility(fastLinkBtn, photo_filter, View.VISIBLE);

                // The position is read when the tap happens, not when the row is bound, so it
                // stays correct after rows move.
                fastLinkBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onFastLikCallBack != null) {
                            onFastLikCallBack.onFastLikCallBack(data, helper.getAdapterPosition());
                        }
                    }
                });
            } else {
                setFastLinkBtnVisibility(fastLinkBtn, photo_filter, View.GONE);
                if (mClassListConfig.hasLink()) {
                    courseLayout.setOnClickListener(v -> {
                        if (onRelatedCoursesCallBack != null) {
                            onRelatedCoursesCallBack.onToLink(data, helper.getAdapterPosition());
                        }
                    });
                }
            }
        } else {
            setFastLinkBtnVisibility(fastLinkBtn, photo_filter, View.GONE);
            courseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRelatedCoursesCallBack != null) {
                        onRelatedCoursesCallBack.onRelatedCourses(data, helper.getAdapterPosition());
                    }
                }
            });
        }

        // In batch mode the select button hides on rows that show the quick-link button, using the
        // same rule as isShowFastLink.
        if (mCanBatchSelect) {
            if (isShowFastLink(data)) {
                selectBtn.setVisibility(View.GONE);
            } else {
                selectBtn.setVisibility(View.VISIBLE);
            }
            // Locked groups always show the selected icon with the alpha flag false. Other rows
            // show the selected or unselected icon depending on whether their id is in mSelects.
            if (isSelectDisableCancel(data)) {
                SkinResourcesUtils.setBackground(selectBtn, AppResources.drawable.ls_icon_send);
                UIUtils.setAlpha(selectBtn, false);
            } else {
                UIUtils.setAlpha(selectBtn, true);
                if (checkContains(data.id)) {
                    SkinResourcesUtils.setBackground(selectBtn, AppResources.drawable.ls_icon_send);
                } else {
                    SkinResourcesUtils.setBackground(selectBtn, AppResources.drawable.ls_icon_send_n);
                }
            }
        }
    }

    /**
     * Linear scan by id over mSelects; an empty list gives false.
     */
    public boolean checkContains(String id) {
        for (SGroupInfo sGroupInfo : mSelects) {
            if (sGroupInfo.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSelectDisableCancel(SGroupInfo groupInfo) {
        if (mSelectDisableCancelGroupList != null && mSelectDisableCancelGroupList.size() > 0) {
            for (SGroupInfo sGroupInfo : mSelectDisableCancelGroupList) {
                if (groupInfo.id.equals(sGroupInfo.id)) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Mirrors the quick-link case in convert: true only for a group with no courses when quick
     * link is on and the current tab is not in the hidden list.
     */
    public boolean isShowFastLink(SGroupInfo groupInfo) {
        if ((groupInfo.getCourses() == null || groupInfo.getCourses().size() == 0)) {

            List<Integer> notShowLinkIndexList = mClassListConfig.getNotShowLinkIndexList();
            boolean isNeedHide = notShowLinkIndexList != null && notShowLinkIndexList.size() > 0 && notShowLinkIndexList.contains((Integer) mTabPageIndex);
            if (mClassListConfig != null && mClassListConfig.hasFastLink() && !isNeedHide) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setOnFastLikCallBack(OnFastLikCallBack onFastLikCallBack) {
        this.onFastLikCallBack = onFastLikCallBack;
    }

    @Override
    public void setOnRelatedCoursesCallBack(OnRelatedCoursesCallBack onRelatedCoursesCallBack) {

        this.onRelatedCoursesCallBack = onRelatedCoursesCallBack;

    }

    @Override
    public void setSelectDisableCancelGroupList(List<SGroupInfo> selectDisableCancelGroupList) {
        // Appends, so repeated calls accumulate and keep duplicates; a null argument makes addAll
        // throw.
        mSelectDisableCancelGroupList.addAll(selectDisableCancelGroupList);
    }

    @Override
    public void setTabPageIndex(int tabPageIndex) {
        mTabPageIndex = tabPageIndex;
    }

    /**
     * Showing the button also shows the photo filter with the quick-link tint. Hiding it leaves
     * the filter as convert set it.
     */
    public void setFastLinkBtnVisibility(TextView fastLinkButton, ImageView photo_filter, int
            visibility) {

        fastLinkButton.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            photo_filter.setVisibility(visibility);
            SkinResourcesUtils.setImageResource(photo_filter, AppResources.drawable.shape_fastlink_filter);
        }

    }

    /**
     * Several courses show their count through a format string, and one course shows its title.
     * With none, the link prompt appears only when allowed and the user may view all groups or
     * create groups; otherwise the description_wu text appears.
     */
    private void setCoursesTitle(List<SCourseArgu> courses, TextView tv, boolean isShowTitle, AutoLinearLayout ll_course) {
        ll_course.setVisibility(View.VISIBLE);

        if (courses != null && courses.size() > 0) {
            if (courses.size() > 1) {
                tv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_ggl), courses.size()));
            } else {
                tv.setText(courses.get(0).title);
            }
        } else {
            if (isShowTitle && (FunctionPermissionConfig.hasViewAllGroupPermission() || FunctionPermissionConfig.canCreateGroup())) {
                tv.setText(SkinResourcesUtils.getString(AppResources.string.description_glkc));
            } else {
                tv.setText(SkinResourcesUtils.getString(AppResources.string.description_wu));
            }
        }
    }


    /**
     * Called when the quick-link button is tapped, with the group and its adapter position at tap
     * time.
     */
    public interface OnFastLikCallBack {

        void onFastLikCallBack(SGroupInfo data, int position);
    }

    /**
     * onToLink serves rows without courses when linking is on, and onRelatedCourses serves rows
     * that already have courses.
     */
    public interface OnRelatedCoursesCallBack {

        void onToLink(SGroupInfo data, int position);

        void onRelatedCourses(SGroupInfo data, int position);
    }

}
