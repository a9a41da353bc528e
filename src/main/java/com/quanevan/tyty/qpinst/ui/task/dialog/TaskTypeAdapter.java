/*
 * Binds each eTaskType in the list to one item_task_type row, setting its task_type_tv text to the
 * name eTaskType.getTypeName gives for it; SelectTaskTypeListDialog feeds it and handles the
 * clicks.
 */
package com.quanevan.tyty.qpinst.ui.task.dialog;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.R;

import java.util.List;

public class TaskTypeAdapter extends BaseQuickAdapter<eTaskType, BaseViewHolder> {
	public TaskTypeAdapter(@Nullable List<eTaskType> data) {
		super(R.layout.item_task_type, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, eTaskType item) {
		helper.setText(R.id.task_type_tv, eTaskType.getTypeName(item));
	}
}
