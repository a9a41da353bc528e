package com.quanevan.tyty.qpinst.ui.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import task.TaskSettingItem;

/**
 * The task types of a serial task in a grid, one cell a type with its task count; cells look
 * disabled while the task cannot be edited. Taps are the grid's item clicks.
 */
public class TaskSettingAdapter extends BaseAdapter {

    /** What the fast serial task screen is told from its task type grid. */
    public interface Callback {
        void onTaskTypeSelected(eTaskType taskType);

        void onTitleUpdated(String title);

        void onTaskNameTyped(String taskName);
    }

    private final List<TaskSettingItem> items = new ArrayList<>();
    private boolean editable = true;

    public TaskSettingAdapter(List<? extends TaskSettingItem> items) {
        this.items.addAll(items);
    }

    public void setItems(List<? extends TaskSettingItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TaskSettingItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // The no-scroll grid measures each cell itself, which needs the cell's layout params.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TaskSettingItem item = items.get(position);
        cell.setText(parent.getContext().getString(R.string.qpinst_task_type_count, eTaskType.getTypeName(item.taskType), item.settings.size()));
        cell.setEnabled(editable);
        return cell;
    }
}
