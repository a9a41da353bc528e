/*
 * Shows one scheduled lecture as a card in one of two visual styles. setSLectureData fills the
 * texts from an SLecture and resets a course_end tag on the open button to false. It then lets
 * ButtonContainer write the state text and button, picks the ongoing or waiting style, overrides
 * the state for a leave and binds the click handlers. The two style methods recolor every text and
 * swap backgrounds. Each style also sets one of the two tag icons by reservation and hides the
 * other, so at most one tag icon shows.
 */
package com.quanevan.tyty.inst.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.LectureApi;
import com.zhy.autolayout.AutoCardView;

import com.bumptech.glide.Glide;

import ta.ButtonContainer;

import xp.ResourceUtils2;

import y9.UserNameUtils;

public class SingleScheduleView extends RelativeLayout {

    private TextView courseTypeText;
    private TextView startTimeText;
    private TextView endTimeText;
    private ImageView timeIcon;
    private TextView timeLineText;
    private TextView courseNameText;
    private TextView classNameText;
    /**
     * Also carries a Boolean tag under R.id.course_end, which setSLectureData resets and
     * showWaitingStyle reads to choose the button look.
     */
    private ColorFilterTextView openText;
    private TextView stateText;
    private ImageView progressIcon;
    private ImageView tagIcon;
    private ImageView tagWhiteIcon;

    private ViewGroup parentLayout;
    private ViewGroup topBackground;

    private AutoCardView typeCard;

    public SingleScheduleView(Context context) {
        this(context, null);
    }

    public SingleScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout with this view as parent, so the lookups below find its children;
        // the views are fetched once here and reused on every call to setSLectureData.
        inflate(context, R.layout.single_schedule_view_layout, this);

