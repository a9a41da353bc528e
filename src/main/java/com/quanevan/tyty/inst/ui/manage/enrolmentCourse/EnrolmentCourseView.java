/*
 * Builds the rows of cells for one enrolled course. bind stores its inputs, removes the previous
 * rows, picks the card cell list or the class cell list by goods type, and then layoutViews packs
 * the cells into horizontal rows by flex weight. Each child cell is created lazily once and cached
 * in a field, and its getter reloads its data from the current courseTimes and stuCourse, so the
 * same instances are reused across binds. layoutViews also gives every cell the read-only flag and
 * the course argument, and gives enrolment cells the course times and callback.
 */
package com.quanevan.tyty.inst.ui.manage.enrolmentCourse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import density.DensityUtils;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.course.CourseTimesItem;
import com.quanevan.service.social.model.course.StuCourseBean;
import com.quanevan.tyty.inst.ui.course.courselist.courseHour.BaseCommodityView;
import com.quanevan.tyty.inst.ui.course.courselist.courseHour.CommodityItem;
import com.quanevan.tyty.inst.ui.course.courselist.courseHour.SurplusView;
import com.quanevan.tyty.inst.ui.manage.EnrolmentCourseCallbacks;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

/**
 * 在读课程item
 */
public class EnrolmentCourseView extends AutoLinearLayout {

    private CourseTimesItem courseTimes;
    private StuCourseBean stuCourse;
    private EnrolmentCourseCallbacks.Callback callback;
    private boolean readOnly;
    private EnrolmentCourseTypeView courseTypeView;
    private SurplusView classSurplusView;
    private ConsumeAndBeyondView consumeClassView;
    private SurplusView daySurplusView;
    private ConsumeAndBeyondView consumeDayView;
    private EnrolmentClassView classView;
    private EnrolmentGeneralRangeView generalRangeView;
    /**
     * The cells for the current bind, in display order; it is cleared at the start of each bind.
     */
    private ArrayList<CommodityItem> views = new ArrayList<>();

    public EnrolmentCourseView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    private EnrolmentClassView getClassView() {
        if (classView == null) {
            classView = new EnrolmentClassView(getContext());
        }
        return classView;
    }

    private ConsumeAndBeyondView getConsumeClassView() {
        if (consumeClassView == null) {
            consumeClassView = new ConsumeAndBeyondView(getContext());
        }

        // Mode 101 with the period values, paired with the class surplus view.
        consumeClassView.setData(stuCourse.getConsumePeriod(), 101, stuCourse.getBeyondPeriod());
        return consumeClassView;

    }

    private ConsumeAndBeyondView getConsumeDayView() {
        if (consumeDayView == null) {
            consumeDayView = new ConsumeAndBeyondView(getContext());
        }

        // Mode 102 with the day values, paired with the day surplus view.
        consumeDayView.setData(stuCourse.getConsumeDay(), 102, stuCourse.getBeyondDay());

        return consumeDayView;
    }

    private EnrolmentCourseTypeView getEnrolmentCourseTypeView() {
        if (courseTypeView == null) {
            courseTypeView = new EnrolmentCourseTypeView(getContext());
        }

        courseTypeView.setData(courseTimes.getCourseGoodsType(), courseTimes.getCourseTitle(), courseTimes.getLectureType(), courseTimes.isHasCourseEnd());

        return courseTypeView;

    }

    private EnrolmentGeneralRangeView getGeneralRangeView() {
        if (generalRangeView == null) {
            generalRangeView = new EnrolmentGeneralRangeView(getContext());
        }

        generalRangeView.setData(courseTimes.getCardCourseList());

        return generalRangeView;
    }

    /**
     * Returns a new row on each call. Its weight sum of 1 makes each child's weight a fraction of
     * the row width, and it has scaled margins of 7 on top and 10 on the right.
     */
    private AutoLinearLayout getParentLinear() {
        AutoLinearLayout linearlayout = new AutoLinearLayout(getContext());
        AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.scaleHeight(7);
        params.rightMargin = DensityUtils.scaleWidth(10);
        linearlayout.setWeightSum(1f);
        linearlayout.setOrientation(HORIZONTAL);
        linearlayout.setLayoutParams(params);
        linearlayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearlayout;
    }

    private SurplusView getSurplusClassView() {
        if (classSurplusView == null) {
            classSurplusView = new SurplusView(getContext());
        }
        // Only this cell has its flex weight set here, to half a row; the other cells keep
        // whatever weight they already report.
        classSurplusView.setFlexWeight(0.5f);
        classSurplusView.setData(stuCourse.getSurplusPeriod(), 101, null);
        return classSurplusView;
    }

