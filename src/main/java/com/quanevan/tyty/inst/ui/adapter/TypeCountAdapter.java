package com.quanevan.tyty.inst.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.R;

import java.util.List;

/**
 * The statistics grid: one cell per task type, its name and how many of its tasks are done.
 */
public class TypeCountAdapter extends BaseAdapter {
    private final List<DataStatisticsTaskStudentAdapter.TypeCount> counts;

    public TypeCountAdapter(List<DataStatisticsTaskStudentAdapter.TypeCount> counts) {
        this.counts = counts;
    }

    @Override
    public int getCount() {
        return counts == null ? 0 : counts.size();
    }

    @Override
    public Object getItem(int position) {
        return counts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_count, parent, false);
        DataStatisticsTaskStudentAdapter.TypeCount count = counts.get(position);
        ((TextView) cell.findViewById(R.id.tv_task_type)).setText(eTaskType.getTypeName(count.taskType));
        ((TextView) cell.findViewById(R.id.tv_count)).setText(String.valueOf(count.count));
        return cell;
    }
}