        typeCard = findViewById(R.id.s_ac_type);
        courseTypeText = findViewById(R.id.tv_s_course_type);
        progressIcon = findViewById(R.id.iv_course_progress);
        stateText = findViewById(R.id.tv_s_state);
        startTimeText = findViewById(R.id.tv_start_time);
        endTimeText = findViewById(R.id.tv_end_time);
        courseNameText = findViewById(R.id.tv_s_course_name);
        classNameText = findViewById(R.id.tv_s_class_name);
        openText = findViewById(R.id.cf_tv_open);
        parentLayout = findViewById(R.id.acl_s_parent);
        timeIcon = findViewById(R.id.iv_time);
        timeLineText = findViewById(R.id.tv_time_line);
        topBackground = findViewById(R.id.top_kuang_bg);
        tagIcon = findViewById(R.id.iv_tag);
        tagWhiteIcon = findViewById(R.id.iv_tag_white);
    }

    /**
     * Light-on-dark look for a lecture in progress: the progress image is shown and loaded through
     * Glide, and the white tag follows the reservation flag.
     */
    private void showOngoingStyle(SLecture lecture) {
        progressIcon.setVisibility(VISIBLE);
        tagIcon.setVisibility(GONE);
        setTagRecordVisiable(lecture);
        Glide.with(getContext()).load(R.drawable.ls_main_page_today_course_progress).into(progressIcon);

        ResourceUtils2.setTextColor(courseTypeText, R.color.ls_main_page_course_start);
        ResourceUtils2.setTextColor(openText, R.color.ls_main_page_course_start);
        ResourceUtils2.setTextColor(startTimeText, R.color.ls_color_white);
        ResourceUtils2.setTextColor(endTimeText, R.color.ls_color_white);
        ResourceUtils2.setTextColor(timeLineText, R.color.ls_color_white);
        ResourceUtils2.setTextColor(courseNameText, R.color.ls_color_white);
        ResourceUtils2.setTextColor(classNameText, R.color.ls_color_8_alpha_white);
        ResourceUtils2.setTextColor(stateText, R.color.ls_color_white);

        ResourceUtils2.setBackground(parentLayout, R.drawable.ls_main_page_today_course_item_bg_large);
        ResourceUtils2.setBackground(openText, R.drawable.bg_main_page_course_start);

        typeCard.setCardBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_white));
        timeIcon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_today_schedule_time_icon_going));
        topBackground.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_round_10dp_t20_white));
    }


    /**
     * Dark-on-light look for any lecture not in progress, including finished ones; the progress
     * image is hidden and the normal tag follows the reservation flag.
     */
    private void showWaitingStyle(SLecture lecture) {
        progressIcon.setVisibility(GONE);
        tagWhiteIcon.setVisibility(GONE);
        setTagVisiable(lecture);

        ResourceUtils2.setTextColor(courseTypeText, R.color.ls_color_theme_blue);
        ResourceUtils2.setTextColor(startTimeText, R.color.ls_new_color_main);
        ResourceUtils2.setTextColor(endTimeText, R.color.ls_new_color_main);
        ResourceUtils2.setTextColor(timeLineText, R.color.ls_new_color_main);
        ResourceUtils2.setTextColor(courseNameText, R.color.ls_new_color_main);
        ResourceUtils2.setTextColor(classNameText, R.color.ls_new_color_assist);
        ResourceUtils2.setTextColor(stateText, R.color.ls_new_color_assist);

        ResourceUtils2.setBackground(parentLayout, R.drawable.list_item_r20_white);


        // setSLectureData sets this tag to false before updateLectureState, so it reads true only
        // if that call set it; a missing or non-Boolean tag counts as not over.
        Object object = openText.getTag(R.id.course_end);
        boolean isLessonOver = object != null && (object instanceof Boolean) && (boolean) object;

        // Example: tag true gives the place-text color on a transparent background, so the button
        // reads as plain text; false gives the blue color on the waiting background.
        if (!isLessonOver){
            ResourceUtils2.setTextColor(openText, R.color.ls_color_theme_blue);
            ResourceUtils2.setBackground(openText, R.drawable.bg_main_page_course_wait);
        }else {
            ResourceUtils2.setTextColor(openText, R.color.ls_color_course_place_text);
            ResourceUtils2.setBackground(openText, R.drawable.transparent_bg);
        }

        typeCard.setCardBackgroundColor(ResourceUtils2.getColor(R.color.ls_main_page_course_wait));
        timeIcon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_today_schedule_time_icon));
        topBackground.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_round_10dp_t20_dde8f7));
    }


    /**
     * Used only by the ongoing style, which also hides tagIcon, so only the white variant can show
     * there.
     */
    private void setTagRecordVisiable(SLecture lecture) {

        if (lecture.isReservationForTimeTable()) {
            tagWhiteIcon.setVisibility(VISIBLE);
        } else {
            tagWhiteIcon.setVisibility(GONE);
        }
    }


    /**
     * Used only by the waiting style, which hides tagWhiteIcon first.
     */
    private void setTagVisiable(SLecture lecture) {
        if (lecture.isReservationForTimeTable()) {
            tagIcon.setVisibility(VISIBLE);
        } else {
            tagIcon.setVisibility(GONE);
        }
    }

    /**
     * Binds a lecture to this view; the view can be rebound, so every text, color, visibility and
     * background it sets is written on each call.
     */
    public void setSLectureData(SLecture lecture) {


        // For a reservation, only the first reserved student is named. The name is shown only when
        // that list is non-null and non-empty; otherwise the text is cleared.
        if (lecture.isReservationForTimeTable()) {
            if (lecture.getReservationStudents() != null && !lecture.getReservationStudents().isEmpty())
                classNameText.setText(ResourceUtils2.getString(R.string.description_stu_sub) + UserNameUtils.getDisplayName(lecture.getReservationStudents().get(0)));
            else
                classNameText.setText("");
        } else
            classNameText.setText(ResourceUtils2.getString(R.string.description_szbj) + ":" + lecture.groupName);

        courseTypeText.setText(lecture.title);
        courseNameText.setText(lecture.title);
        LectureApi.showTimeRange(startTimeText, endTimeText, lecture.startTime, lecture.endTime);

        // Replaces the title written above, so courseTypeText shows the type name and only
        // courseNameText keeps the title.
        courseTypeText.setText(IntentUtils.getLectureTypeName(lecture.lectureType));

        // Clears any end flag left from an earlier binding; it must come before updateLectureState
        // and the style choice, which both act on this tag.
        openText.setTag(R.id.course_end, false);
        //计算课程状态
        ButtonContainer.updateLectureState(true, lecture, openText, stateText);

        // The style is chosen only after the state is computed, so the waiting style sees the
        // course_end flag set by updateLectureState.
        boolean isGoing = ButtonContainer.isLectureGoing(lecture);
        if (isGoing) {
            showOngoingStyle(lecture);
        } else {
            showWaitingStyle(lecture);
        }
        //请假时，状态显示——已请假
        boolean leave = lecture.lectureUserStatus == eLectureStatus.leave;
        // Runs after updateLectureState and the style, so for a leave it replaces the state text
        // computed there while keeping the style's colors.
        if (leave) {
            stateText.setText(ResourceUtils2.getString(R.string.description_already_leave));
        }
        // Handlers are bound last, after the texts and style are in place.
        ButtonContainer.bindItemClick(parentLayout, lecture, getContext());
        ButtonContainer.bindOpenButton(openText, lecture, getContext());
    }
}
