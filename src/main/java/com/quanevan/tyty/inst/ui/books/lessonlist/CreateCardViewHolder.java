/*
 * Holds the views of one task card, inflating one of two layouts chosen by LayoutSelector and
 * looking up every child view once in the constructor. Besides the lookups, the constructor
 * applies fixed styling: the review text size by app language, the done icon image, the duration
 * label background and a hidden controller container. The public fields are then written by
 * whatever code binds a task to the card, and setRepeatContainerHidden toggles the repeat row.
 */
package com.quanevan.tyty.inst.ui.books.lessonlist;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.app.eLan;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import layout.LayoutSelector;
import resources.ResourceUtils2;

import y9.FontUtils;

import com.quanevan.tyty.common.tools.DrawableUtil;

public class CreateCardViewHolder extends ViewHolderBase {
    /**
     * All fields are public and set once in the constructor, so binding code reads and writes the
     * views directly without further lookups.
     */
    public View containerView;
    public TextView indexText;
    public ImageView coverView;
    public TextView titleText;
    public TextView reviewText;
    public ImageView doneFinishIcon;
    public TextView durationText;
    public ColorFiltImageView videoView;
    public TextView redDot;

    public View cyclerContainer;
    public TextView doneTimesText;
    public TextView leftTimesText;
    public TextView finishRedDot;
    public TextView needRedoText;
    public View controllerContainer;
    public ColorFiltButton checkButton;
    public ColorFiltButton doTaskButton;
    public View doneFinishFlag;
    public TextView redoRedDot;
    public View lockContainer;

    public View changeTitleView;
    public View essentialCourseView;
    public View separationLine;
    public TextView lessonTitleText;
    public View repeatContainer;
    public TextView repeatText;
    public View tagView;
    public TextView typeText;

    public CreateCardViewHolder(ViewGroup parent, int viewType) {
        // The views styled inside this constructor are used at once, so each layout the selector
        // can return has to contain them.
        super(LayoutSelector.select(R.layout.cell_create_card, R.layout.cell_create_card_port), parent, viewType);
        containerView = findView(R.id.task_container_view);
        indexText = findView(R.id.task_index_tv);
        coverView = findView(R.id.task_cover_view);
        titleText = findView(R.id.task_title_view);
        reviewText = findView(R.id.task_task_review_view);
        {
            // Chinese uses text_content_normal_font and any other language uses
            // text_button_name_mini_font; the size is applied with COMPLEX_UNIT_PX, so the value
            // from FontUtils is taken as pixels with no further scaling.
            float new_size = FontUtils.getFontSize(reviewText.getContext(), AppContext.kidsSetting.language == eLan.ch ? R.dimen.text_content_normal_font : R.dimen.text_button_name_mini_font);
            reviewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, new_size);
        }

        doneFinishIcon = findView(R.id.task_done_finish);
        ResourceUtils2.setImage(doneFinishIcon, R.drawable.ls_icon_yet_accomplish);

        durationText = findView(R.id.task_task_duration_tv);
        // The colour is ARGB black with alpha 0x80, so whatever lies behind the label shows
        // through at about half strength.
        durationText.setBackground(DrawableUtil.createBackground(0x80000000, 8));

        videoView = findView(R.id.task_task_vedio);
        redDot = findView(R.id.task_reddot);
        cyclerContainer = findView(R.id.task_task_cycler_container);
        doneTimesText = findView(R.id.task_task_done_times_view);
        leftTimesText = findView(R.id.task_task_left_times_view);
        finishRedDot = findView(R.id.task_finish_red_dot);
        needRedoText = findView(R.id.task_need_redo_tv);

        controllerContainer = findView(R.id.task_controller_container);
        // Hidden from the start; nothing in this holder shows it again, so making it visible is up
        // to the binding code.
        controllerContainer.setVisibility(View.GONE);
        checkButton = findView(R.id.task_check_btn);
        doTaskButton = findView(R.id.do_task_btn);
        doneFinishFlag = findView(R.id.task_done_finish_flag);
        redoRedDot = findView(R.id.task_reddot_redo);
        lockContainer = findView(R.id.lock_view_container);
        changeTitleView = findView(R.id.iv_change_title);
        essentialCourseView = findView(R.id.cfb_essential_course_view);
        separationLine = findView(R.id.vertical_separation_line);
        lessonTitleText = findView(R.id.item_task_edit_lesson_title_tv);
        repeatContainer = findView(R.id.item_task_repeat_contaner);
        repeatText = findView(R.id.item_task_edit_repeat_tv);
        tagView = findView(R.id.cfb_bfkwy_tag_view);
        typeText = findView(R.id.task_type_tv);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden repeat row also gives up its space and sibling
     * views reflow into it.
     */
    public void setRepeatContainerHidden(boolean isHide) {
        repeatContainer.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }


}
