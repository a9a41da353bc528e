/*
 * Binds each SLecture to an item_course_history row. Most of the bound values come from the
 * lecture itself. The date header is hidden when the row's start date matches the previous row's,
 * so lectures on the same day fall under one header. showRecordEntry shows a playback entry only
 * for lectures whose time has passed and that have recorded video. Tapping it plays the single
 * record, or opens a menu with one entry per record. The comment button opens RemarkActivity
 * through the activity given to the constructor, while menus and playback use the adapter's
 * mContext cast to an Activity type.
 */
package com.quanevan.tyty.inst.ui.course;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.tools.DateFormatter;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.TextRoundProgress;
import com.quanevan.tyty.inst.ui.course.remark.RemarkActivity;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import datetime.DateTimeUtils;
import m7.VideoPlayerListener;
import tracking.ClickTracker;
import layout.LayoutSelector;
import resource.ResourceUtils2;
import user.UserNameUtils;

/**
 * 历史回顾课程列表适配器
 */
public class HistoryCourseAdapter extends BaseQuickAdapter<SLecture, BaseViewHolder> {

    /**
     * Used only to open RemarkActivity; the rest of the code uses mContext.
     */
    private final BaseActivity activity;

    public HistoryCourseAdapter(BaseActivity activity) {
        super(R.layout.item_course_history);
        this.activity = activity;
    }

    /**
     * Also used from outside the adapter. The listener is set again on each bind because views are
     * recycled.
     */
    public void showRecordEntry(SLecture course, View recordUi) {
        boolean isPlayRecordTime = false;
        if (course != null) {
            // Playable when the lecture is done, or when it has started and isStartingSoon is
            // false. For example, a diffMillis of 1,800,000 gives 1800 s and 30 minutes, which is
            // not below 30, so the entry can show. A diff of 1,799,999 ms gives about 29.99
            // minutes, so it cannot.
            if (course.lectureStatus == eLectureStatus.done || (course.lectureStatus != eLectureStatus.not_start && !isStartingSoon(course.endTime))) {
                isPlayRecordTime = true;
            }
        }
        // A null course leaves the flag false, so && stops before hasRecordVideo is called on it.
        if (AppContext.AppFlags.recordPlaybackEnabled && isPlayRecordTime && course.hasRecordVideo()) {
            recordUi.setVisibility(View.VISIBLE);
            recordUi.setOnClickListener(v -> onVideoClick(course, recordUi, v));
        } else {
            recordUi.setVisibility(View.GONE);
        }
    }

    private boolean isStartingSoon(String endTime) {
        // diffMillis is converted from ms to seconds and then to minutes before it is compared
        // with 30.
        return (DateTimeUtils.diffMillis(getServerTime(), endTime, GlobalConfig.instance.defaultTimeZone) / 1000.0 / 60) < 30;
    }

    private void onVideoClick(SLecture course, View anchorView, View view) {
        ClickTracker.onClick(view);
        // With exactly one record, it plays at once. Any other size builds a menu labelled with a
        // string plus a 1-based index. For 3 records the labels end in 1, 2 and 3, and tapping
        // position 1 plays records.get(1).
        if (course.records.size() == 1) {
            playVideo(course.records.get(0).videoUrl);
        } else {
            SheetMenuBuilder sheetMenu_builder = new SheetMenuBuilder();

            final List<String> items = new ArrayList<>();
            for (int i = 0; i < course.records.size(); i++) {
                items.add(ResourceUtils2.getString(R.string.button_s_pin) + (i + 1));
            }
            sheetMenu_builder.setItems(items,
                    false, (parent, view1, position, id) -> onRecordItemClick(course, parent, view1, position, id));

            // The cast needs mContext to be an Activity. The offset and the y position are scaled
            // through the app's scaler.
            sheetMenu_builder.build((Activity) mContext, anchorView)
                    .setWidth(180)
                    .setOffset(AppContext.AppFlags.scaler.horizontal().px(10))
                    .setStyle(LSSheetMenu.Style.itemStyle)
                    .setOnDismiss(HistoryCourseAdapter::onSheetDismiss)
                    .show(0, AppContext.AppFlags.scaler.vertical().px(265));
        }
    }

