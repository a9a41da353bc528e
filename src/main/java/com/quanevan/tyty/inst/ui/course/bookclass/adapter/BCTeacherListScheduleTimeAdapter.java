/*
 * Fills the four-column grid of time slots shown at the top of the teacher's booking list. Each
 * slot shows its time range, or the word Error, and its status type chooses a status label, a
 * background and text colors through bindTimeItem. Whether the session user is a student changes
 * the labels of OTHER slots and of bookable slots. Every slot, whatever its status, forwards taps
 * to the shared OnReservationActionListener as onScheduleTimeClick.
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
import com.quanevan.service.social.model.bookclass.eReservationTimeStatus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.custom.RAutoLinearLayout;

import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.DateFormatUtils;

public class BCTeacherListScheduleTimeAdapter extends RecyclerView.Adapter<BCTeacherListScheduleTimeAdapter.TimeViewHolder> {

    private Context context;
    private List<ReserveCourseTime> times;
    private BCTeacherListAdapter.OnReservationActionListener listener;

    public BCTeacherListScheduleTimeAdapter(Context context, List<ReserveCourseTime> times, BCTeacherListAdapter.OnReservationActionListener listener) {
        this.context = context;
        this.times = times;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // times must be non-null.
        return times.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        ReserveCourseTime reserveCourseTime = times.get(position);

        StringBuilder timeStr = new StringBuilder();
        // An ERROR slot shows the word Error instead of a range; the time type must still be
        // non-null, because the switch below reads it.
        if (eReservationTimeStatus.ERROR.equals(reserveCourseTime.getTimeType())) {
            timeStr.append("Error");
        } else {
            // Start and end go through DateFormatUtils.convert with the same pattern pair and are
            // joined with a dash.
            timeStr.append(DateFormatUtils.convert("HH:mm", "yyyy-MM-dd HH:mm:ss", reserveCourseTime.getStartTime()));
            timeStr.append("-");
            timeStr.append(DateFormatUtils.convert("HH:mm", "yyyy-MM-dd HH:mm:ss", reserveCourseTime.getEndTime()));
        }
        holder.getTimeText().setText(timeStr.toString());

        // ERROR, EXPIRED and CONFLICT hide the label and grey the item. OTHER shows its booked
        // text only to non-students, and MYSELF colors its label with the passed-text color. Any
        // type not listed falls to the default, the only branch with the light blue background and
        // a booking label that depends on the user's role.
        switch (reserveCourseTime.getTimeType()) {
            case ERROR:
            case EXPIRED:
            case CONFLICT:
                bindTimeItem(holder, View.GONE, "", R.color.ls_login_input_bg, R.color.ls_color_bc_text_grey_alpha_70, R.color.ls_color_bc_text_grey_alpha_70);
                break;
            case OTHER:
                String text = AppContext.AppSession.isStudent() ? "" : ResourceUtils2.getString(R.string.description_bc_has_booked);
                bindTimeItem(holder, View.VISIBLE, text, R.color.ls_login_input_bg, R.color.ls_color_bc_text_grey_alpha_70, R.color.ls_color_bc_text_grey_alpha_70);
                break;
            case MYSELF:
                bindTimeItem(holder, View.VISIBLE, ResourceUtils2.getString(R.string.description_bc_booked), R.color.ls_login_input_bg, R.color.ls_color_bc_text_grey_alpha_70, R.color.ls_color_passed_txt);
                break;
            case NOT_OPEN:
                bindTimeItem(holder, View.VISIBLE, ResourceUtils2.getString(R.string.description_bc_no_open), R.color.ls_login_input_bg, R.color.ls_color_bc_text_grey_alpha_70, R.color.ls_color_bc_text_grey_alpha_70);
                break;
            default:
                bindTimeItem(holder, View.VISIBLE,
                        ResourceUtils2.getString(AppContext.AppSession.isStudent() ? R.string.description_bc_book_immediately : R.string.description_bc_book_for_student),
                        R.color.ls_color_bc_blue_light, R.color.ls_color_light, R.color.ls_color_theme);
                break;
        }

        // Every slot gets the listener, including expired or conflicting ones, so the receiver has
        // to check the slot's status itself.
        holder.itemView.setOnClickListener(v -> onTimeClick(reserveCourseTime, v));
    }

    /**
     * Applies one status's look: the label's visibility and text, then the item background, time
     * color and label color. Each color is passed as a resource id and resolved with
     * ResourceUtils2.getColor.
     */
    private void bindTimeItem(TimeViewHolder holder, int visible, String text, int bg, int timeColor, int statusColor) {
        holder.getStatusText().setVisibility(visible);
        holder.getStatusText().setText(text);
        holder.getLayout().getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(bg));
        holder.getTimeText().setTextColor(ResourceUtils2.getColor(timeColor));
        holder.getStatusText().setTextColor(ResourceUtils2.getColor(statusColor));
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(context).inflate(R.layout.bc_item_teacher_list_schedule_time, parent, false));
    }

    private void onTimeClick(ReserveCourseTime time, View view) {
        ClickTracker.onClick(view);
        if (listener != null) {
            listener.onScheduleTimeClick(time);
        }
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {

        private RAutoLinearLayout layout;
        private TextView timeText;
        private TextView statusText;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_item);
            timeText = itemView.findViewById(R.id.tv_time);
            statusText = itemView.findViewById(R.id.tv_status);
        }

        public RAutoLinearLayout getLayout() {
            return layout;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public TextView getStatusText() {
            return statusText;
        }
    }
}
