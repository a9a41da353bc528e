/*
 * Turns a course and a student's course record into rows of tiles. bindCommodities stores the
 * inputs, clears old rows, and picks tiles into itemViews by goods type and record flags.
 * layoutItems then packs those tiles into horizontal rows by flex weight. Tile views are created
 * once and kept in fields, so rebinding reuses them. Each getter reloads its tile's data from the
 * current studentCourse or courseArgu, so those fields must be set before any getter runs.
 */
package com.quanevan.tyty.inst.ui.course.courselist.courseHour;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import density.DensityUtils;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.StuCourseBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

import callbacks.CommodityActionListener;

public class CommodityCardView extends AutoLinearLayout {

    /**
     * Inputs of the latest bindCommodities call, handed to every tile in layoutItems.
     */
    private SCourseArgu courseArgu;
    private StuCourseBean studentCourse;
    private CommodityActionListener listener;
    private boolean showHandle;

    /**
     * Tiles chosen for the current bind, in display order. The list is cleared at the start of
     * each bind.
     */
    private ArrayList<CommodityItem> itemViews = new ArrayList<>();

    /**
     * Cached tiles reused across binds. Class and day variants are separate instances because one
     * view can sit under only one parent.
     */
    private SurplusView surplusClassView, surplusDayView;
    private ConsumeView consumeClassView, consumeDayView;
    private BeyondView beyondClassView, beyondDayView;
    private ClassView classView;
    private GeneralRangeView generalRangeView;

    public CommodityCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private BeyondView getBeyondClassView() {
        if (beyondClassView == null) {
            beyondClassView = new BeyondView(getContext());
        }
        // 101 marks the class variant and 102 the day variant. The tile itself only tests for 101.
        beyondClassView.setData(studentCourse.getBeyondPeriod(), 101);
        return beyondClassView;
    }

    private BeyondView getBeyondDayView() {
        if (beyondDayView == null) {
            beyondDayView = new BeyondView(getContext());
        }
        beyondDayView.setData(studentCourse.getBeyondDay(), 102);
        return beyondDayView;
    }

    private ConsumeView getConsumeClassView() {
        if (consumeClassView == null) {
            consumeClassView = new ConsumeView(getContext());
        }
        consumeClassView.setData(studentCourse.getConsumePeriod(), 101);
        return consumeClassView;
    }

    private ConsumeView getConsumeDayView() {
        if (consumeDayView == null) {
            consumeDayView = new ConsumeView(getContext());
        }
        consumeDayView.setData(studentCourse.getConsumeDay(), 102);
        return consumeDayView;
    }

    private SurplusView getSurplusClassView() {
        if (surplusClassView == null) {
            surplusClassView = new SurplusView(getContext());
        }
        // The weight is reset to half on every fetch, so two such tiles share one row.
        surplusClassView.setFlexWeight(0.5f);
        surplusClassView.setData(studentCourse.getSurplusPeriod(), 101, null);
        return surplusClassView;
    }

    private SurplusView getSurplusDayView() {
        if (surplusDayView == null) {
            surplusDayView = new SurplusView(getContext());
        }
        // Only the day variant gets an end date. The class variant passes null, which hides the
        // date line.
        surplusDayView.setData(studentCourse.getSurplusDay(), 102, courseArgu.courseEndDate);
        return surplusDayView;

    }

    private ClassView getClassView() {
        if (classView == null) {
            classView = new ClassView(getContext());
        }
        // This tile has no data setter. It reads the courseArgu that layoutItems assigns.
        return classView;
    }

    private GeneralRangeView getGeneralRangeView() {
        if (generalRangeView == null) {
            generalRangeView = new GeneralRangeView(getContext());
        }
        // The list may be null or empty, in which case the tile shows its all-courses label.
        generalRangeView.setData(courseArgu.getCardCourseList());
        return generalRangeView;
    }

    /**
     * Builds one full-width row with weightSum 1, so tile weights are fractions of the width. Top
     * and right margins are scaled through DensityUtils.
     */
    private AutoLinearLayout getParentLinear() {
        AutoLinearLayout layout = new AutoLinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.MATCH_PARENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.scaleHeight(7);
        layoutParams.rightMargin = DensityUtils.scaleWidth(10);
        layout.setWeightSum(1);
        layout.setOrientation(HORIZONTAL);
        layout.setLayoutParams(layoutParams);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }


