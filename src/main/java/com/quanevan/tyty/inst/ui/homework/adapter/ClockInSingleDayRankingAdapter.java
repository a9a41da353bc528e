/*
 * Renders a single-day clock-in ranking poster as a list of typed sections, each backed by one
 * DailyAssignmentStatusDTO. Type 0 holds the checked-in ranking as a nested vertical list, type 2
 * is a header carrying the count of users who have not checked in, and type 3 is a two-column grid
 * of their names. Type 1 uses its title layout with nothing bound. The nested lists get their own
 * private adapters, which are created afresh each time a section binds.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import a5.NumberFormatUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.AssignmentReportResponse;
import com.quanevan.tyty.inst.R;

import java.math.RoundingMode;
import java.util.List;

import resources.ResourceUtils2;

public class ClockInSingleDayRankingAdapter extends BaseMultiItemQuickAdapter<AssignmentReportResponse.DailyAssignmentStatusDTO, BaseViewHolder> {
    public ClockInSingleDayRankingAdapter(@Nullable List<AssignmentReportResponse.DailyAssignmentStatusDTO> data) {
        super(data);
        // The view type each DTO reports through getItemType picks one of these four layouts.
        addItemType(0, R.layout.clock_in_ranking_poster_list_layout);
        addItemType(1, R.layout.clock_in_ranking_poster_title_layout);
        addItemType(2, R.layout.clock_in_ranking_poster_unclock_title_layout);
        addItemType(3, R.layout.clock_in_ranking_poster_unclock_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssignmentReportResponse.DailyAssignmentStatusDTO item) {
        if (item.getItemType() == 0) {
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            ViewGroup emptyLayout = helper.getView(R.id.empty_item);
            // A null or empty checkInUsers list swaps in the empty layout; INVISIBLE rather than
            // GONE keeps the hidden view's space in the layout.
            if (item.checkInUsers != null && item.checkInUsers.size() > 0) {
                // A new layout manager and adapter are attached on each bind, so the nested list
                // shows the item's current checkInUsers.
                recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
                recyclerView.setAdapter(new RankingUserAdapter(item.checkInUsers));
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.INVISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } else if (item.getItemType() == 3) {
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            // Lays out the names of users who have not checked in, two per row.
            recyclerView.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 2));
            recyclerView.setAdapter(new UncheckInUserAdapter(item.uncheckInUsers));
        } else if (item.getItemType() == 2) {
            TextView tvNumber = helper.getView(R.id.tv_number);
            // The count is appended directly after the description_class_usercount string.
            tvNumber.setText(ResourceUtils2.getString(R.string.description_class_usercount) + item.uncheckInUserSize);
        } else {
            item.getItemType();
        }
    }

    /**
     * Lists checked-in users in order, giving the first three positions a rank icon and the rest a
     * numeric rank.
     */
    private static class RankingUserAdapter extends BaseQuickAdapter<AssignmentReportResponse.UsersDTO, BaseViewHolder> {
        public RankingUserAdapter(@Nullable List<AssignmentReportResponse.UsersDTO> data) {
            super(R.layout.clock_in_ranking_poster_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AssignmentReportResponse.UsersDTO item) {
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            // The icon and the number are mutually exclusive: positions 0 to 2 show the icon and
            // hide the number, and later positions do the reverse.
            ivIcon.setVisibility(helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 2 ? View.VISIBLE : View.INVISIBLE);
            TextView tvNumber = helper.getView(R.id.tv_number);
            tvNumber.setVisibility(helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 2 ? View.INVISIBLE : View.VISIBLE);
            if (helper.getAdapterPosition() == 0) {
                ResourceUtils2.setImage(ivIcon,R.drawable.iv_clock_in_ranking_one);
            } else if (helper.getAdapterPosition() == 1) {
                ResourceUtils2.setImage(ivIcon,R.drawable.iv_clock_in_ranking_tow);
            } else if (helper.getAdapterPosition() == 2) {
                ResourceUtils2.setImage(ivIcon,R.drawable.iv_clock_in_ranking_thr);
            } else {
                // Ranks are one-based, so adapter position 3 shows "4".
                tvNumber.setText("" + (helper.getAdapterPosition() + 1));
            }
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item.getShowName());

            TextView tvProgress = helper.getView(R.id.tv_progress);
            // Progress is passed to NumberFormatUtils.formatDecimal with scale 2 and HALF_UP
            // rounding before it is displayed.
            String format = NumberFormatUtils.formatDecimal(item.progressing, 2, RoundingMode.HALF_UP);
            tvProgress.setText(format);
        }
    }

    /**
     * Shows only the display name of each user who has not checked in.
     */
    private static class UncheckInUserAdapter extends BaseQuickAdapter<AssignmentReportResponse.UsersDTO, BaseViewHolder> {
        public UncheckInUserAdapter(@Nullable List<AssignmentReportResponse.UsersDTO> data) {
            super(R.layout.clock_in_ranking_unclock_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AssignmentReportResponse.UsersDTO item) {
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item.getShowName());
        }
    }
}
