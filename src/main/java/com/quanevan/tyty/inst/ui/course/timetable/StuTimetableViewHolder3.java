/*
 * Inflates the student timetable card layout and looks up its views once, exposing them as public
 * fields for the code that fills each card. Only two views get content here: the class label
 * receives a fixed string and the button container starts hidden. Whether the navigation link or
 * the placeholder is bound depends on AppConfig.isNavigationEnabled(); the other field stays null,
 * so code using them must check.
 */
package com.quanevan.tyty.inst.ui.course.timetable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import resource.ResourceUtils2;

public class StuTimetableViewHolder3 extends ViewHolderBase {
    public ViewGroup cardContainer;// 课程卡片
    public AutoLinearLayout classContainer;// 班级信息区域
    public LinearLayout lectureStatusLayout;// 出勤状态
    public ImageView coverImage;// 封面
    public RImageView coverOverlayImage;// overlay
    public TextView periodText;// 时段
    public ImageView lectureStatusIcon;// 出勤状态
    public TextView titleText;// 课程名称
    public TextView subTitleText;// 副标题
    public TextView teacherText;// 老师名
    public TextView assistantTeacherText;// 助教名称
    public TextView classText;// 班级名
    public RTextView lessonFlagText;// 小节

    public ImageView tagIcon;// 标签
    /**
     * Label image, bound from iv_label.
     */
    public ImageView labelIcon;
    public View liveReviewFlag;// 直播/录播标签竖条
    public ImageView clockIcon;// 上课时间
    public TextView timeText;// 上课时间区段
    public ImageView teacherIcon;// 老师ICON
    /**
     * First and second action buttons; this class only looks them up and leaves their text and
     * visibility unchanged.
     */
    public ColorFilterTextView button0Text;
    public TextView button1Text;
    public AutoRelativeLayout buttonContainer;
    public ColorFilterTextView navigateText;// 点我导航
    /**
     * Bound only when navigation is disabled; navigateText is bound only when it is enabled.
     */
    public View placeholderView;
    public ImageView rightIcon;// 右侧图标

    /**
     * Passes the layout, parent and position to the base, then binds the views at once, so every
     * field is ready when the constructor returns.
     */
    public StuTimetableViewHolder3(ViewGroup viewGroup, int position) {
        super(R.layout.cell_student_timeable_3, viewGroup, position);
        bindViews();
    }

    public void bindViews() {
        cardContainer = (ViewGroup) findView(R.id.course_card_container);
        coverImage = (ImageView) findView(R.id.stu_timetable_cover);
        coverOverlayImage = (RImageView) findView(R.id.stu_timetable_cover_opw);

        periodText = (TextView) findView(R.id.stu_timetable_period);
        lectureStatusIcon = findView(R.id.iv_lecture_status);
        lectureStatusLayout = findView(R.id.ll_lecture_status);
        titleText = (TextView) findView(R.id.stu_timetable_title_tv);
        subTitleText = (TextView) findView(R.id.stu_timetable_sub_title_tv);
        teacherText = (TextView) findView(R.id.stu_timetable_teacher_tv);
        assistantTeacherText = (TextView) findView(R.id.stu_timetable_ass_teacher_tv);
        classContainer = (AutoLinearLayout) findView(R.id.stu_timetable_class_container);
        classText = (TextView) findView(R.id.stu_timetable_class_tv);
        lessonFlagText = (RTextView) findView(R.id.stu_timetable_lesson_flag);

        tagIcon = (ImageView) findView(R.id.iv_tag);
        liveReviewFlag = (View) findView(R.id.stu_timetable_live_review_flag);
        clockIcon = (ImageView) findView(R.id.stu_timetable_clock);
        timeText = (TextView) findView(R.id.stu_timetable_time);
        labelIcon = findView(R.id.iv_label);
        teacherIcon = findView(R.id.iv_teacher);

        button0Text = (ColorFilterTextView) findView(R.id.stu_timetable_button0);
        // Kept as a local rather than a field; its text is set once here, and the null check lets
        // a layout without this view pass.
        TextView classTv = findView(R.id.class_name_tv);
        if (null != classTv) {
            classTv.setText(ResourceUtils2.getString(R.string.description_buy_course_join_clz_sub));
        }
        buttonContainer = findView(R.id.stu_timetable_button_container0);
        // Hidden by default, so the container stays out of view unless code using the holder shows
        // it.
        if (null != buttonContainer) buttonContainer.setVisibility(View.GONE);
        button1Text = (TextView) findView(R.id.stu_timetable_button1);
        if (AppConfig.isNavigationEnabled()) {
            // Looked up through itemView directly rather than findView.
            navigateText = itemView.findViewById(R.id.tv_navigate);
        } else {
            placeholderView = findView(R.id.view_placeholder);
        }

        rightIcon = (ImageView) findView(R.id.iv_right);
    }
}
