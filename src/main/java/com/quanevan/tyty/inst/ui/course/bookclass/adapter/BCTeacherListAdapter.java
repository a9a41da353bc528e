/*
 * Builds a teacher's booking list as one RecyclerView. An optional top row holds the bookable time
 * slots, one card follows for each reservation record, and a single placeholder row appears only
 * when both lists are null or empty. getItemCount and getItemViewType derive the row layout from
 * whether each list is null or empty, onCreateViewHolder maps the four view types to three holder
 * classes, and onBindViewHolder fills each row. The time slots are drawn by a nested
 * BCTeacherListScheduleTimeAdapter that is handed the same listener, so slot taps, card taps and
 * cancel taps all reach one OnReservationActionListener. Both lists are stored by reference in the
 * constructor.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.bookclass.ReservationRecordBean;
import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.custom.RAutoConstraintLayout;

import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.DateFormatUtils;

import reserve.ReserveStatusUtil;

public class BCTeacherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks the host supplies: onScheduleTimeClick comes from the nested time-slot grid,
     * onItemClick from a tap anywhere on a reservation card, and onTagClick from a tap on the
     * card's cancelLayout, not on tagText.
     */
    public interface OnReservationActionListener {

        void onScheduleTimeClick(ReserveCourseTime reserveCourseTime);

        void onItemClick(ReservationRecordBean bean);

        void onTagClick(ReservationRecordBean bean);
    }

    private Context context;
    /**
     * Slots for the schedule row; null or empty means no schedule row is shown.
     */
    private List<ReserveCourseTime> reserveTimes;
    /**
     * Records shown as cards, one per row after the schedule row if there is one.
     */
    private List<ReservationRecordBean> reservationRecords;
    private OnReservationActionListener listener;
    /**
     * Used only as the card corner radius in pixels, computed once with screenAdapter.toPx(10)
     * when the adapter is created.
     */
    private int itemSpacing = AppContext.AppFlags.screenAdapter.get().toPx(10);

    public BCTeacherListAdapter(Context context, List<ReserveCourseTime> reserveTimes, List<ReservationRecordBean> reservationRecords, OnReservationActionListener listener) {
        this.context = context;
        this.reserveTimes = reserveTimes;
        this.reservationRecords = reservationRecords;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (reserveTimes != null && !reserveTimes.isEmpty()) {
            // only the schedule row is shown when there are no reservations
            if (reservationRecords == null || reservationRecords.isEmpty()) {
                return 1;
            }
            count ++;
        }
        if (reservationRecords == null || reservationRecords.isEmpty()) {
            count ++;
        } else {
            count += reservationRecords.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (reserveTimes == null || reserveTimes.isEmpty()) {
                if (reservationRecords == null || reservationRecords.isEmpty()) {
                    return 2;
                } else {
                    return 1;
                }
            } else {
                if (reservationRecords == null || reservationRecords.isEmpty()) {
                    return 3;
                } else {
                    return 0;
                }
            }
        } else {
            if (reservationRecords == null || reservationRecords.isEmpty()) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ScheduleViewHolder) {
            ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder) holder;
            // A new nested adapter is built on every bind, so the grid always reads the current
            // reserveTimes list and listener.
            BCTeacherListScheduleTimeAdapter adapter = new BCTeacherListScheduleTimeAdapter(context, reserveTimes, listener);
            scheduleViewHolder.getTimeList().setAdapter(adapter);
        } else if (holder instanceof ReservationViewHolder) {
            ReservationViewHolder reservationViewHolder = (ReservationViewHolder) holder;
            // the schedule row, when present, takes the first position
            int index = reserveTimes != null && !reserveTimes.isEmpty() ? position - 1 : position;
            // Example: with a schedule row, position 3 reads record 2; without one, position 3
            // reads record 3.
            ReservationRecordBean bean = reservationRecords.get(index);
            // Position 1 shows the spacer only when it is the first card under the schedule row;
            // without a schedule it is the second card and the spacer is hidden.
            if (position == 1) {
                reservationViewHolder.getSpaceView().setVisibility(reserveTimes != null && !reserveTimes.isEmpty() ? View.VISIBLE : View.GONE);
            }
            // The last row hides its spacer, except position 1, whose spacer was set just above.
            if (position != 1 && position == getItemCount() - 1) {
                reservationViewHolder.getSpaceView().setVisibility(View.GONE);
            }
            // The first pair of values is itemSpacing only on the first reservation, and the second
            // pair only on the last row; otherwise each is 0. With a schedule and 3 records (4 rows),
            // position 1 gets (s, s, 0, 0), position 2 gets zeros and position 3 gets (0, 0, s,
            // s).
            reservationViewHolder.getItemLayout().getHelper().setCornerRadius(
                    index == 0 ? itemSpacing : 0.0F,
                    index == 0 ? itemSpacing : 0.0F,
                    position == getItemCount() - 1 ? itemSpacing : 0.0F,
                    position == getItemCount() - 1 ? itemSpacing : 0.0F);
            // Rows strictly between position 1 and the last row get no spacer and square corners,
            // replacing the radii set just before.
            if (position > 1 && position < getItemCount() - 1) {
                reservationViewHolder.getSpaceView().setVisibility(View.GONE);
                reservationViewHolder.getItemLayout().getHelper().setCornerRadius(0.0F, 0.0F, 0.0F, 0.0F);
            }
            // Both timestamps go through DateFormatUtils.convert with the same pair of patterns
            // and are joined with a dash to form the card's time label.
            String startDate = DateFormatUtils.convert("HH:mm", "yyyy-MM-dd HH:mm:ss", bean.getStartDate());
            String endDate = DateFormatUtils.convert("HH:mm", "yyyy-MM-dd HH:mm:ss", bean.getEndDate());
            reservationViewHolder.getTimeText().setText(startDate + "-" + endDate);
            if (bean.getCourse() != null) {
                // Series courses load the snapshot with their own fallback image and put a fixed
                // drawable in coverV2. Other open types use another fallback and clear coverV2, so
                // a recycled card shows no leftover drawable.
                if (bean.getCourse().getOpenType() == eCourseOpenType.seriesCourses) {
                    AppContext.imageLoader.loadImage(bean.getCourse().snapshotUrl, reservationViewHolder.getCover(), R.drawable.img_opw_book_error);
                    reservationViewHolder.getCoverV2().setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_course_opw_course_bg_cover_phone));
                } else {
                    AppContext.imageLoader.loadImage(bean.getCourse().snapshotUrl, reservationViewHolder.getCover(), R.drawable.ls_course_default_bg);
                    reservationViewHolder.getCoverV2().setImageResource(0);
                }
                // The lecture-type badge gets a toPx(8) corner radius, a theme-tinted background
                // for offline lectures and a yellow one otherwise.
                reservationViewHolder.getLectureTypeText().setVisibility(View.VISIBLE);
                reservationViewHolder.getLectureTypeText().setText(bean.getCourse().lectureType.getTypeName());
                reservationViewHolder.getLectureTypeText().getHelper().setCornerRadius(AppContext.AppFlags.screenAdapter.get().toPx(8));
                if (bean.getCourse().lectureType.isOffline()) {
                    reservationViewHolder.getLectureTypeText().getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
                } else {
                    reservationViewHolder.getLectureTypeText().getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
                }
                reservationViewHolder.getCourseNameText().setText(bean.getCourse().title);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the layout, and both cover
                // views are cleared so a recycled card shows no earlier image.
                reservationViewHolder.getLectureTypeText().setVisibility(View.INVISIBLE);
                reservationViewHolder.getCourseNameText().setText("-");
                reservationViewHolder.getCover().setImageDrawable(null);
                reservationViewHolder.getCoverV2().setImageResource(0);
            }
            // The helper-booking tag needs both the flag and a known operator user; if either is
            // missing, the tag is hidden.
            if (bean.isHelpBooking() && bean.getReservationOperatorUser() != null) {
                reservationViewHolder.getTagText().setVisibility(View.VISIBLE);
            } else {
                reservationViewHolder.getTagText().setVisibility(View.GONE);
            }
            if (bean.getStudent() != null) {
                reservationViewHolder.getStudentText().setText(bean.getStudent().getShowName());
            } else {
                reservationViewHolder.getStudentText().setText("-");
            }
            if (bean.getReservationStatus() != null) {
                // Only reserved and cancelReserved show a status chip, whose text is the status's
                // own getTypeName(); every other status hides the chip and the cancel area.
                switch (bean.getReservationStatus()) {
                    case reserved:
                        reservationViewHolder.getStatusText().setVisibility(View.VISIBLE);
                        reservationViewHolder.getStatusText().setText(bean.getReservationStatus().getTypeName());
                        reservationViewHolder.getStatusText().setTextColor(ResourceUtils2.getColor(R.color.ls_color_passed_txt));
                        reservationViewHolder.getStatusText().getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_passed_bg));
                        // The cancel area stays INVISIBLE, keeping its space, unless
                        // ReserveStatusUtil.canCancel accepts the start date and lecture status.
                        reservationViewHolder.getCancelLayout().setVisibility(!ReserveStatusUtil.canCancel(bean.getStartDate(), bean.getLectureStatus()) ? View.INVISIBLE : View.VISIBLE);
                        reservationViewHolder.getTeacherCancelLayout().setVisibility(View.GONE);
                        break;
                    case cancelReserved:
                        reservationViewHolder.getStatusText().setVisibility(View.VISIBLE);
                        reservationViewHolder.getStatusText().setText(bean.getReservationStatus().getTypeName());
                        reservationViewHolder.getStatusText().setTextColor(ResourceUtils2.getColor(R.color.white));
                        reservationViewHolder.getStatusText().getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_bc_cancel_bg));
                        // A cancelled booking hides the cancel action but keeps its space, and
                        // shows the canceller row in its place.
                        reservationViewHolder.getCancelLayout().setVisibility(View.INVISIBLE);
                        reservationViewHolder.getTeacherCancelLayout().setVisibility(View.VISIBLE);
                        // A cancellation by the student shows a fixed string, and any other
                        // canceller shows their name. A dash is shown when either user is
                        // missing.
                        if (bean.getCancelReservationOperatorUser() != null && bean.getStudent() != null) {
                            SUser user = bean.getCancelReservationOperatorUser();
                            // The student's getID() must be non-null here, since equals is called
                            // on it.
                            if (bean.getStudent().getID().equals(user.getID())) {
                                reservationViewHolder.getTeacherNameText().setText(ResourceUtils2.getString(R.string.description_x_yuan));
                            } else {
                                reservationViewHolder.getTeacherNameText().setText(user.getShowName());
                            }
                        } else {
                            reservationViewHolder.getTeacherNameText().setText("-");
                        }
                        break;
                    default:
                        reservationViewHolder.getStatusText().setVisibility(View.INVISIBLE);
                        reservationViewHolder.getCancelLayout().setVisibility(View.INVISIBLE);
                        reservationViewHolder.getTeacherCancelLayout().setVisibility(View.GONE);
                        break;
                }
            }
            // Both listeners are set again on every bind, so a recycled card reports the bean it
            // now shows.
            reservationViewHolder.itemView.setOnClickListener(v -> onItemClick(bean, v));
            reservationViewHolder.getCancelLayout().setOnClickListener(v -> onTagClick(bean, v));
        } else if (holder instanceof EmptyViewHolder) {

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 3 both make a ScheduleViewHolder and differ only in layout, so each layout
        // must contain rv_time. Type 1 and any unknown type fall through to the reservation card.
        if (viewType == 0) {
            return new ScheduleViewHolder(LayoutInflater.from(context).inflate(R.layout.bc_item_teacher_list_v1, parent, false));
        } else if (viewType == 2) {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.bc_item_teacher_list_empty, parent, false));
        } else if (viewType == 3) {
            return new ScheduleViewHolder(LayoutInflater.from(context).inflate(R.layout.bc_item_teacher_list_v3, parent, false));
        } else {
            return new ReservationViewHolder(LayoutInflater.from(context).inflate(R.layout.bc_item_teacher_list_v2, parent, false));
        }
    }

    /**
     * Each tap is first passed to ClickTracker, then forwarded to the listener if one was given;
     * with a null listener, taps go no further.
     */
    private void onItemClick(ReservationRecordBean bean, View view) {
        ClickTracker.onClick(view);
        if (listener != null) {
            listener.onItemClick(bean);
        }
    }

    /**
     * Same flow as onItemClick, but reports the cancel-area tap through onTagClick.
     */
    private void onTagClick(ReservationRecordBean bean, View view) {
        ClickTracker.onClick(view);
        if (listener != null) {
            listener.onTagClick(bean);
        }
    }

    /**
     * Sets rv_time up once as a four-column grid; binding only swaps its adapter.
     */
    class ScheduleViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView timeList;

        public ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            timeList = itemView.findViewById(R.id.rv_time);
            timeList.setHasFixedSize(true);
            timeList.setLayoutManager(new GridLayoutManager(context, 4));
        }

        public RecyclerView getTimeList() {
            return timeList;
        }
    }

    /**
     * Looks up each card view once for each holder, so binding does no view searches. Every id
     * must exist in bc_item_teacher_list_v2, or the binder calls methods on a null view.
     */
    class ReservationViewHolder extends RecyclerView.ViewHolder {

        private RAutoConstraintLayout itemLayout;
        private RImageView cover;
        private RImageView coverV2;
        private TextView timeText;
        private RTextView lectureTypeText;
        private TextView courseNameText;
        private RTextView tagText;
        private TextView studentText;
        private RTextView statusText;
        private AutoLinearLayout cancelLayout;
        private AutoLinearLayout teacherCancelLayout;
        private TextView teacherNameText;
        private View spaceView;

        public ReservationViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.cl_item);
            cover = itemView.findViewById(R.id.iv_cover);
            coverV2 = itemView.findViewById(R.id.iv_cover_v2);
            timeText = itemView.findViewById(R.id.tv_time);
            lectureTypeText = itemView.findViewById(R.id.tv_lecture_type);
            courseNameText = itemView.findViewById(R.id.tv_course_name);
            tagText = itemView.findViewById(R.id.tv_tag);
            studentText = itemView.findViewById(R.id.tv_student);
            statusText = itemView.findViewById(R.id.tv_status);
            cancelLayout = itemView.findViewById(R.id.ll_cancel);
            teacherCancelLayout = itemView.findViewById(R.id.ll_teacher_cancel);
            teacherNameText = itemView.findViewById(R.id.tv_teacher_name);
            spaceView = itemView.findViewById(R.id.view_space);
        }

        public RAutoConstraintLayout getItemLayout() {
            return itemLayout;
        }

        public RImageView getCover() {
            return cover;
        }

        public RImageView getCoverV2() {
            return coverV2;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public RTextView getLectureTypeText() {
            return lectureTypeText;
        }

        public TextView getCourseNameText() {
            return courseNameText;
        }

        public RTextView getTagText() {
            return tagText;
        }

        public TextView getStudentText() {
            return studentText;
        }

        public RTextView getStatusText() {
            return statusText;
        }

        public AutoLinearLayout getTeacherCancelLayout() {
            return teacherCancelLayout;
        }

        public TextView getTeacherNameText() {
            return teacherNameText;
        }

        public View getSpaceView() {
            return spaceView;
        }

        public AutoLinearLayout getCancelLayout() {
            return cancelLayout;
        }
    }

    /**
     * Holds the placeholder layout, which has nothing to bind.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
