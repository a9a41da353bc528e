/*
 * Shows a history of ReservationRecordBean bookings with one row per record. Each row holds a time
 * range, a course cover and lecture-type badge, the course title, the teacher and student names, a
 * helper-booking tag, a cancel reason and a status badge. The reservation status picks which
 * footer appears. Reserved bookings that ReserveStatusUtil allows to be cancelled show a cancel
 * button, and cancelled bookings show a line naming who cancelled. A tap on the row goes to
 * RecordActionListener.onDetail and a tap on the cancel button goes to onCancel; each is first
 * recorded by ClickTracker, and the listener call is skipped when the listener is null.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.bookclass.ReservationRecordBean;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import dates.DateFormatUtils;
import reserve.ReserveStatusUtil;
import resources.ResourceUtils2;
import tracking.ClickTracker;

public class BCRecordsAdapter extends RecyclerView.Adapter<BCRecordsAdapter.RecordViewHolder> {

    private Context context;
    /**
     * Held by reference, and each position indexes straight into it.
     */
    private List<ReservationRecordBean> records;
    /**
     * May be null, in which case clicks are only tracked.
     */
    private RecordActionListener listener;

    public BCRecordsAdapter(Context context, List<ReservationRecordBean> list, RecordActionListener listener) {
        this.context = context;
        this.records = list;
        this.listener = listener;
    }

    /**
     * Handles a tap on the row: it tracks the click and then asks the listener to show the
     * record's details.
     */
    private void onItemClick(ReservationRecordBean bean, View view) {
        ClickTracker.onClick(view);
        if (listener != null) {
            listener.onDetail(bean);
        }
    }

    /**
     * Handles a tap on the cancel button: it tracks the click and hands the record to onCancel.
     * The adapter changes neither the record nor the list, so any change to the row must come from
     * the caller.
     */
    private void onActionClick(ReservationRecordBean bean, View view) {
        ClickTracker.onClick(view);
        if (listener != null) {
            listener.onCancel(bean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        ReservationRecordBean record = records.get(position);
        // Formatted the same way as in BCListTimeAdapter, with both values converted between the
        // HH:mm and full date-time patterns and then joined by a hyphen.
        String start = DateFormatUtils.convert("HH:mm", "yyyy-MM-dd HH:mm:ss", record.getStartDate());
        String end = DateFormatUtils.convert("HH:mm", "yyyy-MM-dd HH:mm:ss", record.getEndDate());
        RecordViewHolder.getTime(holder).setText(start + "-" + end);
        // When a course is present, the cover follows the same rule as the course dialog. Series
        // courses get the book drawable and the phone-frame overlay, while other types get the
        // default background and have the overlay cleared with resource 0.
        if (record.getCourse() != null) {
            if (record.getCourse().getOpenType() == eCourseOpenType.seriesCourses) {
                AppContext.imageLoader.displayImage(record.getCourse().snapshotUrl, RecordViewHolder.getCover(holder), R.drawable.img_opw_book_error);
                RecordViewHolder.getCoverV2(holder).setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_course_opw_course_bg_cover_phone));
            } else {
                AppContext.imageLoader.displayImage(record.getCourse().snapshotUrl, RecordViewHolder.getCover(holder), R.drawable.ls_course_default_bg);
                RecordViewHolder.getCoverV2(holder).setImageResource(0);
            }
            RecordViewHolder.getLectureType(holder).setVisibility(View.VISIBLE);
            RecordViewHolder.getLectureType(holder).setText(record.getCourse().lectureType.getTypeName());
            // The badge's corner radius is 8 passed through the app's display scaler, and it is
            // set again on every bind.
            RecordViewHolder.getLectureType(holder).getHelper().setCornerRadius(AppContext.AppFlags.display.getScaler().scale(8));
            // Offline lecture types get the theme colour and all other types get yellow.
            if (record.getCourse().lectureType.isOffline()) {
                RecordViewHolder.getLectureType(holder).getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
            } else {
                RecordViewHolder.getLectureType(holder).getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
            }
            RecordViewHolder.getCourseName(holder).setText(record.getCourse().title);
        } else {
            // Without a course, the default background is set directly with no image load. The
            // badge becomes INVISIBLE, so it keeps its space in the layout, and the title shows a
            // dash.
            RecordViewHolder.getCover(holder).setImageResource(R.drawable.ls_course_default_bg);
            RecordViewHolder.getCoverV2(holder).setImageResource(0);
            RecordViewHolder.getLectureType(holder).setVisibility(View.INVISIBLE);
            RecordViewHolder.getCourseName(holder).setText("-");
        }

        // The helper-booking tag needs both the flag and a non-null booking operator. A record
        // that is flagged but has no operator shows no tag.
        if (record.isHelpBooking() && record.getReservationOperatorUser() != null) {
            RecordViewHolder.getTag(holder).setVisibility(View.VISIBLE);
        } else {
            RecordViewHolder.getTag(holder).setVisibility(View.GONE);
        }

        // A missing teacher or student shows "-" in place of the name, so a reused row never keeps
        // the previous name.
        if (record.getTeacher() != null) {
            RecordViewHolder.getMainTeacher(holder).setText(record.getTeacher().getShowName());
        } else {
            RecordViewHolder.getMainTeacher(holder).setText("-");
        }
        if (record.getStudent() != null) {
            RecordViewHolder.getStudent(holder).setText(record.getStudent().getShowName());
        } else {
            RecordViewHolder.getStudent(holder).setText("-");
        }

        // A null or empty remark hides the reason line. Otherwise the localized prefix string is
        // joined directly to the remark with no separator added.
        if (TextUtils.isEmpty(record.getCancelReservationRemark())) {
            RecordViewHolder.getCancelReason(holder).setVisibility(View.GONE);
        } else {
            RecordViewHolder.getCancelReason(holder).setVisibility(View.VISIBLE);
            RecordViewHolder.getCancelReason(holder).setText(ResourceUtils2.getString(R.string.description_qxyy_sub) + record.getCancelReservationRemark());
        }

        if (record.getReservationStatus() != null) {
            // The status decides the badge's text and colours and which footer, if any, is shown.
            switch (record.getReservationStatus()) {
                // Reserved shows the status name in the passed text and background colours. The
                // cancel button appears only when ReserveStatusUtil.canCancel accepts the start
                // date and the lecture status; otherwise it is INVISIBLE, so its space stays in
                // the row. The cancelled-by footer is removed in both cases.
                case reserved:
                    RecordViewHolder.getStatus(holder).setText(record.getReservationStatus().getTypeName());
                    RecordViewHolder.getStatus(holder).setTextColor(ResourceUtils2.getColor(R.color.ls_color_passed_txt));
                    RecordViewHolder.getStatus(holder).setVisibility(View.VISIBLE);
                    RecordViewHolder.getStatus(holder).getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_passed_bg));
                    if (ReserveStatusUtil.canCancel(record.getStartDate(), record.getLectureStatus())) {
                        RecordViewHolder.getCancelLayout(holder).setVisibility(View.VISIBLE);
                    } else {
                        RecordViewHolder.getCancelLayout(holder).setVisibility(View.INVISIBLE);
                    }
                    RecordViewHolder.getTeacherCancelLayout(holder).setVisibility(View.GONE);
                    break;
                // Cancelled shows white text on the cancel background, hides the cancel button and
                // shows the cancelled-by footer, with "-" as the default name until an operator is
                // found.
                case cancelReserved:
                    RecordViewHolder.getStatus(holder).setText(record.getReservationStatus().getTypeName());
                    RecordViewHolder.getStatus(holder).setTextColor(ResourceUtils2.getColor(R.color.white));
                    RecordViewHolder.getStatus(holder).setVisibility(View.VISIBLE);
                    RecordViewHolder.getStatus(holder).getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_bc_cancel_bg));
                    RecordViewHolder.getCancelLayout(holder).setVisibility(View.INVISIBLE);
                    RecordViewHolder.getTeacherCancelLayout(holder).setVisibility(View.VISIBLE);
                    RecordViewHolder.getTeacherName(holder).setText("-");
                    // The dash is replaced only when both the cancelling operator and the student
                    // are known. If the operator's ID equals the student's ID, the fixed
                    // description_x_yuan string is shown; otherwise the operator's display name is
                    // shown.
                    if (record.getCancelReservationOperatorUser() != null) {
                        if (record.getStudent() != null) {
                            SUser operator = record.getCancelReservationOperatorUser();
                            if (record.getStudent().getID().equals(operator.getID())) {
                                RecordViewHolder.getTeacherName(holder).setText(ResourceUtils2.getString(R.string.description_x_yuan));
                            } else {
                                RecordViewHolder.getTeacherName(holder).setText(operator.getShowName());
                            }
                        }
                    }
                    break;
                // Any other status hides the badge and the cancel button while keeping their
                // space, and removes the cancelled-by footer.
                default:
                    RecordViewHolder.getStatus(holder).setVisibility(View.INVISIBLE);
                    RecordViewHolder.getCancelLayout(holder).setVisibility(View.INVISIBLE);
                    RecordViewHolder.getTeacherCancelLayout(holder).setVisibility(View.GONE);
                    break;
            }
        }

        // Both click listeners are set again on every bind, so each one captures this position's
        // record and not a record from an earlier use of the holder.
        holder.itemView.setOnClickListener(v -> onItemClick(record, v));
        RecordViewHolder.getCancelLayout(holder).setOnClickListener(v -> onActionClick(record, v));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.bc_item_records, parent, false));
    }

    /**
     * Holds the thirteen views of a record row, looked up once from bc_item_records; the static
     * getters give the adapter access to the private fields.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {

        private RImageView cover;
        private RImageView coverV2;
        private TextView time;
        private RTextView lectureType;
        private TextView courseName;
        private TextView student;
        private TextView mainTeacher;
        private RTextView tag;
        private RTextView status;
        /**
         * The tappable area for cancelling, shown only for reserved records that canCancel
         * accepts.
         */
        private AutoLinearLayout cancelLayout;
        /**
         * The footer that names who cancelled, shown only for records in the cancelReserved
         * status.
         */
        private AutoLinearLayout teacherCancelLayout;
        /**
         * Shows who cancelled: the fixed string when the student did, the operator's name when
         * someone else did, and a dash when either party is unknown.
         */
        private TextView teacherName;
        private TextView cancelReason;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            coverV2 = itemView.findViewById(R.id.iv_cover_v2);
            time = itemView.findViewById(R.id.tv_time);
            lectureType = itemView.findViewById(R.id.tv_lecture_type);
            courseName = itemView.findViewById(R.id.tv_course_name);
            student = itemView.findViewById(R.id.tv_student);
            mainTeacher = itemView.findViewById(R.id.tv_main_teacher);
            tag = itemView.findViewById(R.id.tv_tag);
            status = itemView.findViewById(R.id.tv_status);
            cancelLayout = itemView.findViewById(R.id.ll_cancel);
            teacherCancelLayout = itemView.findViewById(R.id.ll_teacher_cancel);
            teacherName = itemView.findViewById(R.id.tv_teacher_name);
            cancelReason = itemView.findViewById(R.id.tv_cancel_reason);
        }

        static RImageView getCover(RecordViewHolder holder) {
            return holder.cover;
        }

        static RImageView getCoverV2(RecordViewHolder holder) {
            return holder.coverV2;
        }

        static TextView getTime(RecordViewHolder holder) {
            return holder.time;
        }

        static RTextView getLectureType(RecordViewHolder holder) {
            return holder.lectureType;
        }

        static TextView getCourseName(RecordViewHolder holder) {
            return holder.courseName;
        }

        static TextView getStudent(RecordViewHolder holder) {
            return holder.student;
        }

        static TextView getMainTeacher(RecordViewHolder holder) {
            return holder.mainTeacher;
        }

        static RTextView getTag(RecordViewHolder holder) {
            return holder.tag;
        }

        static RTextView getStatus(RecordViewHolder holder) {
            return holder.status;
        }

        static AutoLinearLayout getCancelLayout(RecordViewHolder holder) {
            return holder.cancelLayout;
        }

        static AutoLinearLayout getTeacherCancelLayout(RecordViewHolder holder) {
            return holder.teacherCancelLayout;
        }

        static TextView getTeacherName(RecordViewHolder holder) {
            return holder.teacherName;
        }

        static TextView getCancelReason(RecordViewHolder holder) {
            return holder.cancelReason;
        }
    }

    /**
     * Callbacks from a record row: onCancel is called for the cancel button and onDetail for a tap
     * anywhere else on the row.
     */
    public interface RecordActionListener {

        void onCancel(ReservationRecordBean entity);

        void onDetail(ReservationRecordBean entity);
    }
}
