/*
 * Tile for a remaining amount. Type 101 shows a class count. Any other type shows a day count with
 * an optional expiry line built from endDate. The date line is hidden for the class variant, for a
 * null endDate, and when formatting throws.
 */
package com.quanevan.tyty.inst.ui.course.courselist.courseHour;

import android.content.Context;
import android.widget.TextView;

import com.quanevan.tyty.common.tools.DateFormatter;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

public class SurplusView extends BaseCommodityView {

    private TextView countText, dateText;
    /**
     * One formatter per tile, used only to render endDate in refreshView.
     */
    private DateFormatter dateFormatter = new DateFormatter(false);
    private String amount, endDate;
    private int type;

    public SurplusView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_surplus_course;
    }

    @Override
    protected void refreshView() {
        String countContent;
        if (type == 101) {
            countContent = ResourceUtils2.formatString(R.string.description_course_warn_left, amount);
            countText.setText(countContent);
            dateText.setVisibility(GONE);
        } else {
            countContent = ResourceUtils2.formatString(R.string.description_remain_day_enq_s, amount);
            countText.setText(countContent);
            if (endDate == null) {
                dateText.setVisibility(GONE);
            } else {
                try {
                    // endDate is reformatted using DateUtils.dateFormat and placed into the expiry
                    // template. Any exception during formatting hides the line instead of ending
                    // the refresh.
                    dateText.setText(String.format(ResourceUtils2.getString(R.string.description_course_expired), dateFormatter.format(DateUtils.dateFormat, endDate)));
                    dateText.setVisibility(VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    dateText.setVisibility(GONE);
                }

            }

        }
    }

    @Override
    protected void bindViews() {
        countText = (TextView) findViewById(R.id.tv_surplus_count);
        dateText = (TextView) findViewById(R.id.tv_surplus_date);
    }

    /**
     * Only stored. The values reach the screen at the next refresh, which runs when the tile
     * attaches.
     */
    public void setData(String amount, int type, String endDate) {
        this.amount = amount;
        this.type = type;
        this.endDate = endDate;
    }

}
