/*
 * Header cell showing the course name, an end-of-course marker and a type badge. Course cards get
 * an outlined badge in the theme colour with the class-hour-card text. Other goods show the
 * lecture type's name in white on a filled badge, in the theme colour for offline lectures and in
 * yellow for any other type. setData only stores the values, and refreshView applies them.
 */
package com.quanevan.tyty.inst.ui.manage.enrolmentCourse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import density.DensityUtils;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RTextView;

import resource.ResourceUtils2;

/**
 * 头部类型
 */
public class EnrolmentCourseTypeView extends BaseEnrolmentView {

    private RTextView typeView;
    private TextView courseNameView;
    private TextView endClassView;

    private eGoodsSourceType goodsSourceType;
    private String courseName;
    private eLectureType lectureType;
    private boolean hasCourseEnd;

    /**
     * Both colours are resolved once per instance and reused on every refresh.
     */
    private final int themeColor = ResourceUtils2.getColor(R.color.ls_color_theme_80);
    private final int yellowColor = ResourceUtils2.getColor(R.color.ls_color_yellow_new);

    public EnrolmentCourseTypeView(Context context) {
        super(context);
    }

    public EnrolmentCourseTypeView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public EnrolmentCourseTypeView(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, defStyleAttr);
    }

    @Override
    protected void bindViews() {
        typeView = (RTextView) findViewById(R.id.tv_course_type);
        courseNameView = (TextView) findViewById(R.id.tv_course_name);
        endClassView = (TextView) findViewById(R.id.tv_end_class);
    }

    @Override
    protected void refreshView() {
        courseNameView.setText(courseName);
        endClassView.setVisibility(hasCourseEnd ? VISIBLE : GONE);

        // In the course-card branch lectureType is never read, so it may be null there; in any
        // other case it must be non-null because getTypeName is called on it.
        if (goodsSourceType == eGoodsSourceType.courseCard) {
            typeView.setText(ResourceUtils2.getString(R.string.description_p_o_class_hour_card));
            typeView.setTextColor(themeColor);
            // A transparent fill with a scaled 2-unit border in the theme colour gives the
            // outlined card style.
            typeView.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.transparent)).setBorderWidthNormal(DensityUtils.scaleHeight(2)).setBorderColorNormal(themeColor);
        } else {
            typeView.setText(lectureType.getTypeName());
            typeView.setTextColor(ResourceUtils2.getColor(R.color.white));
            if (lectureType == eLectureType.offline) {
                // The border width is set back to 0 because EnrolmentCourseView reuses this cell,
                // and it may still carry the card outline from an earlier bind.
                typeView.getHelper().setBackgroundColorNormal(themeColor).setBorderWidthNormal(0);
            } else {
                typeView.getHelper().setBackgroundColorNormal(yellowColor).setBorderWidthNormal(0);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_type;
    }


    public void setData(eGoodsSourceType goodsSourceType, String courseName, eLectureType lectureType, boolean hasCourseEnd) {
        this.goodsSourceType = goodsSourceType;
        this.courseName = courseName;
        this.lectureType = lectureType;
        this.hasCourseEnd = hasCourseEnd;
    }


}
