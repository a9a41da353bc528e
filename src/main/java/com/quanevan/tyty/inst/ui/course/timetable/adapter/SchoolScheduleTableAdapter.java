/*
 * Renders one schedule row per SLecture. Each row shows the cover, type badge, title, time range,
 * teacher and class or reservation student, plus an action button and a time-status text that
 * depend on the lecture's state. onBindViewHolder fills the fixed fields and calls bindStatus,
 * which uses LectureApi.getStatus to choose among the finished, ongoing and not-started binders.
 * Lectures that are not started, are on today's date and are starting soon get a per-holder
 * CountDownTimer that updates the countdown every second and switches the display when the start
 * is reached. Each such timer is also kept in a shared SparseArray so cancelTimers can stop them
 * all. Clicks are passed to a LectureActionListener, and the action button goes through
 * LectureApi.handleAction.
 */
package com.quanevan.tyty.inst.ui.course.timetable.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.LectureApi;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.zhy.autolayout.custom.RAutoLinearLayout;

import imageloader.ImageLoader2;

import roles.RoleTextFormatter;

import java.util.List;

import tracking.ClickTracker;

import time.ServerTime;

import resource.ResourceUtils2;

import username.UserNameUtils;

public class SchoolScheduleTableAdapter extends RecyclerView.Adapter<SchoolScheduleTableAdapter.ScheduleViewHolder> {

    private BaseActivity activity;
    /**
     * Held by reference, not copied, so the caller must notify the adapter after changing this
     * list.
     */
    private List<SLecture> lectures;
    private LectureActionListener listener;
    /**
     * Keyed by the holder's action button hashCode, so rebinding the same holder puts its new
     * timer under the same key in place of the old one.
     */
    private SparseArray<CountDownTimer> timers; // 存储倒计时

    public SchoolScheduleTableAdapter(BaseActivity activity, List<SLecture> lectures, LectureActionListener listener) {
        this.activity = activity;
        this.lectures = lectures;
        this.listener = listener;
        this.timers = new SparseArray<>();
    }
    ///////////////////////
    // 课程的展示状态逻辑
    // 区分是否结束
    // 不同角色，按钮不同，状态不同
    // 可用时间内，进行到不同状态
    ///////////////////////

    private void updateReservationTag(ScheduleViewHolder holder, SLecture lecture) {
        if (lecture.isReservationForTimeTable()) {
            holder.getTagIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getTagIcon().setVisibility(View.GONE);
        }
    }

    // 绑定状态标签
    private void bindStatus(ScheduleViewHolder holder, final SLecture lecture, int position) {
        // A recycled holder may still be running a countdown for the lecture it showed before;
        // without cancelling it, the old timer would keep writing into the reused views.
        if (holder.getCountDownTimer() != null) {
            holder.getCountDownTimer().cancel();
        }
        // 获取课程状态
        eLectureStatus state = LectureApi.getStatus(lecture);

        // Only these three states are handled; any other status leaves the button, icons and texts
        // as the last binding set them.
        switch (state) {
            case done:
                bindFinished(holder, lecture);
                break;
            case doing:
                bindOngoing(holder, lecture);
                break;
            case not_start:
                bindNotStarted(holder, lecture, position);
                break;
        }
    }

    /**
     * For online lectures the button is shown to everyone. For offline lectures it is shown only
     * when the session is a teacher. The text is button_course_x_ke for assistants and
     * button_course_s_ke otherwise. The countdown also calls this method when an offline lecture
     * reaches its start.
     */
    private void bindOngoing(ScheduleViewHolder holder, SLecture lecture) {
        // status
        holder.getStatusLayout().setVisibility(View.GONE);
        // button
        if (lecture.isOnline()) {
            holder.getActionButton().setText(ResourceUtils2.getString(RoleTextFormatter.isAssistant(lecture)? R.string.button_course_x_ke : R.string.button_course_s_ke));
            holder.getActionButton().setVisibility(View.VISIBLE);
        } else {
            if (AppContext.AppSession.isTeacher()) {
                holder.getActionButton().setText(ResourceUtils2.getString(RoleTextFormatter.isAssistant(lecture)? R.string.button_course_x_ke : R.string.button_course_s_ke));
                holder.getActionButton().setVisibility(View.VISIBLE);
            } else {
                holder.getActionButton().setVisibility(View.GONE);
            }
        }
        // icon
        holder.getGifIcon().setVisibility(View.VISIBLE);
        // The image is loaded only while the activity is alive, so a row bound during teardown
        // does not start a load.
        if (activity != null && !activity.isFinishing()) {
            ImageLoader2.with(activity).load(R.drawable.ls_main_page_today_course_progress_grey).into(holder.getGifIcon());
        }
        // text
        holder.getTimeStatusText().setVisibility(View.VISIBLE);
        holder.getTimeStatusText().setText(ResourceUtils2.getString(R.string.description_zzsk));
    }

