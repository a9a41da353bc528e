/*
 * Binds a list of date strings, labelling each row as day N from its position and showing the date
 * as MM.dd. A row is highlighted by background and text colour when its position equals
 * selectedPosition, and a separate marker appears on the row whose date is today. selectedPosition
 * is the state these methods share: findTodayPosition and the setters change it, and the rows only
 * pick up a change after a rebind such as the one selectPositionAndRefresh triggers.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import java.text.ParseException;
import java.util.List;

import resources.ResourceUtils2;

public class ClockInActivitiesTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first day is highlighted until a caller picks another position.
     */
    private int selectedPosition;

    public ClockInActivitiesTimeAdapter(@Nullable List<String> data) {
        super(R.layout.cell_clock_in_activities_item_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            // If the date cannot be parsed, the today marker keeps whatever visibility the
            // recycled row had before.
            helper.getView(R.id.layout_to_day).setVisibility(DateUtils.DateFormatHelper.isSameDayAsNow(item)? View.VISIBLE:View.GONE);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ResourceUtils2.setBackground(helper.getView(R.id.layout_bg), helper.getAdapterPosition() == selectedPosition ? R.drawable.ls_clock_in_activity_date_selected : R.drawable.ls_clock_in_activity_date_normal);

        TextView tv_day = helper.getView(R.id.tv_day);
        ResourceUtils2.setTextColor(tv_day, helper.getAdapterPosition() == selectedPosition ? R.color.ls_new_color_main : R.color.ls_new_color_assist);
        // Day numbers count from 1, so position 0 reads as day 1 and position 4 as day 5.
        tv_day.setText(String.format(ResourceUtils2.getString(R.string.description_d_tian_enq_s),helper.getAdapterPosition() + 1));
        TextView tv_time = helper.getView(R.id.tv_time);
        ResourceUtils2.setTextColor(tv_time, helper.getAdapterPosition() == selectedPosition ? R.color.ls_new_color_main : R.color.ls_new_color_assist);

        tv_time.setText(DateUtils.dateFormat.formatDateWithZone(DateUtils.dateFormat.parseDate(item), "MM.dd"));
    }

    /**
     * Rebinds every row because both the newly selected row and the one that lost the highlight
     * have to be redrawn.
     */
    public void selectPositionAndRefresh(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Scans the whole given list, and the last date that falls on today wins. If none matches, the
     * earlier selection is returned unchanged. Nothing is redrawn, so the caller still has to
     * refresh.
     */
    public int findTodayPosition(List<String> dateList) {
        for (int i = 0; i < dateList.size(); i++) {
            try{
                if (DateUtils.DateFormatHelper.isSameDayAsNow(dateList.get(i))) {
                    selectedPosition = i;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the position; the rows keep their old highlight until the adapter is notified.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
