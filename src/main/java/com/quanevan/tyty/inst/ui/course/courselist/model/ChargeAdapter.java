/*
 * Binds a sectioned charge list. Header entries show an icon and title chosen by their own period
 * type. Content rows show the price name, quantity with a unit chosen by the item's period type,
 * and the total price. Each row also gets a table-border background chosen by its position and the
 * count of rows in its group.
 */
package com.quanevan.tyty.inst.ui.course.courselist.model;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;

import resources.ResourceUtils2;

/**
 * 收费列表
 **/
public class ChargeAdapter extends BaseSectionQuickAdapter<ChargeEntry, BaseViewHolder> {

    protected ChargeAdapter() {
        // Passes 0 for both the item layout and the section header layout, with no initial data.
        super(0, 0, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeEntry item) {
        bindContent(helper, item);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, ChargeEntry item) {
        bindHeader(helper, item);
    }

    private void bindHeader(BaseViewHolder helper, ChargeEntry item) {
        // Only header entries carry the type field, set by ChargeEntry's header constructor.
        if (!item.isHeader) return;
        // Only the ordinary, month and day types set the icon and title.
        switch (item.type) {
            case ordinary:
                helper.setImageDrawable(R.id.iv_mode_flag, ResourceUtils2.getDrawable(R.drawable.ic_financial_charge_time));
                helper.setText(R.id.tv_header_title, ResourceUtils2.getString(R.string.description_collect_fees_by_ordinary));
                break;
            case month:
                helper.setImageDrawable(R.id.iv_mode_flag, ResourceUtils2.getDrawable(R.drawable.ic_financial_charge_month));
                helper.setText(R.id.tv_header_title, ResourceUtils2.getString(R.string.description_collect_fees_by_month));
                break;
            case day:
                helper.setImageDrawable(R.id.iv_mode_flag, ResourceUtils2.getDrawable(R.drawable.ic_financial_charge_day));
                helper.setText(R.id.tv_header_title, ResourceUtils2.getString(R.string.description_collect_fees_by_day));
                break;
        }
    }

    private void bindContent(BaseViewHolder helper, ChargeEntry item) {
        helper.setText(R.id.tv_charge_name, item.t.price.getPriceName());
        // For any other period type the quantity text stays empty.
        String mode = "";
        switch (item.t.periodType) {
            case ordinary:
                // Formats the quantity with PriceFormatter and appends the unit string; the month
                // and day cases differ only in the unit.
                mode = String.format("%s%s",PriceFormatter.formatter.format(item.t.price.getQuantity()),ResourceUtils2.getString(R.string.description_brackets_keshi));
                break;
            case month:
                mode = String.format("%s%s",PriceFormatter.formatter.format(item.t.price.getQuantity()),ResourceUtils2.getString(R.string.description_brackets_yue));
                break;
            case day:
                mode = String.format("%s%s",PriceFormatter.formatter.format(item.t.price.getQuantity()),ResourceUtils2.getString(R.string.description_brackets_tian));
                break;
        }
        helper.setText(R.id.tv_charge_num, mode);
        // The total gets the same formatter with the yuan unit string appended.
        String totalPrice = String.format("%s%s",PriceFormatter.formatter.format(item.t.price.getTotalPrice()),ResourceUtils2.getString(R.string.description_brackets_yuan));
        helper.setText(R.id.tv_charge_total_price, totalPrice);
        setBodyBackground(helper, item);
    }

    /**
     * Picks the border from count and position. Count 1 gives the whole border. Count 2 gives top
     * for position 0 and bottom for position 1. For 3 or more, position 0 is top, the last
     * position is bottom, and the rest are middle; e.g. with count 4, positions 1 and 2 are middle
     * and 3 is bottom.
     */
    private void setBodyBackground(BaseViewHolder helper, ChargeEntry item) {
        LinearLayout layout_charge_body = helper.getView(R.id.ll_charge_body);
        // A count of 0 leaves the background as it is.
        if (item.t.count == 0) {
            return;
        }
        if (item.t.count == 1) {
            layout_charge_body.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_stroke_whole));
        } else if (item.t.count == 2) {
            if (item.t.position == 0) {
                layout_charge_body.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_stroke_top));
            } else if (item.t.position == 1) {
                layout_charge_body.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_stroke_bottom));
            }
        } else {
            if (item.t.position == 0) {
                layout_charge_body.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_stroke_top));
            } else if (1 <= item.t.position && item.t.position < item.t.count - 1) {
                layout_charge_body.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_stroke_middle));
            } else {
                layout_charge_body.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_stroke_bottom));
            }
        }
    }
}
