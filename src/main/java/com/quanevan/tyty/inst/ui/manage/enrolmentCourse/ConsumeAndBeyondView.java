/*
 * Cell that shows a consumed amount and, when it is not "0", an over-limit amount with a tappable
 * arrow. EnrolmentCourseView uses mode 101 for class periods and mode 102 for days. setData only
 * stores the values; refreshView formats them into the views, and both click handlers hand the
 * mode and courseTimes to callback.showBeyondDetail.
 */
package com.quanevan.tyty.inst.ui.manage.enrolmentCourse;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

import tracker.ClickTracker;

import resource.ResourceUtils2;

/**
 * 消耗剩余
 */
public class ConsumeAndBeyondView extends BaseEnrolmentView {

    private TextView titleView;
    private TextView consumeCountView;
    private TextView beyondCountView;
    private ImageView arrowView;


    /**
     * Built once per instance from the resource string followed by a full-width colon.
     */
    private final String label = ResourceUtils2.getString(R.string.description_xiaohao) + "：";

    private String period;
    private int mode;
    private String beyondPeriod;

    public ConsumeAndBeyondView(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        consumeCountView = (TextView) findViewById(R.id.tv_consume_count);
        beyondCountView = (TextView) findViewById(R.id.tv_beyond_count);
        arrowView = (ImageView) findViewById(R.id.iv_more);
    }

    @Override
    protected void refreshView() {
        titleView.setText(label);

        // Mode 101 uses the lessons-left format; any other mode uses the days format.
        consumeCountView.setText(mode == 101 ? ResourceUtils2.formatString(R.string.description_course_warn_left, period) : ResourceUtils2.formatString(R.string.description_remain_day_enq_s, period));
        // beyondPeriod must be set before a refresh, because equals is called on it. The test is
        // for the exact string "0", so any other text, such as "00", counts as nonzero.
        if (mode == 101 && !beyondPeriod.equals("0")) {
            beyondCountView.setVisibility(View.VISIBLE);
            beyondCountView.setText(ResourceUtils2.formatString(R.string.description_beyound_course_enq_s, beyondPeriod));
        } else if (mode == 102 && !beyondPeriod.equals("0")) {
            beyondCountView.setVisibility(View.VISIBLE);
            beyondCountView.setText(ResourceUtils2.formatString(R.string.description_course_beyond_day, beyondPeriod));
        } else {
            // Hidden for modes other than 101 and 102, and whenever beyondPeriod is "0".
            beyondCountView.setVisibility(GONE);
        }

        if (beyondPeriod.equals("0")) {
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            // The inherited attached flag picks the style: blue arrow and theme-coloured text when
            // it is false, red arrow and red text when it is true.
            if (!attached) {
                ResourceUtils2.setImage(arrowView, R.drawable.ls_blue_arrow_right);
                beyondCountView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                // The same listener goes on the arrow and on the beyond text, so tapping either
                // one does the same thing.
                View.OnClickListener listener = this::onWarnClick;
                arrowView.setOnClickListener(listener);
                beyondCountView.setOnClickListener(listener);
            } else {
                ResourceUtils2.setImage(arrowView, R.drawable.ls_red_arrow_right);
                beyondCountView.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_red));
                View.OnClickListener listener = this::onRedClick;
                arrowView.setOnClickListener(listener);
                beyondCountView.setOnClickListener(listener);
            }

        }
    }

    public void setData(String consumePeriod, int mode, String beyondPeriod) {
        this.period = consumePeriod;
        this.mode = mode;
        this.beyondPeriod = beyondPeriod;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_consume_and_beyond;
    }

    private void onWarnClick(View view) {
        ClickTracker.onClick(view);
        // The mode is mapped to 0 for 101 and to 1 for anything else, and onRedClick passes the
        // same values.
        callback.showBeyondDetail(mode == 101 ? 0 : 1, courseTimes);
    }

    private void onRedClick(View view) {
        ClickTracker.onClick(view);
        callback.showBeyondDetail(mode == 101 ? 0 : 1, courseTimes);
    }
}
