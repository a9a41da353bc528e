/*
 * Tile with a fixed title and an amount, shown as a class count when type is 101 and as a day
 * count otherwise.
 */
package com.quanevan.tyty.inst.ui.course.courselist.courseHour;

import android.content.Context;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

public class ConsumeView extends BaseCommodityView {

    private TextView titleText, countText;
    /**
     * Resolved once, when the tile is constructed, with a full-width colon appended.
     */
    private final String titleString = ResourceUtils2.getString(R.string.description_xiaohao) + "：";
    private String  amount;
    private int type;

    public ConsumeView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_consume;
    }

    @Override
    protected void refreshView() {
        titleText.setText(titleString);
        countText.setText(type == 101 ? ResourceUtils2.formatString(R.string.description_course_warn_left, amount)
                : ResourceUtils2.formatString(R.string.description_remain_day_enq_s, amount));
    }

    @Override
    protected void bindViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        countText = (TextView) findViewById(R.id.tv_consume_count);
    }

    /**
     * Only stored. The values reach the screen at the next refresh, which runs when the tile
     * attaches.
     */
    public void setData(String amount, int type) {
        this.amount = amount;
        this.type = type;
    }

}
