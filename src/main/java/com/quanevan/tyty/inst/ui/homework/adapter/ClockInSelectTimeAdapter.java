/*
 * Binds each row of a clock-in time picker from a map holding "startDay" and "endDay" strings,
 * showing the date range, an optional tag and a day count. The date pattern and the tag depend on
 * whether both days fall in the same year. The day count depends on whether the row is the last
 * entry in the data list.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import java.util.List;
import java.util.Map;

import resources.ResourceUtils2;
import y9.DateFormatUtils;
public class ClockInSelectTimeAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    /**
     * Set once at construction; when true, rows whose range stays within one year show the
     * tv_empty tag.
     */
    private boolean showEmptyTag;

    public ClockInSelectTimeAdapter(@Nullable List<Map<String, String>> data, boolean showEmptyTag) {
        super(R.layout.clock_in_select_time_item_layout, data);
        this.showEmptyTag = showEmptyTag;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, String> item) {
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvDays = holder.getView(R.id.tv_day);
        TextView tvEmpty = holder.getView(R.id.tv_empty);
        TextView tvDayEmpty = holder.getView(R.id.tv_empty_day);

        // Both ends of the range use one pattern: "MM.dd" when the years match, otherwise
        // "yy.MM.dd" so that the year is visible.
        boolean isSameYear = DateFormatUtils.isSameYear(item.get("startDay"), item.get("endDay"));
        String startTime = DateFormatUtils.format(item.get("startDay"), isSameYear ? "MM.dd" : "yy.MM.dd");
        String endTime = DateFormatUtils.format(item.get("endDay"), isSameYear ? "MM.dd" : "yy.MM.dd");
        // Rows are recycled, so both tags are hidden first and re-shown only by the checks below.
        tvEmpty.setVisibility(View.GONE);
        tvDayEmpty.setVisibility(View.GONE);
        if (isSameYear && showEmptyTag) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        tvTime.setText(startTime + "-" + endTime);
        if (holder.getAdapterPosition() == getData().size() - 1) {
            // The count is inclusive: a range that starts and ends on the same day gives 0 + 1 =
            // 1, and any count below 10 also shows tv_empty_day.
            int dayDiff = DateUtils.dateFormat.daysBetween(item.get("startDay"), item.get("endDay")) + 1;
            if (dayDiff < 10) {
                tvDayEmpty.setVisibility(View.VISIBLE);
            } else {
                tvDayEmpty.setVisibility(View.GONE);
            }
            tvDays.setText(dayDiff + ResourceUtils2.getString(R.string.description_tian));
        } else {
            // Every row except the last shows a fixed 30 followed by the description_tian string.
            tvDays.setText("30" + ResourceUtils2.getString(R.string.description_tian));
        }
    }
}