    private static void onSheetDismiss() {
    }

    private void onRecordItemClick(SLecture course, AdapterView parent, View view, int position, long id) {
        ClickTracker.onItemClick(parent, view, position, id);
        playVideo(course.records.get(position).videoUrl);
    }

    private void playVideo(String videoUrl) {
        // The listener only defers to its parent's onCompletion.
        TxVideoPLayerActivity.startWithUrl((BaseActivity) mContext, videoUrl, "", new VideoPlayerListener() {
            @Override
            public void onCompletion() {
                super.onCompletion();
            }
        });
    }

    /** The server's now, as "yyyy-MM-dd HH:mm:ss". */
    public String getServerTime() {
        return AppContext.session.clock.currentTimeMillisText();
    }

    private void bindTag(BaseViewHolder holder,SLecture item) {
        if (item.isReservation()) {
            holder.setVisible(R.id.iv_tag, true);
        } else {
            holder.setVisible(R.id.iv_tag, false);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, SLecture item) {
        // The record entry is bound first and does not depend on the header logic below.
        showRecordEntry(item, holder.getView(R.id.cl_record_live));

        bindTag(holder,item);

        // 处理日期显示
        String date = new DateFormatter(false).format(DateUtils.dateFormat, item.startTime, true);
        // Keeps the text before a newline is inserted, because the comparison with the previous
        // row must use the unchanged format.
        String rawDate = date;
        // When the text contains "年", a newline is inserted just after it, which puts the year on
        // its own line above the rest.
        if (!TextUtils.isEmpty(date) && date.contains("年")) {
            StringBuilder sb = new StringBuilder(date);
            sb.insert(date.indexOf("年") + 1, "\n");
            date = sb.toString();
        }
        // 设置基本信息
        holder.setText(R.id.course_data, date);
        holder.setText(R.id.course_week, DateUtils.getWeekdayOfDate(item.startTime));

        ImageView ivLessonFirst = (ImageView) holder.getView(R.id.iv_lesson_first);
        ImageView ivLesson = (ImageView) holder.getView(R.id.iv_lesson);
        // The previous row's start time is formatted the same way as this row's. If this is not
        // the first row and the two texts are equal, the date and weekday are hidden.
        if (holder.getLayoutPosition() != 0 && TextUtils.equals(rawDate,
                new DateFormatter(false).format(DateUtils.dateFormat, getData().get(holder.getLayoutPosition() == 0 ? 0 : holder.getLayoutPosition() - 1).startTime, true))) {
            // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned.
            ivLessonFirst.setVisibility(View.INVISIBLE);
            ivLesson.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.course_data, false);
            holder.setVisible(R.id.course_week, false);
        } else {
            ivLessonFirst.setVisibility(View.VISIBLE);
            ivLesson.setVisibility(View.INVISIBLE);
            holder.setVisible(R.id.course_data, true);
            holder.setVisible(R.id.course_week, true);
        }

        holder.setText(R.id.course_time, LectureApi.formatTimeRange(item.startTime, item.endTime));

        // 设置封面图片
        RoundImageView ivCover = (RoundImageView) holder.getView(R.id.iv_cover);
        eCourseOpenType openType = item.getOpenType();
        // Series courses load the snapshot with an error drawable and a cover background. Other
        // lectures are center-cropped, have their background cleared and use a default image
        // chosen by LayoutSelector.
        if (openType == eCourseOpenType.seriesCourses) {
            AppContext.imageLoader.load(item.snapshotUrl, ivCover, R.drawable.img_opw_book_error);
            ResourceUtils2.setBackground(ivCover, R.drawable.ls_course_opw_course_bg_cover_phone);
        } else {
            ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivCover.setBackground(null);
            AppContext.imageLoader.load(item.snapshotUrl, ivCover, LayoutSelector.select(R.drawable.ls_course_default_bg,
                    R.drawable.ls_course_default_bg_portrait));
        }

        // 设置状态和样式
        holder.setText(R.id.course_status, item.lectureStatus.getStatusString());

        RTextView rTextView = (RTextView) holder.getView(R.id.course_style);
        rTextView.getHelper().setCornerRadius(AppContext.AppFlags.scaler.vertical().pxFloat(8));
        // Online lectures get a yellow badge and all others the theme colour at 80.
        if (item.isOnline()) {
            rTextView.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
        } else {
            rTextView.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
        }
        holder.setText(R.id.course_style, IntentUtils.getLectureTypeName(item.lectureType));

        TextView tvTitle = (TextView) holder.getView(R.id.title);
        // Series courses prefer courseTitle and fall back to title; other lectures do the reverse.
        if (item.getOpenType() == eCourseOpenType.seriesCourses) {
            tvTitle.setText(!TextUtils.isEmpty(item.courseTitle) ? item.courseTitle : item.title);
        } else {
            tvTitle.setText(!TextUtils.isEmpty(item.title) ? item.title : item.courseTitle);
        }
        // Timetable reservations show the first reserved student's name, or an empty string when
        // there is none. Every other lecture shows groupName.
        if (item.isReservationForTimeTable()) {
            if (item.getReservationStudents() != null && !item.getReservationStudents().isEmpty()) {
                holder.setText(R.id.course_class_name, UserNameUtils.getDisplayName(item.getReservationStudents().get(0)));
            } else {
                holder.setText(R.id.course_class_name, "");
            }
        } else {
            holder.setText(R.id.course_class_name, item.groupName);
        }
        SUser showtea = item.teacher;
        // For foreign_teacher_offline lectures that have a foreignTeacher, that teacher's name is
        // shown instead of teacher.
        if (item.lectureType == eLectureType.foreign_teacher_offline && item.foreignTeacher != null) {
            showtea = item.foreignTeacher;
        }
        String teacherName = UserNameUtils.getDisplayName(showtea);
        holder.setText(R.id.course_teacher_name, teacherName);

        TextRoundProgress progressAttendance = (TextRoundProgress) holder.getView(R.id.progress_attendance);
        progressAttendance.setProgressColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        progressAttendance.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        // An integer percentage with a guard against a zero student count. For example, 7 attended
        // out of 9 gives 700 / 9 = 77.
        progressAttendance.animateTo(item.sdutentNumber == 0 ? 0 : (item.attendanceNumber * 100) / item.sdutentNumber);

        TextRoundProgress progressCourseComment = (TextRoundProgress) holder.getView(R.id.progress_comment);
        progressCourseComment.setProgressColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        progressCourseComment.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        // The same calculation, using finishStudentNum in place of attendance.
        progressCourseComment.animateTo(item.sdutentNumber == 0 ? 0 : (item.finishStudentNum * 100) / item.sdutentNumber);

        TextView btCourseComment = (TextView) holder.getView(R.id.button_course_comment);
        LectureApi.bindCommentButton(item, btCourseComment);
        // The listener is replaced on each bind so that a recycled row opens the lecture it now
        // shows.
        btCourseComment.setOnClickListener(v -> onCommentClick(item, v));

        ImageView ivLabelClass = (ImageView) holder.getView(R.id.iv_label_class);
        // Timetable reservations get the member icon; every other lecture gets the class label.
        if (item.isReservationForTimeTable()) {
            ivLabelClass.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_bc_memeber));
        } else {
            ivLabelClass.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.icon_lable_class));
        }
    }

    private void onCommentClick(SLecture course, View view) {
        ClickTracker.onClick(view);
        RemarkActivity.startRemark(activity, course);
    }

}
