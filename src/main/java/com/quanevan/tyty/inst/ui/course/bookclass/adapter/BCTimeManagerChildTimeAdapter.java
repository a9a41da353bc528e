/*
 * Shows a plain list of ReserveCourseTime entries, one text row each, with the text taken straight
 * from each entry's getContext(); there is no formatting and no tap handling.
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

public class BCTimeManagerChildTimeAdapter extends RecyclerView.Adapter<BCTimeManagerChildTimeAdapter.ChildTimeViewHolder> {

    private Context context;
    private List<ReserveCourseTime> times;

    public BCTimeManagerChildTimeAdapter(Context context, List<ReserveCourseTime> times) {
        this.context = context;
        this.times = times;
    }

    @Override
    public int getItemCount() {
        // times must be non-null.
        return times.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChildTimeViewHolder holder, int position) {
        ReserveCourseTime time = times.get(position);
        // The text is shown as given; a null value leaves the TextView empty.
        holder.getTimeText().setText(time.getContext());
    }

    @NonNull
    @Override
    public ChildTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChildTimeViewHolder(LayoutInflater.from(context).inflate(R.layout.bc_item_time_manager_child_time, parent, false));
    }


    /**
     * Keeps the single tv_time view so each bind only sets its text.
     */
    class ChildTimeViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;

        public ChildTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
        }

        public TextView getTimeText() {
            return timeText;
        }
    }
}
