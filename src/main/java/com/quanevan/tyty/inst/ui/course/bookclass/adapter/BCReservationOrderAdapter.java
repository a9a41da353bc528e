/*
 * Binds a list of reservation records into rows that show the time range, a course-type tag with
 * the course title, a role-dependent block, and a cancel area. When the session is a student, the
 * block names who booked on the student's behalf. Otherwise it names the student and shows a
 * help-booking tag. Every bind attaches fresh click handlers that pass the row's record to the
 * listener: any row tap goes to onItemTap, and a cancel tap goes to onCancel only while the cancel
 * area is visible. The list is held by reference, so the owner must call the adapter's notify
 * methods after changing it.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.bookclass.ReservationRecordBean;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RTextView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import tracking.ClickTracker;

import resource.ResourceUtils2;

import y9.DateFormatUtils;
import reserve.ReserveStatusUtil;

public class BCReservationOrderAdapter extends RecyclerView.Adapter<BCReservationOrderAdapter.OrderViewHolder> {

    private Context context;
    /**
     * Used as given, not copied. getItemCount calls size() on it directly, so it must not be null.
     */
    private List<ReservationRecordBean> reservations;
    /**
     * May be null. Taps are then still tracked but not forwarded.
     */
    private OnOrderActionListener listener;

    public BCReservationOrderAdapter(Context context, List<ReservationRecordBean> reservations, OnOrderActionListener listener) {
        this.context = context;
        this.reservations = reservations;
        this.listener = listener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.bc_item_reservation_order, parent, false);
        return new OrderViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        ReservationRecordBean reservation = reservations.get(position);
        // The start and end strings are parsed as "yyyy-MM-dd HH:mm:ss" and reduced to "HH:mm".
        // For example, a start at 09:30:00 and an end at 10:15:00 produce the label "09:30-10:15".
        String startTimeStr = DateFormatUtils.convert("HH:mm", "yyyy-MM-dd HH:mm:ss", reservation.getStartDate());
        String endTimeStr = DateFormatUtils.convert("HH:mm", "yyyy-MM-dd HH:mm:ss", reservation.getEndDate());
        holder.timeView.setText(startTimeStr + "-" + endTimeStr);
        // Without a course, the tag is made INVISIBLE rather than GONE, so it still takes up its
        // space, and the title falls back to "-".
        if (reservation.getCourse() != null) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(reservation.getCourse().lectureType.getTypeName());
            // The corner radius of 8 is passed through the global size scaler, so it follows the
            // same screen scaling as the rest of the layout.
            holder.typeView.getHelper().setCornerRadius(AppContext.global.sizeScaler.get().scale(8));
            // Offline lecture types get the theme colour. Every other type gets yellow.
            if (reservation.getCourse().lectureType.isOffline()) {
                holder.typeView.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
            } else {
                holder.typeView.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
            }
            holder.courseView.setText(reservation.getCourse().title);
        } else {
            holder.typeView.setVisibility(View.INVISIBLE);
            holder.courseView.setText("-");
        }
        // Students and other roles use separate sub-layouts. Each branch shows one of them and
        // hides the other with GONE.
        if (AppContext.session.isStudent()) {
            holder.studentTypeLayout.setVisibility(View.VISIBLE);
            holder.teacherTypeLayout.setVisibility(View.GONE);
            // The double negation is the same as isHelpBooking() && operator != null. The null
            // check is what makes the getShowName() call on the next line safe to reach.
            if (!(!reservation.isHelpBooking() || (reservation.getReservationOperatorUser() == null))) {
                holder.teacherView.setVisibility(View.VISIBLE);
                holder.teacherView.setText(ResourceUtils2.getString(R.string.description_bc_book_by_teacher_sub) + reservation.getReservationOperatorUser().getShowName());
            } else {
                holder.teacherView.setVisibility(View.GONE);
            }
        } else {
            holder.studentTypeLayout.setVisibility(View.GONE);
            holder.teacherTypeLayout.setVisibility(View.VISIBLE);
            // A missing student shows "-" instead of a prefixed name.
            if (reservation.getStudent() != null) {
                holder.studentView.setText(ResourceUtils2.getString(R.string.description_stu_sub) + reservation.getStudent().getShowName());
            } else {
                holder.studentView.setText("-");
            }
            // The tag depends only on isHelpBooking(), not on whether an operator user is present.
            holder.tagView.setVisibility(reservation.isHelpBooking() ? View.VISIBLE : View.GONE);
        }
        // The result is computed from the start date and lecture status on each bind. INVISIBLE
        // keeps the area's space, so row layout does not shift between cancellable and
        // non-cancellable rows.
        if (ReserveStatusUtil.canCancel(reservation.getStartDate(), reservation.getLectureStatus())) {
            holder.cancelLayout.setVisibility(View.VISIBLE);
        } else {
            holder.cancelLayout.setVisibility(View.INVISIBLE);
        }
        // Handlers are set again on every bind because holders are recycled. Each lambda captures
        // this row's record and holder.
        holder.cancelLayout.setOnClickListener(v -> onCancelClick(holder, reservation, v));
        holder.itemView.setOnClickListener(v -> onItemClick(reservation, v));
        // The divider is hidden only on the row at the last position when it is bound.
        holder.lineView.setVisibility(position == reservations.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return reservations.size();
    }

    private void onItemClick(ReservationRecordBean reservation, View v) {
        ClickTracker.onClick(v);
        if (listener != null) {
            listener.onItemTap(reservation);
        }
    }

    /**
     * Visibility is read at tap time, so it reflects whatever the most recent bind decided for
     * this holder.
     */
    private void onCancelClick(OrderViewHolder holder, ReservationRecordBean reservation, View v) {
        ClickTracker.onClick(v);
        // taps on the hidden cancel area are ignored
        if (holder.cancelLayout.getVisibility() == View.VISIBLE && listener != null) {
            listener.onCancel(reservation);
        }
    }

    /**
     * Callbacks for the two row actions. Both receive the record bound to the tapped row.
     */
    public interface OnOrderActionListener {
        void onCancel(ReservationRecordBean reservation);

        void onItemTap(ReservationRecordBean reservation);
    }

    /**
     * Looks up each child view once, when the holder is created, so onBindViewHolder only sets
     * values on cached references.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;

        private RTextView typeView;

        private TextView courseView;

        private AutoLinearLayout studentTypeLayout;

        private TextView teacherView;

        private AutoLinearLayout teacherTypeLayout;

        private TextView studentView;

        private RTextView tagView;

        private AutoLinearLayout cancelLayout;

        private View lineView;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            typeView = itemView.findViewById(R.id.tv_lecture_type);
            courseView = itemView.findViewById(R.id.tv_course);
            studentTypeLayout = itemView.findViewById(R.id.ll_student_type);
            teacherView = itemView.findViewById(R.id.tv_teacher);
            teacherTypeLayout = itemView.findViewById(R.id.ll_teacher_type);
            studentView = itemView.findViewById(R.id.tv_student);
            tagView = itemView.findViewById(R.id.tv_tag);
            cancelLayout = itemView.findViewById(R.id.ll_cancel);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
