package com.quanevan.tyty.inst.ui.course.bookclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.bookclass.ReservationBean;
import com.quanevan.service.social.model.bookclass.ReservationBeanBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.bookclass.adapter.BCTimeManagerChildCourseAdapter;
import com.quanevan.tyty.inst.ui.course.bookclass.adapter.BCTimeManagerChildTimeAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import titlebar.TitleBar;

/**
 * The time manager's list: each teacher's bookable times and courses, searched by keyword. A row
 * opens the teacher's times; in batch mode the rows are ticked instead, and the header shows cancel
 * in place of the batch, search and tip buttons.
 */
public class TimeListPresenter extends ReservationListPresenter {

    private final BaseActivity activity2;
    private final TitleBar titleBar;
    private final View batchButton;
    private final View searchButton;
    private final View tipButton;
    private final View cancelButton;
    private final Set<ReservationBeanBase> selected = new HashSet<>();
    private TimeRowAdapter rowAdapter;
    private boolean batchMode;

    public TimeListPresenter(BaseActivity activity, TitleBar titleBar, View batchButton, View searchButton, View tipButton, View cancelButton) {
        super(activity);
        this.activity2 = activity;
        this.titleBar = titleBar;
        this.batchButton = batchButton;
        this.searchButton = searchButton;
        this.tipButton = tipButton;
        this.cancelButton = cancelButton;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<ReservationBeanBase> reservations) {
        rowAdapter = new TimeRowAdapter(reservations);
        return rowAdapter;
    }

    public void setNormalButtonsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        batchButton.setVisibility(visibility);
        searchButton.setVisibility(visibility);
        tipButton.setVisibility(visibility);
    }

    public void setCancelVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
        selected.clear();
        rowAdapter.notifyDataSetChanged();
    }

    /** The teachers ticked in batch mode. */
    public List<ReservationBeanBase> getSelected() {
        return new ArrayList<>(selected);
    }

    /**
     * Outside batch mode a teacher's row opens the teacher's time setting (a new one when the
     * teacher has none yet); the list reloads when it closes.
     */
    @Override
    public void onSelect(ReservationBeanBase entity) {
        String reservationId = entity instanceof ReservationBean ? ((ReservationBean) entity).getReservationId() : null;
        BookTeacherTimeSetActivity.launch(activity2.getResultHelper(), entity.getTeacher(), reservationId, (resultCode, data) -> reload());
    }

    private void onRowClick(ReservationBeanBase bean, int position) {
        if (!batchMode) {
            onSelect(bean);
            return;
        }
        if (!selected.remove(bean)) {
            selected.add(bean);
        }
        rowAdapter.notifyItemChanged(position);
    }

    private class TimeRowAdapter extends RecyclerView.Adapter<TimeRowHolder> {
        private final List<ReservationBeanBase> rows;

        TimeRowAdapter(List<ReservationBeanBase> rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public TimeRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TimeRowHolder(LayoutInflater.from(activity2).inflate(R.layout.bc_item_time_manager, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TimeRowHolder holder, int position) {
            ReservationBeanBase bean = rows.get(position);
            holder.name.setText(bean.getTeacher() == null ? "" : bean.getTeacher().getShowName());
            holder.check.setVisibility(batchMode ? View.VISIBLE : View.GONE);
            holder.check.setChecked(selected.contains(bean));
            holder.times.setAdapter(new BCTimeManagerChildTimeAdapter(activity2, bean.getReserveCourseTimeList()));
            List<com.quanevan.service.social.model.course.SCourseArgu> courses = bean instanceof ReservationBean ? ((ReservationBean) bean).getCourses() : null;
            holder.courses.setAdapter(new BCTimeManagerChildCourseAdapter(activity2, courses == null ? new ArrayList<>() : courses));
            holder.itemView.setOnClickListener(v -> onRowClick(bean, holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    private static class TimeRowHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;
        final RecyclerView times;
        final RecyclerView courses;

        TimeRowHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.cb_bc_time_manager);
            name = itemView.findViewById(R.id.tv_bc_time_manager_name);
            times = itemView.findViewById(R.id.rv_bc_time_manager_times);
            courses = itemView.findViewById(R.id.rv_bc_time_manager_courses);
            times.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            courses.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }
}
