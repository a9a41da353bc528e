/*
 * Lists reservation entries, each row showing the person from getTeacher() with avatar and name, a
 * status line, and a horizontal nested list of time slots. Every bind builds a fresh
 * BCListTimeAdapter from that entry's slots. All nested lists share one RecycledViewPool owned by
 * this adapter, so time-item views are reused across rows instead of being inflated per row.
 * Tapping a row passes its entry to the listener.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.bookclass.ReservationBeanBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.DisguiseImageView;
import com.quanevan.tyty.inst.ui.course.bookclass.InterceptRv;

import java.util.List;

import tracking.ClickTracker;

import resource.ResourceUtils2;

public class BCStudentListAdapter extends RecyclerView.Adapter<BCStudentListAdapter.StudentViewHolder> {

    private Context context;
    private List<ReservationBeanBase> students;
    private OnStudentClickListener listener;
    /**
     * Created once in the constructor and handed to every row's nested list, so all of them draw
     * from the same set of recycled views.
     */
    private RecyclerView.RecycledViewPool recycledPool;

    public BCStudentListAdapter(Context context, List<ReservationBeanBase> students, OnStudentClickListener listener) {
        this.context = context;
        this.students = students;
        this.listener = listener;
        this.recycledPool = new RecyclerView.RecycledViewPool();
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.bc_item_student_list, parent, false);
        return new StudentViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder holder, int position) {
        ReservationBeanBase student = students.get(position);
        // With no teacher, the name and avatar are cleared explicitly, so a recycled holder does
        // not keep the previous row's person.
        if (student.getTeacher() == null) {
            holder.nameView.setText("");
            holder.headView.setSourceUrl("");
        } else {
            holder.nameView.setText(student.getTeacher().getShowName());
            holder.headView.setSourceUrl(student.getTeacher().photourl);
        }
        holder.headView.setSourcePercentHeight(1.0f);
        // A positive count is inserted into the format string as text; for example, 3 becomes "3".
        // Zero or a negative count shows the prompt to book instead.
        if (student.getReservedCount() > 0) {
            holder.statusView.setText(String.format(ResourceUtils2.getString(R.string.description_bc_list_status_num), String.valueOf(student.getReservedCount())));
        } else {
            holder.statusView.setText(ResourceUtils2.getString(R.string.description_bc_book_to_reservation));
        }
        // A new adapter is created on each bind and replaces the previous one through setAdapter,
        // so the nested list is fully rebuilt rather than diffed.
        BCListTimeAdapter timeAdapter = new BCListTimeAdapter(context, student.getReserveCourseTimeList());
        holder.timeList.setAdapter(timeAdapter);
        holder.timeList.setRecycledViewPool(recycledPool);
        // The lambda captures this row's entry, and it is reassigned on every bind because holders
        // are recycled.
        holder.itemView.setOnClickListener(v -> onStudentClick(student, v));
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    private void onStudentClick(ReservationBeanBase student, View v) {
        ClickTracker.onClick(v);
        if (listener != null) {
            listener.onStudentSelected(student);
        }
    }

    public interface OnStudentClickListener {
        void onStudentSelected(ReservationBeanBase student);
    }

    class StudentViewHolder extends RecyclerView.ViewHolder {
        private DisguiseImageView headView;

        private TextView nameView;

        private InterceptRv timeList;

        private TextView statusView;

        public StudentViewHolder(@NonNull View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            timeList = itemView.findViewById(R.id.rv_time);
            statusView = itemView.findViewById(R.id.tv_status);
            // The nested list is horizontal and not reversed. It is configured once per holder,
            // while its adapter changes on every bind.
            timeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // 固定尺寸
            timeList.setHasFixedSize(true);
            //禁用动画，防止刷新时出现刷新动画
            timeList.setItemAnimator(null);
        }
    }
}