    private SurplusView getSurplusDayView() {
        if (daySurplusView == null) {
            daySurplusView = new SurplusView(getContext());
        }
        // The day surplus is given the course end date, whereas the class surplus gets null.
        daySurplusView.setData(stuCourse.getSurplusDay(), 102, courseTimes.getEndDate());
        return daySurplusView;
    }


    public void bind(CourseTimesItem courseTimes, StuCourseBean stuCourseBean, EnrolmentCourseCallbacks.Callback callback,  boolean readOnly) {
        this.courseTimes = courseTimes;
        this.callback =callback;
        this.readOnly =readOnly;
        this.stuCourse = stuCourseBean;
        views.clear();
        // Each old row is emptied before the rows themselves are removed. This detaches the cached
        // cells from their former parents, because Android refuses to add a view that still has a
        // parent.
        for (int index = 0; index < getChildCount(); index++) {
            final View view = getChildAt(index);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
            }
        }
        removeAllViews();
        if (courseTimes.getCourseGoodsType() == eGoodsSourceType.courseCard) {
            addCardViews();
        } else {
            addClassViews();
        }

        layoutViews();
    }

    /**
     * A course card always gets these four cells, in this order.
     */
    public void addCardViews() {
        views.add(getEnrolmentCourseTypeView());
        views.add(getGeneralRangeView());
        views.add(getSurplusClassView());
        views.add(getConsumeClassView());
    }

    public void addClassViews() {
        views.add(getEnrolmentCourseTypeView());
        views.add(getClassView());
        // The class surplus cell is added if any one of the three conditions holds.
        if (stuCourse.allInvalid() || stuCourse.periodValid() || stuCourse.isShowPeriodWithEmptyData()) {
            views.add(getSurplusClassView());
        }
        // A size of 3 means the surplus cell was just added after the type and class cells, so the
        // consume cell always follows it. Otherwise the consume cell is added when any of the
        // period fields is non-empty or valid.
        if (views.size() == 3 || !stuCourse.emptySurplusPeriod() || !stuCourse.emptyConsumePeriod() || stuCourse.validConsumePeriod() || !stuCourse.emptyBeyondPeriod()) {
            views.add(getConsumeClassView());
        }

        // Both day cells depend on the same dayValid check, so they are either both shown or both
        // left out.
        if (stuCourse.dayValid()) {
            views.add(getSurplusDayView());
        }

        if (stuCourse.dayValid()) {
            views.add(getConsumeDayView());
        }
    }


    public void layoutViews() {
        // Scaled bottom padding of 5 below the last row.
        setPadding(0, 0, 0, DensityUtils.scaleHeight(5));

        AutoLinearLayout linearLayout = getParentLinear();
        addView(linearLayout);

        // Running weight of the current row. It restarts at the weight of the item that overflowed
        // the row.
        float sumWeight = 0f;
        for (int i = 0; i < views.size(); i++) {
            CommodityItem item = views.get(i);
            sumWeight += item.getFlexWeight();
            // start a new row once the accumulated weight exceeds one full row
            if (sumWeight > 1 && i != 0) {
                // With weights of, say, 1, 0.5, 0.5 and 0.5, the first item fills row one, the
                // second pushes the sum to 1.5 and starts row two at 0.5, the third brings it to
                // 1.0, and the fourth starts row three.
                sumWeight = item.getFlexWeight();
                linearLayout = getParentLinear();
                addView(linearLayout);
            }

            // Every item in views must be a BaseCommodityView, otherwise this cast throws
            // ClassCastException.
            BaseCommodityView baseView = (BaseCommodityView) item;
            // A width of 0 lets the weight decide the width, and the height is fixed at a scaled
            // 55.
            AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(0, DensityUtils.scale(55));
            params.weight = item.getFlexWeight();
            baseView.setLayoutParams(params);

            // Only enrolment cells receive the course times and callback, which their click
            // handlers and refreshView rely on.
            if (item instanceof BaseEnrolmentView) {
                ((BaseEnrolmentView) baseView).setCourseTimes(courseTimes).setCallback(callback);
            }

            // Every cell receives the read-only flag and the course argument derived from the
            // current course times.
            baseView.setShowHandle(readOnly).setCourseArgu(courseTimes.toSCourseArg());

            linearLayout.addView(baseView);
        }
    }
}
