/*
 * Shows each ReserveCourseTime as a single text row made of a start and an end time joined by a
 * hyphen. BCListAdapter creates one instance for each reservation row's horizontal time list, and
 * each item inflates bc_item_list_time.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.tyty.inst.R;

import java.util.List;

import dates.DateFormatUtils;

public class BCListTimeAdapter extends RecyclerView.Adapter<BCListTimeAdapter.TimeViewHolder> {

    private Context context;
    /**
     * Held by reference, so the row count always follows the current size of this list.
     */
    private List<ReserveCourseTime> timeList;

    public BCListTimeAdapter(Context context, List<ReserveCourseTime> list) {
        this.context = context;
        this.timeList = list;
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        ReserveCourseTime time = timeList.get(position);
        // Each time goes through DateFormatUtils.convert with the HH:mm and yyyy-MM-dd HH:mm:ss
        // patterns. The two results are then joined with a hyphen and no spaces, so 09:30 and
        // 10:15 show as 09:30-10:15.
        String start = DateFormatUtils.convert("HH:mm", "yyyy-MM-dd HH:mm:ss", time.getStartTime());
        String end = DateFormatUtils.convert("HH:mm", "yyyy-MM-dd HH:mm:ss", time.getEndTime());

        TimeViewHolder.getTime(holder).setText(start + "-" + end);
    }

    @Override
    public int getItemCount() {
        return timeList.size();
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(context).inflate(R.layout.bc_item_list_time, parent, false));
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView time;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
        }

        static TextView getTime(TimeViewHolder holder) {
            return holder.time;
        }
    }
}
