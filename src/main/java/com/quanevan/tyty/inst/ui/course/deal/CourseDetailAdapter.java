/*
 * Renders each purchased-period record of a course order as one list row: order number, bought,
 * gifted, consumed, returned and remaining amounts, plus an optional start–end date line. The
 * label strings are resolved once per adapter. The order area is registered as a child click
 * target, which the hosting activity handles.
 */
package com.quanevan.tyty.inst.ui.course.deal;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.course.SCourseOrder;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;

import java.util.List;

import resources.ResourceUtils2;

public class CourseDetailAdapter extends BaseQuickAdapter<SCourseOrder.ClassOrderPeriodsBean, BaseViewHolder> {

    private final String buyText = ResourceUtils2.getString(R.string.description_buy_sub);
    /**
     * Three of the labels get a full-width colon appended. The buy and remaining labels are used
     * as they are.
     */
    private final String giveText = ResourceUtils2.getString(R.string.description_z_song) + "：";
    private final String consumeText = ResourceUtils2.getString(R.string.description_xiaohao) + "：";
    private final String returnText = ResourceUtils2.getString(R.string.description_quit_convert) + "：";
    private final String surplusText = ResourceUtils2.getString(R.string.course_remain_label);
    private final String timeText = ResourceUtils2.getString(R.string.description_course_start_end_time) + "：";

    public CourseDetailAdapter(List<SCourseOrder.ClassOrderPeriodsBean> data) {
        super(R.layout.item_buy_course_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SCourseOrder.ClassOrderPeriodsBean item) {
        // Registering ll_order routes taps on it to the adapter's item child click listener, not
        // the row click listener.
        helper.addOnClickListener(R.id.ll_order)
                .setText(R.id.tv_order_no, item.getOrderNo())
                .setText(R.id.tv_buy, String.format("%s%s%s", buyText, PriceFormatter.instance.format(item.getRollin()), item.getRollinPeriodType().getTypeName()))
                .setText(R.id.tv_give, String.format("%s%s%s", giveText, PriceFormatter.instance.format(item.getGift()), item.getGiftPeriodType().getTypeName()))
                .setText(R.id.tv_consume, String.format("%s%s%s", consumeText, PriceFormatter.instance.format(item.getConsuming()), getPeriodUnit(item.getRollinPeriodType())))
                .setText(R.id.tv_return, String.format("%s%s%s", returnText, PriceFormatter.instance.format(item.getQuit()), getPeriodUnit(item.getRollinPeriodType())))
                .setText(R.id.tv_surplus, String.format("%s%s%s", surplusText, PriceFormatter.instance.format(item.getAvailable()), getPeriodUnit(item.getRollinPeriodType())));

        bindDateRange(helper, item);
    }

    /**
     * The row shows only when both dates are non-empty. Each date is converted from yyyy-MM-dd to
     * yyyy/MM/dd. In this adapter setGone's flag true shows the view and false hides it.
     */
    private void bindDateRange(BaseViewHolder helper, SCourseOrder.ClassOrderPeriodsBean item) {
        if (!TextUtils.isEmpty(item.getStartDate()) && !TextUtils.isEmpty(item.getEndDate())){
            try {
                helper.setGone(R.id.tv_time, true).setText(R.id.tv_time, String.format("%s%s~%s", timeText,
                        DateUtils.convertDateFormat(item.getStartDate(), "yyyy-MM-dd", "yyyy/MM/dd"),
                        DateUtils.convertDateFormat(item.getEndDate(), "yyyy-MM-dd", "yyyy/MM/dd")));
            } catch (Exception e) {
                // A date that fails to format is logged and its time row hidden, so one bad record
                // does not break the list.
                e.printStackTrace();
                helper.setGone(R.id.tv_time, false);
            }
        }else {
            helper.setGone(R.id.tv_time, false);
        }
    }

    /**
     * Resolves description_k_shi for the ordinary period type and description_tian for every other
     * type, including null.
     */
    private String getPeriodUnit(ePeriodType pt) {
        return ResourceUtils2.getString(pt == ePeriodType.ordinary ? com.quanevan.service.R.string.description_k_shi : com.quanevan.service.R.string.description_tian);
    }
}