    private void bindFinished(ScheduleViewHolder holder, SLecture lecture) {
        holder.getGifIcon().setVisibility(View.GONE);
        // Playback needs both the app-wide flag and a recorded video. If either is missing, the
        // status area is hidden.
        if (AppContext.AppFlags.recordPlaybackEnabled && lecture.hasRecordVideo()) {
            //回放
            holder.getStatusLayout().setVisibility(View.VISIBLE);
            holder.getStatusIcon().setVisibility(View.VISIBLE);
            holder.getStatusIcon().setImageResource(R.drawable.icon_play_alpha);
            holder.getStatusText().setText(ResourceUtils2.getString(R.string.description_kthf));
            holder.getStatusLayout().setOnClickListener((v) -> onPlayClick(lecture, holder, v));

        } else {
            holder.getStatusLayout().setVisibility(View.GONE);
            holder.getStatusIcon().setVisibility(View.GONE);
            holder.getStatusIcon().setImageDrawable(null);
            holder.getStatusText().setText(ResourceUtils2.getString(R.string.description_yjs));
            // The click listener is cleared so that a recycled row which once showed a playback
            // lecture does not keep opening that lecture.
            holder.getStatusLayout().setOnClickListener(null);
        }
        // text
        holder.getTimeStatusText().setVisibility(View.VISIBLE);
        holder.getTimeStatusText().setText(ResourceUtils2.getString(R.string.description_yjs));
        // Button text, visibility and state for finished lectures are decided entirely by
        // LectureApi.
        LectureApi.bindFinishedButton(lecture, holder.getActionButton());
    }

