/*
 * Bottom-sheet version of the sync-day picker. It builds an "all" item plus one item per day
 * except the current one, and lets the user toggle them while keeping the "all" item in step. On
 * confirm it passes the chosen day numbers to the SyncCallback, always in non-increment mode. The
 * constructor only stores its inputs; the list is built in onCreate. setCallback must be called
 * before the confirm button is tapped.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.ToastUtils;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.CommonBottomSheetDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.FontUtils;

public class TaskSyncBottomDialog extends CommonBottomSheetDialog {
    /**
     * Index 0 is always the "all" item, with dayNumber 0.
     */
    private List<TaskSyncPopUtils.SyncDayItem> dayItems;
    private String allLabel = ResourceUtils2.getString(R.string.description_q_bu);
    /**
     * 1-based number of the current day, which is excluded from the list and shown in the title.
     */
    int selectedCount;
    int dayCount;
    List<Boolean> checkedFlags;
    TaskSyncPopUtils.SyncCallback callback;

    public TaskSyncBottomDialog(BaseActivity activity, int selectedCount, int dayCount, List<Boolean> checkedFlags) {
        super(activity);
        this.selectedCount = selectedCount;
        this.dayCount = dayCount;
        this.checkedFlags = checkedFlags;
    }

    /**
     * Example: selectedCount 2 and dayCount 4 give all, day 1, day 3 and day 4. The flag at index
     * i sets hasContent for day i+1, and every item starts unchecked. checkedFlags needs an entry
     * at each index read.
     */
    private void buildDayItems(int selectedCount, int dayCount, List<Boolean> checkedFlags) {
        dayItems = new ArrayList<>();
        dayItems.add(new TaskSyncPopUtils.SyncDayItem(allLabel, false, 0));

        if (dayCount > 0) {
            for (int i = 0; i < dayCount; i++) {
                if (selectedCount != (i + 1)) {//过滤掉当前天
                    if (i < dayCount) {
                        dayItems.add(new TaskSyncPopUtils.SyncDayItem(String.format(ResourceUtils2.getString(R.string.description_d_tian_enq_s), i + 1), checkedFlags.get(i), i + 1));
                    }
                }
            }
        }
    }

    private void onCloseClick(View v) {
        ClickTracker.onClick(v);
        dismiss();
    }

    private void onSureClick(View view) {
        ClickTracker.onClick(view);
        submitSelection();
    }

    /**
     * Tapping "all" copies its new state to every item. Tapping a day clears "all" if it was set;
     * otherwise "all" becomes checked only when every day item is checked.
     */
    private void onDayItemClick(RecyclerViewBinder recyclerViewBinder, TaskSyncPopUtils.TaskSyncViewHolder holder, int position, TaskSyncPopUtils.SyncDayItem bean) {
        bean.checked = !bean.checked;
        if (bean.text.equals(allLabel)) {
            for (int i = 0; i < dayItems.size(); i++) {
                dayItems.get(i).checked = bean.checked;
            }
        } else {
            //对应点击对应数据是否全选
            boolean isAll = true;
            TaskSyncPopUtils.SyncDayItem allData = dayItems.get(0);

            if (!allData.checked) {
                for (int i = 1; i < dayItems.size(); i++) {
                    if (!dayItems.get(i).checked) {
                        isAll = false;
                        break;
                    }
                }
                allData.checked = isAll;
            } else {
                allData.checked = false;
            }

        }
        recyclerViewBinder.notifyDataChanged();
    }

    /**
     * Ignores paging and hands the binder the whole in-memory list with no error.
     */
    private void onSelectionChanged(int skip, int limit, DataCallback dataCallback) {
        dataCallback.onData(dayItems, null);
    }

    /**
     * Collects the checked day numbers in list order. With none checked it shows a toast and the
     * sheet stays open.
     */
    private void submitSelection() {
        ArrayList<Integer> resultList = new ArrayList<>();
        TaskSyncPopUtils.SyncDayItem oneBean;
        for (int i = 0; i < dayItems.size(); i++) {
            oneBean = dayItems.get(i);
            if (!oneBean.text.equals(allLabel) && oneBean.checked) {
                resultList.add(oneBean.dayNumber);
            }
        }

        if (resultList.isEmpty()) {
            ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_tst_sync_content_to_empty_days));
            return;
        }

        callback.onSync(selectedCount, resultList, false);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_task_sync_layout);

        FontUtils.applyFont(this);

        buildDayItems(selectedCount, dayCount, checkedFlags);

        setTitle(String.format(ResourceUtils2.getString(R.string.description_tbdtnrz), selectedCount));

        findViewById(R.id.dialog_close_btn).setOnClickListener(this::onCloseClick);
        findViewById(R.id.btn_sure).setOnClickListener(this::onSureClick);

        RecyclerView recyclerView = findViewById(R.id.pop_task_sync_recycle);
        //RecyclerView adapter
        TaskSyncPopUtils.TaskSyncItemBinder dayItemSource = new TaskSyncPopUtils.TaskSyncItemBinder();

        // The requester and the click listener below both act on this binder, so a reload or
        // notify redraws from dayItems.
        RecyclerViewBinder<TaskSyncPopUtils.SyncDayItem, TaskSyncPopUtils.TaskSyncViewHolder> recycleViewBinder = new RecyclerViewBinder<>(getContext(), recyclerView, null, 0, 1);

        //绑定数据
        recycleViewBinder.setRequester(
                (skip, limit, dataCallback) -> onSelectionChanged(skip, limit, dataCallback), dayItemSource, -1);

        //条目点击（选中 or 取消选中）
        recycleViewBinder.addItemClickListener((RecyclerAdapterBase.ItemClickListener<TaskSyncPopUtils.SyncDayItem, TaskSyncPopUtils.TaskSyncViewHolder>) (holder, position, bean) -> onDayItemClick(recycleViewBinder, holder, position, bean));

        //刷新数据
        recycleViewBinder.reload();
    }

    public void setCallback(TaskSyncPopUtils.SyncCallback callback) {
        this.callback = callback;
    }
}