    public void bindCommodities(SCourseArgu courseArgu, StuCourseBean studentCourse, CommodityActionListener listener, boolean showHandle) {
        this.courseArgu = courseArgu;
        this.listener = listener;
        this.showHandle = showHandle;
        this.studentCourse = studentCourse;
        itemViews.clear();
        // Tiles are cached and reused, so each one must be detached from its old row before it is
        // added again. Removing only the rows would leave every tile still parented, and a later
        // addView would throw.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewGroup) {
                ((ViewGroup) getChildAt(i)).removeAllViews();
            }

        }
        removeAllViews();

        // Course cards get remaining classes, consumed classes when the flags allow, and the
        // course range. Every other goods type goes through addCourseItems.
        if (courseArgu.getCourseGoodsType() == eGoodsSourceType.courseCard) {
            addCourseCardItems();
        } else {
            addCourseItems();
        }

        layoutItems();
    }


    public void addCourseCardItems() {
        //剩余课时
        itemViews.add(getSurplusClassView());

        //消耗课时
        if (!studentCourse.emptyBeyondPeriod() || !studentCourse.emptyConsumePeriod() || studentCourse.validConsumePeriod()) {
            itemViews.add(getConsumeClassView());
        }
        //通用范围
        itemViews.add(getGeneralRangeView());
    }


    /**
     * Adds tiles in display order, each gated by the record's flags. Both day tiles depend on
     * dayValid, and the class tile is always added last.
     */
    public void addCourseItems() {
        //剩余课时
        if (studentCourse.allInvalid() || studentCourse.periodValid() || studentCourse.isShowPeriodWithEmptyData()) {
            itemViews.add(getSurplusClassView());
        }
        //消耗课时
        if (!studentCourse.emptySurplusPeriod() || !studentCourse.emptyConsumePeriod() || studentCourse.validConsumePeriod()) {
            itemViews.add(getConsumeClassView());
        }

        //剩余天数
        if (studentCourse.dayValid()) {
            itemViews.add(getSurplusDayView());
        }

        //消耗天数
        if (studentCourse.dayValid()) {
            itemViews.add(getConsumeDayView());
        }

        //超额课时
        if (!studentCourse.emptyBeyondPeriod()) {
            itemViews.add(getBeyondClassView());
        }

        //超额天数
        if (!studentCourse.emptyBeyondDay()) {
            itemViews.add(getBeyondDayView());
        }

        itemViews.add(getClassView());

    }

    /**
     * Greedy row packing: weights add up, and a new row starts when the sum passes 1. For example,
     * weights 0.5, 0.5, 0.5 give rows [0.5, 0.5] and [0.5]. Because weightSum is fixed at 1, a
     * lone half tile still takes only half the width.
     */
    public void layoutItems() {
        setPadding(0, 0, 0, DensityUtils.scaleHeight(5));
        AutoLinearLayout parentLayout = getParentLinear();
        addView(parentLayout);
        float currentWeight = 0;
        for (int i = 0; i < itemViews.size(); i++) {
            CommodityItem commodityItem = itemViews.get(i);
            currentWeight += commodityItem.getFlexWeight();

            // The i != 0 test keeps the first tile in the first row even if its weight alone is
            // above 1, which avoids leaving an empty leading row.
            if (currentWeight > 1 && i != 0) {
                currentWeight = commodityItem.getFlexWeight();
                parentLayout = getParentLinear();
                addView(parentLayout);
            }
            BaseCommodityView itemView = (BaseCommodityView) commodityItem;
            // Width 0 plus a weight lets the row split its width by weight. Height is fixed at a
            // scaled 55.
            AutoLinearLayout.LayoutParams itemParams = new AutoLinearLayout.LayoutParams(0, DensityUtils.scale(55));
            itemParams.weight = commodityItem.getFlexWeight();
            itemView.setLayoutParams(itemParams);
            // Set before addView, so the refresh triggered on attachment sees the current
            // listener, course and handle flag.
            itemView.setListener(listener).setCourseArgu(courseArgu).setShowHandle(showHandle);
            parentLayout.addView(itemView);
        }
    }
}