    /**
     * Sets the button by role and by whether lecture.isStartTime holds for the current server
     * time. An assistant teacher sees button_course_x_ke only inside that window and no button
     * otherwise. The main teacher always sees the button, with button_course_s_ke inside the
     * window and button_course_b_ke outside it. A student sees button_yu_x outside the window;
     * inside it, online lectures show button_course_s_ke and offline lectures hide the button.
     */
    private void bindNotStarted(ScheduleViewHolder holder, SLecture lecture, int position) {
        // status
        holder.getStatusLayout().setVisibility(View.GONE);
        // icon
        holder.getGifIcon().setVisibility(View.GONE);
        // button
        if (AppContext.AppSession.isTeacher()) {
            if (RoleTextFormatter.isAssistant(lecture)) {
                // 课程助教，教师都是点课
                if (lecture.isStartTime(ServerTime.currentTime(), 10)) {
                    holder.getActionButton().setText(ResourceUtils2.getString(R.string.button_course_x_ke));
                    holder.getActionButton().setVisibility(View.VISIBLE);
                } else {
                    holder.getActionButton().setVisibility(View.GONE);
                }
            } else {
                // 课程的实际老师
                holder.getActionButton().setVisibility(View.VISIBLE);
                if (lecture.isStartTime(ServerTime.currentTime(), 10)) {
                    holder.getActionButton().setText(ResourceUtils2.getString(R.string.button_course_s_ke));
                } else {
                    holder.getActionButton().setText(ResourceUtils2.getString(R.string.button_course_b_ke));
                }
            }
        } else {
            if (lecture.isStartTime(ServerTime.currentTime(), 10)) {
                // 学生端的状态特殊，如果是在线课，就显示上课
                if (lecture.isOnline()) {
                    // 学生端上在线课
                    holder.getActionButton().setText(ResourceUtils2.getString(R.string.button_course_s_ke));
                    holder.getActionButton().setVisibility(View.VISIBLE);
                } else {
                    // 学生端上线下课-隐藏按钮
                    holder.getActionButton().setVisibility(View.GONE);
                }
            } else {
                holder.getActionButton().setText(ResourceUtils2.getString(R.string.button_yu_x));
                holder.getActionButton().setVisibility(View.VISIBLE);
            }
        }

        // check the class is today
        if (DateUtils.dateTimeFormat.isSameDay(lecture.startDateTime, AppContext.Session.clock.currentTimeMillisText())) {
            holder.getTimeStatusText().setVisibility(View.VISIBLE);
            if (LectureApi.isStartingSoon(lecture.startDateTime)) {
                // The flag is reset so the first tick of the new timer re-evaluates it from
                // scratch.
                holder.setReminderFlag(null);
                // Runs for up to 24 h (86,400,000 ms) and ticks every 1,000 ms. The tick ignores
                // millisUntilFinished and recomputes the time left from lecture.startDateTime, so
                // the text follows the real start time.
                holder.setCountDownTimer(new CountDownTimer(24L * 60 * 60 * 1000, 1000) {
                    @Override
                    public void onFinish() {
                        holder.setReminderFlag(null);
                        holder.getCountDownTimer().cancel();
                        if (lecture.isOnline()) {
                            holder.getTimeStatusText().setText(ResourceUtils2.getString(R.string.description_wks));
                        } else {
                            bindOngoing(holder, lecture);
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        holder.setRemainingMillis(DateUtils.getTimeUntil(lecture.startDateTime));
                        if (holder.getReminderFlag() == null) {
                            // On the first tick the flag records whether fewer than 10 whole
                            // minutes remain. With integer division, 599,999 ms gives 9, so the
                            // flag is true; 900,000 ms gives 15, so it is false.
                            holder.setReminderFlag((holder.getRemainingMillis() / (1000 * 60)) < 10);
                        } else if (((holder.getRemainingMillis() / (1000 * 60)) < 10) && !holder.getReminderFlag()) {
                            holder.setReminderFlag(true);
                        } else if (holder.getRemainingMillis() == 0) {
                            holder.setReminderFlag(null);
                            holder.getCountDownTimer().cancel();
                            if (lecture.isOnline()) {
                                holder.getTimeStatusText().setText(ResourceUtils2.getString(R.string.description_wks));
                            } else {
                                bindOngoing(holder, lecture);
                            }
                        }
                        // Skipped at zero so the text just set by the branch above is not
                        // overwritten with a zero countdown.
                        if (holder.getRemainingMillis() != 0) {
                            holder.getTimeStatusText().setText(DateUtils.formatCountdownSpanWithContext(activity, holder.getRemainingMillis()));
                        }
                    }
                });
                holder.getCountDownTimer().start();
                // Registered so that cancelTimers can stop it even after the holder has been
                // recycled.
                timers.put(holder.getActionButton().hashCode(), holder.getCountDownTimer());
            } else {
                // class will start later
                holder.getTimeStatusText().setText(ResourceUtils2.getString(R.string.description_wks));
            }
        } else {
            if (lecture.isOnline()) {
                holder.getTimeStatusText().setText(ResourceUtils2.getString(R.string.description_wks));
            } else {
                bindOngoing(holder, lecture);
            }
        }
    }

    /**
     * Records the click first, then passes the status area view to the listener so the listener
     * can anchor to it.
     */
    private void onPlayClick(SLecture lecture, ScheduleViewHolder holder, View v) {
        ClickTracker.onClick(v);
        if (listener != null) {
            listener.onPlayClick(lecture, holder.getStatusLayout());
        }
    }

    private void onActionClick(SLecture lecture, ScheduleViewHolder holder, View v) {
        ClickTracker.onClick(v);
        // The third argument tells LectureApi whether the user's own status for this lecture is
        // leave. Each callback forwards to the listener only when a listener was supplied.
        LectureApi.handleAction(lecture, holder.getActionButton(), lecture.lectureUserStatus == eLectureStatus.leave, new LectureApi.ActionCallback() {
            @Override
            public void onEnter() {
                if (listener != null) { listener.onLectureEnter(lecture); }
            }

            @Override
            public void onSelect() {
                if (listener != null) { listener.onLectureSelected(lecture); }
            }

            @Override
            public void onCancel() {
                if (listener != null) { listener.onLectureCancel(lecture); }
            }

            @Override
            public void onReplay() {
                if (listener != null) { listener.onLectureReplay(lecture); }
            }

            @Override
            public void onButtonClick() {
                if (listener != null) { listener.onLectureButtonClick(lecture, holder.getActionButton()); }
            }
        });
    }

    private void onItemClick(SLecture lecture, View v) {
        ClickTracker.onClick(v);
        if (listener != null) {
            listener.onLectureDetail(lecture);
        }
    }

    // 加载View
    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ScheduleViewHolder(LayoutInflater.from(activity).inflate(R.layout.course_item_school_schedule_table, parent, false));
    }

