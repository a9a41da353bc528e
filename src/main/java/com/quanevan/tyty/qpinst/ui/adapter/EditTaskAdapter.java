/*
 * A draggable list adapter that binds each STaskSetting to the item_task_edit_new_port row,
 * showing its task title, media title and task type name. The editable flag, fixed at
 * construction, sets the visibility of the move, delete and modify controls, and clicks on delete
 * and modify are passed to the EditTaskListener together with the row's current position.
 */
package com.quanevan.tyty.qpinst.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.EditTaskListener;
import com.quanevan.tyty.qpinst.ui.books.OpenCourseCategorySubview;

import java.util.List;

import n1.ClickTracker;

public class EditTaskAdapter extends BaseItemDraggableAdapter<STaskSetting, BaseViewHolder> {
    EditTaskListener listener;
    private boolean editable = false;
    protected OpenCourseCategorySubview.eShowType showType = OpenCourseCategorySubview.eShowType.eNormal;

    public EditTaskAdapter(@Nullable List<STaskSetting> data, boolean editable, EditTaskListener listener) {
        super(R.layout.item_task_edit_new_port, data);
        this.listener = listener;
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, STaskSetting item) {
        // All three controls use the same visibility rule, so they change together on every row.
        helper.setGone(R.id.move_btn, !this.editable);
        helper.setGone(R.id.item_task_edit_delete_btn, !this.editable);
        helper.setGone(R.id.item_task_edit_modify_btn, !this.editable);
        helper.setText(R.id.item_task_edit_lesson_title_tv, item.taskTitle);
        helper.setText(R.id.item_task_edit_title, item.mediaTitle);
        helper.setText(R.id.item_task_check_btn, eTaskType.getTypeName(item.taskType));
        helper.setOnClickListener(R.id.item_task_edit_delete_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The position is read at click time rather than captured when binding, so it
                // reflects rows moved by dragging since the last bind.
                listener.onDeleteTask(item, v, helper.getLayoutPosition());
            }
        });
        helper.setOnClickListener(R.id.item_task_edit_modify_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                listener.onModifyTask(item, v, helper.getLayoutPosition());
            }
        });
    }
}
