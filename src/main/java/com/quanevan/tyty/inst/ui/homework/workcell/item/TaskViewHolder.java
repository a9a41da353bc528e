/*
 * Binds an editable task row. The constructor inflates item_task_edit through ViewHolderBase and
 * caches each child view in a public field, so an adapter can fill and toggle these views directly
 * without looking them up again. The holder keeps no task data of its own, and setRepeatVisible is
 * its only behavior beyond the lookups.
 */
package com.quanevan.tyty.inst.ui.homework.workcell.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import density.DensityUtils;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class TaskViewHolder extends ViewHolderBase {
    private final int marginPx = DensityUtils.dpToPx(30);
    public View taskContentContainer;
    public TextView lessonTitleTv;
    public TextView indexTv;
    public ImageView editImage;
    public TextView titleTv;
    public View repeatContainer;
    public TextView repeatTv;
    public View modifyBtn;
    public View deleteBtn;
    public View checkBtn;
    public View serialOnlyView;
    public TextView continueTv;
    public TextView dailyCountTv;
    public View changeTitleView;
    public View cfbTagView;

    public TaskViewHolder(ViewGroup parent, int pageId) {
        super(R.layout.item_task_edit, parent, pageId);

        // The lookups must follow the super call, because findView searches the layout that super
        // inflates.
        taskContentContainer = (View) findView(R.id.task_content_container);
        lessonTitleTv = (TextView) findView(R.id.item_task_edit_lesson_title_tv);
        indexTv = (TextView) findView(R.id.item_task_edit_index_tv);
        editImage = (ImageView) findView(R.id.item_task_edit_imgv);
        titleTv = (TextView) findView(R.id.item_task_edit_title);
        repeatContainer = (View) findView(R.id.item_task_repeat_contaner);
        repeatTv = (TextView) findView(R.id.item_task_edit_repeat_tv);
        modifyBtn = (View) findView(R.id.item_task_edit_modify_btn);
        deleteBtn = (View) findView(R.id.item_task_edit_delete_btn);
        checkBtn = (View) findView(R.id.item_task_check_btn);
        serialOnlyView = (View) findView(R.id.item_task_edit_serial_only_view);
        continueTv = (TextView) findView(R.id.item_task_edit_continue_tv);
        dailyCountTv = (TextView) findView(R.id.item_task_edit_daily_count_tv);
        changeTitleView = (View) findView(R.id.iv_change_title);
        cfbTagView = findView(R.id.cfb_bfkwy_tag_view);
    }


    public void setRepeatVisible(boolean visible){
        repeatContainer.setVisibility(visible?View.GONE:View.VISIBLE);
    }
}
