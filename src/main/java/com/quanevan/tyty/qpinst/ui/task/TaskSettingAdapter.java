package com.quanevan.tyty.qpinst.ui.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.R;

import java.util.List;

import task.TaskSettingItem;

/**
 * The task types of a serial task in a grid, one cell a type with its task count; a tap on a cell
 * opens that type's tasks through the callback.
 */
public class TaskSettingAdapter extends BaseAdapter {

    public interface Callback {
        void onTaskTypeSelected(eTaskType taskType);

        void onTitleUpdated(String title);

        void onTaskNameTyped(String taskName);
    }

    private final List<TaskSettingItem> items;
    private final Callback callback;

    public TaskSettingAdapter(List<TaskSettingItem> items, Callback callback) {
        this.items = items;
        this.callback = callback;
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
        TaskSettingItem item = items.get(position);
        cell.setText(parent.getContext().getString(R.string.qpinst_task_type_count, eTaskType.getTypeName(item.taskType), item.settings.size()));
        cell.setOnClickListener(v -> callback.onTaskTypeSelected(item.taskType));
        return cell;
    }
}
