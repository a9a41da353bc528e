/*
 * A bottom sheet that lists task types in a vertical RecyclerView and reports the tapped one to a
 * listener before dismissing. The list comes from the taskTypes array, six types by default.
 * setTaskTypes can replace it before the sheet is first shown, when initView reads the field, or
 * afterwards, when the live adapter's data is swapped. onCreate sets the layout and font, then
 * initView builds the list, its divider and the item click handler; the close button only
 * dismisses.
 */
package com.quanevan.tyty.qpinst.ui.task.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.DefDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import density.DensityUtils;

import tracker.ClickTracker;

import resutils.ResourceUtils2;

import y9.FontUtils;

public class SelectTaskTypeListDialog extends BottomSheetDialog implements View.OnClickListener {
	private RecyclerView recyclerView;
	private TaskTypeAdapter adapter;
	private OnTaskTypeSelectedListener listener;

	/**
	 * Package-visible default list; its order is the row order, since initView copies it as is.
	 */
	eTaskType[] taskTypes = {eTaskType.read, eTaskType.watchVideo, eTaskType.chatProduction, eTaskType.exam, eTaskType.examinationPaper, eTaskType.book};

	public SelectTaskTypeListDialog(@NonNull Context context) {
		super(context);
	}

	private void initView() {
		this.findViewById(R.id.dialog_close_btn).setOnClickListener(this);
		recyclerView = this.findViewById(R.id.task_type_list);

		// Copied into an ArrayList so the adapter holds a resizable list of its own rather than
		// the fixed-size view that Arrays.asList keeps over the array.
		List<eTaskType> data = new ArrayList<>(Arrays.asList(taskTypes));
		DefDividerItemDecoration dividerItemDecoration = new DefDividerItemDecoration(getContext(), ResourceUtils2.getColor(R.color.ls_new_color_line), 1);
		// Only the first inset is set, 32 dp converted to pixels; the other three are zero.
		dividerItemDecoration.setInsets(DensityUtils.dpToPx(32), 0, 0, 0);
		adapter = new TaskTypeAdapter(data);

		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addItemDecoration(dividerItemDecoration);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Reads the row through the outer field, because the callback's own adapter
				// parameter shadows it; position indexes the current data, so this still holds
				// after setTaskTypes swaps the list.
				eTaskType taskType = SelectTaskTypeListDialog.this.adapter.getData().get(position);
				if (listener != null) {
					listener.onTypeSelected(taskType);
				}
				dismiss();
			}
		});
	}

	public void setTaskTypes(eTaskType[] taskTypes) {
		this.taskTypes = taskTypes;
		// adapter stays null until onCreate has run; in that case only the field changes, and
		// initView picks it up later.
		if (adapter != null) {
			List<eTaskType> data = new ArrayList<>(Arrays.asList(this.taskTypes));
			adapter.setNewData(data);
		}
	}

	@Override
	public void onClick(View v) {
		ClickTracker.onClick(v);

		int viewId = v.getId();
		if (viewId == R.id.dialog_close_btn) {
			this.dismiss();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_select_tasktype_list_dialog);
		FontUtils.applyFont(this);
		initView();
	}

	public void setListener(OnTaskTypeSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnTaskTypeSelectedListener {
		void onTypeSelected(eTaskType taskType);
	}
}
