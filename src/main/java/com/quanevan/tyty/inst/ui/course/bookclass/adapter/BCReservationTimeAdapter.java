/*
 * Renders bookable time slots, each with a time label and a status label. The status text, its
 * visibility and three colours depend on the slot's time type and on whether the session is a
 * student. Every case routes its styling through updateItemStyle, which sets all five properties
 * together, so a recycled holder never keeps the look of its previous slot. Every slot is
 * clickable regardless of status, and the listener receives the slot unfiltered.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.social.model.bookclass.eReservationTimeStatus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.custom.RAutoLinearLayout;

import java.util.List;

import tracking.ClickTracker;

import resource.ResourceUtils2;

import y9.DateFormatUtils;
public class BCReservationTimeAdapter extends RecyclerView.Adapter<BCReservationTimeAdapter.TimeViewHolder> {

    /**
     * Held by reference; the owner notifies the adapter after changing it.
     */
    private List<ReserveCourseTime> times;
    private Context context;
    private OnTimeClickListener listener;

    public BCReservationTimeAdapter(Context context, List<ReserveCourseTime> times, OnTimeClickListener listener) {
        this.context = context;
        this.times = times;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.bc_item_reservation_time, parent, false);
        return new TimeViewHolder(convertView);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        ReserveCourseTime reserveCourseTime = times.get(position);
        StringBuilder timeStr = new StringBuilder();
        // ERROR slots skip date conversion entirely and show the literal text "Error". Every other
        // type shows a converted "HH:mm-HH:mm" range.
        if (eReservationTimeStatus.ERROR.equals(reserveCourseTime.getTimeType())) {
            timeStr.append("Error");
        } else {
            // For example, a start at 14:00:00 and an end at 14:45:00 give "14:00-14:45".
            timeStr.append(DateFormatUtils.convert("HH:mm", "yyyy-MM-dd HH:mm:ss", reserveCourseTime.getStartTime()));
            timeStr.append("-");
            timeStr.append(DateFormatUtils.convert("HH:mm", "yyyy-MM-dd HH:mm:ss", reserveCourseTime.getEndTime()));
        }
        holder.timeView.setText(timeStr.toString());
        // Switching on an enum dereferences it, so getTimeType() must be non-null here, unlike the
        // null-tolerant equals check above.
        switch (reserveCourseTime.getTimeType()) {
            case OTHER: {
                //在课表中其他日程中占用
                String value = "";
                // The status stays visible for every role. Students see it with empty text, and
                // other roles see the "has booked" string.
                int visibility = View.VISIBLE;
                if (!AppContext.session.isStudent()) {
                    value = ResourceUtils2.getString(R.string.description_bc_has_booked);
                }
                updateItemStyle(holder, visibility, value, R.color.ls_login_input_bg, R.color.ls_color_bc_text_grey_alpha_70, R.color.ls_color_bc_text_grey_alpha_70);
                break;
            }
            case MYSELF: {
                //被当前用户在课表中占用
                String value = ResourceUtils2.getString(R.string.description_bc_booked);
                int visibility = View.VISIBLE;
                // Same background and time colour as OTHER. Only the status colour differs, so the
                // user's own bookings stand out.
                updateItemStyle(holder, visibility, value, R.color.ls_login_input_bg, R.color.ls_color_bc_text_grey_alpha_70, R.color.ls_color_passed_txt);
                break;
            }
            case CONFLICT:
            case EXPIRED:
            case ERROR: {
                //不可预约
                String value = "";
                // All three types share one style. The status label is removed with GONE, so only
                // the grey time range remains.
                int visibility = View.GONE;
                updateItemStyle(holder, visibility, value, R.color.ls_login_input_bg, R.color.ls_color_bc_text_grey_alpha_70, R.color.ls_color_bc_text_grey_alpha_70);
                break;
            }
            case NOT_OPEN: {
                //不在预约范围内
                String value = ResourceUtils2.getString(R.string.description_bc_no_open);
                int visibility = View.VISIBLE;
                updateItemStyle(holder, visibility, value, R.color.ls_login_input_bg, R.color.ls_color_bc_text_grey_alpha_70, R.color.ls_color_bc_text_grey_alpha_70);
                break;
            }
            // Catches every remaining time type. It is the only branch with the light-blue
            // background and theme-coloured status, and its text invites a student to book or a
            // non-student to book for a student.
            default: {
                //课表中无占用
                String value = ResourceUtils2.getString(AppContext.session.isStudent() ? R.string.description_bc_book_immediately : R.string.description_bc_book_for_student);
                int visibility = View.VISIBLE;
                updateItemStyle(holder, visibility, value, R.color.ls_color_bc_blue_light, R.color.ls_color_light, R.color.ls_color_theme);
                break;
            }
        }
        // The listener gets the slot even for CONFLICT, EXPIRED or ERROR types, so it must check
        // getTimeType() itself if those should not be selectable.
        holder.itemView.setOnClickListener(v -> onTimeItemClick(reserveCourseTime, v));
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    /**
     * The three int arguments are colour resource ids, resolved through ResourceUtils2.getColor.
     * Visibility takes a View constant.
     */
    private void updateItemStyle(TimeViewHolder holder, int visibility, String status, int resColorLayoutBg, int resColorTime, int resColorStatus) {
        holder.statusView.setVisibility(visibility);
        holder.statusView.setText(status);
        holder.itemLayout.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(resColorLayoutBg));
        holder.timeView.setTextColor(ResourceUtils2.getColor(resColorTime));
        holder.statusView.setTextColor(ResourceUtils2.getColor(resColorStatus));
    }

    /**
     * Tracks the tap first, then forwards it only when a listener was supplied.
     */
    private void onTimeItemClick(ReserveCourseTime reserveCourseTime, View v) {
        ClickTracker.onClick(v);
        if (listener != null) {
            listener.onTimeSelected(reserveCourseTime);
        }
    }

    public interface OnTimeClickListener {
        void onTimeSelected(ReserveCourseTime reserveCourseTime);
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        private RAutoLinearLayout itemLayout;

        private TextView timeView;

        private TextView statusView;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }
}
