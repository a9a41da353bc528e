/*
 * Lists the users who have not clocked in, binding only each user's display name into a
 * single-text row.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.AssignmentReportResponse;
import com.quanevan.tyty.inst.R;

import java.util.List;

public class ClockInNotToListAdapter extends BaseQuickAdapter<AssignmentReportResponse.UserAssignmentReportsDTO, BaseViewHolder> {

    public ClockInNotToListAdapter(@Nullable List<AssignmentReportResponse.UserAssignmentReportsDTO> data) {
        super(R.layout.clock_in_ranking_unclock_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssignmentReportResponse.UserAssignmentReportsDTO item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        // The name comes from getShowName() on the report item, the same accessor the ranking and
        // details lists use.
        tv_name.setText(item.getShowName());
    }

}
