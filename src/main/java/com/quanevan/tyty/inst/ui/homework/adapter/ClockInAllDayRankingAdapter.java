/*
 * Binds a ranking list in which a type 1 row is a heading and type 0 rows are ranked users. The
 * rank comes from the row's adapter position, on the basis that the heading is at position 0:
 * positions 1 to 3 show medal images and later positions show their number. The heading row shows
 * its empty-state group only when the item says the list is empty.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import a5.NumberFormatUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.AssignmentReportResponse;
import com.quanevan.tyty.inst.R;

import java.math.RoundingMode;
import java.util.List;

import resources.ResourceUtils2;

public class ClockInAllDayRankingAdapter extends BaseMultiItemQuickAdapter<AssignmentReportResponse.UserAssignmentReportsDTO, BaseViewHolder> {
    public ClockInAllDayRankingAdapter(List<AssignmentReportResponse.UserAssignmentReportsDTO> data) {
        super(data);
        addItemType(1, R.layout.clock_in_all_day_ranking_title_item_layout);
        addItemType(0, R.layout.clock_in_all_day_ranking_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssignmentReportResponse.UserAssignmentReportsDTO item) {
        if (item.type == 0) {
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            // Positions 1, 2 and 3 show the medal image and hide the number, and every other
            // position does the reverse, e.g. position 5 hides the image and shows "5".
            ivIcon.setVisibility(helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 2 || helper.getAdapterPosition() == 3 ? View.VISIBLE : View.INVISIBLE);
            TextView tvNumber = helper.getView(R.id.tv_number);
            tvNumber.setVisibility(helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 2 || helper.getAdapterPosition() == 3 ? View.INVISIBLE : View.VISIBLE);
            if (helper.getAdapterPosition() == 1) {
                ResourceUtils2.setImage(ivIcon, R.drawable.iv_clock_in_ranking_one);
            } else if (helper.getAdapterPosition() == 2) {
                ResourceUtils2.setImage(ivIcon, R.drawable.iv_clock_in_ranking_tow);
            } else if (helper.getAdapterPosition() == 3) {
                ResourceUtils2.setImage(ivIcon, R.drawable.iv_clock_in_ranking_thr);
            } else {
                tvNumber.setText(helper.getAdapterPosition() + "");
            }
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvProgress = helper.getView(R.id.tv_progress);
            TextView tvDays = helper.getView(R.id.tv_days);

            tvName.setText(item.getShowName());
            // Progress text comes from formatProgress with two digits and half-up rounding.
            tvProgress.setText(NumberFormatUtils.formatProgress(item.progressing, 2, RoundingMode.HALF_UP));
            // The total days done is shown with the day unit appended.
            tvDays.setText(item.userTotalTaskDoneCount+ResourceUtils2.getString(R.string.description_tian));
        } else if (item.type == 1) {
            // The heading row toggles its empty-state group on each bind, so a recycled heading
            // never keeps a stale state.
            ViewGroup ll_title = helper.getView(R.id.ll_empty_item);
            if (item.isEmptyList) {
                ll_title.setVisibility(View.VISIBLE);
            } else {
                ll_title.setVisibility(View.GONE);
            }
        }
    }
}