    /**
     * Besides the looked-up views, each holder carries its own countdown state: the running timer,
     * the last computed milliseconds until start, and the reminder flag that the tick logic reads
     * and writes.
     */
    static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private RImageView coverImage;          // 课程封面图
        private RImageView coverImageV2;        // 课程封面图
        private RAutoLinearLayout statusLayout; // 状态栏
        private ImageView statusIcon;           // 状态Icon
        private TextView statusText;            // 状态文字
        private RTextView typeText;             // 课程类型文字
        private TextView nameText;              // 课程名称
        private TextView timeRangeText;         // 课程时间范围
        private ImageView gifIcon;              // 动画
        private TextView timeStatusText;        // 课程开课状态
        private TextView classIconText;              // 排课类型
        private TextView teacherText ;          // 老师名字
        private TextView classText;             // 班级名字
        private RTextView actionButton;         // 课程动作按钮
        private ImageView tagIcon;              // 标签
        private CountDownTimer countDownTimer;
        private long remainingMillis;
        /**
         * Has three states: null means not yet evaluated for the current timer, and true or false
         * says whether fewer than 10 minutes were left.
         */
        private Boolean reminderFlag;

        public ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            remainingMillis = 0L;
            reminderFlag = null;
            coverImage = itemView.findViewById(R.id.iv_cover);
            coverImageV2 = itemView.findViewById(R.id.iv_cover_v2);
            statusLayout = itemView.findViewById(R.id.ll_lecture_status);
            statusIcon = itemView.findViewById(R.id.iv_lecture_status);
            statusText = itemView.findViewById(R.id.tv_lecture_status);
            typeText = itemView.findViewById(R.id.tv_lecture_type);
            nameText = itemView.findViewById(R.id.tv_course_name);
            timeRangeText = itemView.findViewById(R.id.tv_start_and_end);
            gifIcon = itemView.findViewById(R.id.iv_gif);
            timeStatusText = itemView.findViewById(R.id.tv_lecture_time_status);
            teacherText = itemView.findViewById(R.id.tv_teacher);
            classText = itemView.findViewById(R.id.tv_class);
            actionButton = itemView.findViewById(R.id.tv_btn);
            tagIcon = itemView.findViewById(R.id.iv_tag);
            classIconText = itemView.findViewById(R.id.iv_class);
        }

        public CountDownTimer getCountDownTimer() {
            return countDownTimer;
        }

        public TextView getClassIconText() { return classIconText; }

        public ImageView getTagIcon() {
            return tagIcon;
        }

        public RImageView getCoverImage() {
            return coverImage;
        }

        public RImageView getCoverImageV2() { return coverImageV2; }

        public ImageView getGifIcon() {
            return gifIcon;
        }

        public ImageView getStatusIcon() {
            return statusIcon;
        }

        public Boolean getReminderFlag() {
            return reminderFlag;
        }

        public RAutoLinearLayout getStatusLayout() {
            return statusLayout;
        }

        public long getRemainingMillis() {
            return remainingMillis;
        }

        public RTextView getActionButton() {
            return actionButton;
        }

        public TextView getClassText() {
            return classText;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getStatusText() {
            return statusText;
        }

        public TextView getTimeStatusText() {
            return timeStatusText;
        }

        public RTextView getTypeText() {
            return typeText;
        }

        public TextView getTimeRangeText() {
            return timeRangeText;
        }

        public TextView getTeacherText() {
            return teacherText;
        }

        public void setCountDownTimer(CountDownTimer countDownTimer) {
            this.countDownTimer = countDownTimer;
        }

        public void setReminderFlag(Boolean reminderFlag) {
            this.reminderFlag = reminderFlag;
        }

        public void setRemainingMillis(long remainingMillis) {
            this.remainingMillis = remainingMillis;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        SLecture lecture = lectures.get(position);
        // Copies lectureId into id on the shared model object each time the row is bound.
        lecture.id = lecture.lectureId;
        //更新状态
        bindStatus(holder, lecture, position);
        // 样式
        updateReservationTag(holder, lecture);
        if (lecture.isReservationForTimeTable()) {
            holder.getClassIconText().setText(ResourceUtils2.getString(R.string.description_stu_sub));
        } else {
            holder.getClassIconText().setText(ResourceUtils2.getString(R.string.description_class_sub));
        }
        if (lecture.getOpenType() == eCourseOpenType.seriesCourses) {
            AppContext.imageLoader.display(lecture.snapshotUrl, holder.getCoverImage(), R.drawable.img_opw_book_error);
            // Series courses get an extra cover overlay drawable, and other courses have it
            // cleared, so a recycled row never keeps another lecture's overlay.
            holder.getCoverImageV2().setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_course_opw_course_bg_cover_phone));
        } else {
            AppContext.imageLoader.display(lecture.snapshotUrl, holder.getCoverImage(), R.drawable.ls_course_default_bg);
            holder.getCoverImageV2().setImageResource(0);
        }
        if (lecture.lectureType != null) {
            holder.getTypeText().setVisibility(View.VISIBLE);
            holder.getTypeText().setText(lecture.lectureType.getTypeName());
            // The corner radius of 8 is passed through the app's layout scale, so it follows the
            // screen scaling instead of being a fixed pixel value.
            holder.getTypeText().getHelper().setCornerRadius(AppContext.AppFlags.layoutScale.getInstance().scale().scale(8));
            if (eLectureType.offline.equals(lecture.lectureType)) {
                holder.getTypeText().getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
            } else {
                holder.getTypeText().getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
            }
            holder.getTypeText().setTextColor(ResourceUtils2.getColor(R.color.white));
        } else {
            // INVISIBLE, not GONE, so the badge's space stays and the rest of the row does not
            // shift.
            holder.getTypeText().setVisibility(View.INVISIBLE);
        }
        holder.getNameText().setText(lecture.title);
        // Both ends take their date from startDateTime and combine it with startTime or endTime.
        String startTime = LectureApi.combineDateTime(lecture.startDateTime, lecture.startTime);
        String endTime = LectureApi.combineDateTime(lecture.startDateTime, lecture.endTime);
        holder.getTimeRangeText().setText(LectureApi.formatTimeRange(startTime, endTime));
        // When there is no teacher the text is set to empty, so a recycled row does not show the
        // previous teacher's name.
        holder.getTeacherText().setText(lecture.teacher != null ? lecture.teacher.getShowName() : "");
        // 如果课程是预排课程的话显示预排学员
        if (lecture.isReservationForTimeTable()) {
            if (lecture.getReservationStudents() != null && !lecture.getReservationStudents().isEmpty()) {
                // Shows only the first reservation student. Without any, the class text is cleared.
                holder.getClassText().setText(UserNameUtils.getDisplayName(lecture.getReservationStudents().get(0)));
            } else {
                holder.getClassText().setText("");
            }
        } else {
            // With no group name list, the single group title is shown, or empty text if the title
            // is empty.
            if (lecture.groupNameList == null || lecture.groupNameList.isEmpty()) {
                holder.getClassText().setText(TextUtils.isEmpty(lecture.groupTitle) ? "" : lecture.groupTitle);
            } else {
                // With several groups, the count comes from groupIds rather than groupNameList;
                // for example, 3 ids format the resource string with 3.
                holder.getClassText().setText(String.format(ResourceUtils2.getString(R.string.description_class_count_android), lecture.groupIds.size()));
            }
        }
        // 按钮动作
        holder.getActionButton().setOnClickListener((v) -> onActionClick(lecture, holder, v));
        holder.itemView.setOnClickListener((v) -> onItemClick(lecture, v));
    }

    @Override
    public int getItemCount() {
        return lectures.size();
    }

    // 取消所有的倒计时
    public void cancelTimers() {
        if (timers == null) {
            return;
        }
        int size = timers.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = timers.get(timers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Receives every user action from a row. All calls made by this adapter are skipped when no
     * listener was given.
     */
    public interface LectureActionListener {
        void onLectureSelected(SLecture lecture);
        void onLectureReplay(SLecture lecture);
        void onLectureDetail(SLecture lecture);
        void onPlayClick(SLecture lecture, View view);
        void onLectureEnter(SLecture lecture);
        void onLectureCancel(SLecture lecture);
        void onLectureButtonClick(SLecture lecture, View view);
    }

}
