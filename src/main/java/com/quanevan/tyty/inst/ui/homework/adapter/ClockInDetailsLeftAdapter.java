/*
 * Binds the fixed left column of the clock-in details table. Type 0 rows show a user's name, total
 * done count and formatted progress, while type 1 rows use the heading layout and need no data, so
 * convert leaves them as inflated.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import a5.NumberFormatUtils;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.AssignmentReportResponse;
import com.quanevan.tyty.inst.R;

import java.math.RoundingMode;
import java.util.List;

public class ClockInDetailsLeftAdapter extends BaseMultiItemQuickAdapter<AssignmentReportResponse.UserAssignmentReportsDTO, BaseViewHolder> {

    public ClockInDetailsLeftAdapter(@Nullable List<AssignmentReportResponse.UserAssignmentReportsDTO> data) {
        super(data);
        addItemType(0, R.layout.clock_in_details_item_layout);
        addItemType(1, R.layout.clock_in_details_title_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssignmentReportResponse.UserAssignmentReportsDTO item) {
        if (item.type == 0) {
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvDays = helper.getView(R.id.tv_days);
            TextView tvProgress = helper.getView(R.id.tv_progress);

            tvName.setText(item.getShowName());
            // The done count string is shown as it is, with no day unit appended, unlike in the
            // ranking list.
            tvDays.setText(item.userTotalTaskDoneCount);
            tvProgress.setText(NumberFormatUtils.formatProgress(item.progressing, 2, RoundingMode.HALF_UP));
        }
    }

}
