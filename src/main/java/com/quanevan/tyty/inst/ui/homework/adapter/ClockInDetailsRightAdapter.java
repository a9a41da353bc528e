/*
 * Binds the scrolling right side of the clock-in details table, where each row holds its own
 * horizontal RecyclerView. The type 1 row lists the item's dates through DayTitleAdapter, and
 * every other row lists that user's daily histories in reverse order through HistoryAdapter. The
 * showSupport flag given to the constructor is passed on to each HistoryAdapter it creates.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.service.social.model.AssignmentReportResponse;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dates.DateFormatUtils;
import resources.ResourceUtils2;

public class ClockInDetailsRightAdapter extends BaseMultiItemQuickAdapter<AssignmentReportResponse.UserAssignmentReportsDTO, BaseViewHolder> {

    private boolean showSupport;
    public ClockInDetailsRightAdapter(@Nullable List<AssignmentReportResponse.UserAssignmentReportsDTO> data, boolean showSupport) {
        super(data);
        addItemType(0, R.layout.clock_in_details_item_content_layout);
        addItemType(1, R.layout.clock_in_details_title_days_item_layout);
        this.showSupport = showSupport;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssignmentReportResponse.UserAssignmentReportsDTO item) {
        // The choice is made on the holder's view type, not on item.type, so it follows the layout
        // that was actually inflated.
        if (helper.getItemViewType() == 1) {
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            // A new layout manager and a new inner adapter are built on every bind, so a recycled
            // row never shows another user's data.
            recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), RecyclerView.HORIZONTAL, false));
            BaseQuickAdapter titleAdapter = new DayTitleAdapter(null);
            recyclerView.setAdapter(titleAdapter);
            titleAdapter.setNewData(item.dates);
        } else {
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), RecyclerView.HORIZONTAL, false));
            // Every non-heading row is treated as a user row, and its histories are read directly,
            // so a null list makes the copy below throw.
            BaseQuickAdapter historyAdapter = new HistoryAdapter(null, showSupport);
            recyclerView.setAdapter(historyAdapter);
            // reverse a copy so that rebinding the row does not flip the order again
            List<AssignmentReportResponse.HistorysDTO> histories = new ArrayList<>(item.histories);
            Collections.reverse(histories);
            historyAdapter.setNewData(histories);
        }
    }

    /**
     * Formats each date as a column heading, leaving the year out for dates in the current year,
     * e.g. a current-year date shows only month and day.
     */
    private static class DayTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public DayTitleAdapter(@Nullable List<String> data) {
            super(R.layout.clock_in_day_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvDay = helper.getView(R.id.tv_day);
            String format = "yy年MM月dd日";
            if (DateFormatUtils.isCurrentYear(item)) {
                format = "MM月dd日";
            }
            tvDay.setText(DateFormatUtils.format(item, format));
        }
    }

    /**
     * Renders one day cell per history entry, with a status text and colour and an optional
     * marker.
     */
    private static class HistoryAdapter extends BaseQuickAdapter<AssignmentReportResponse.HistorysDTO, BaseViewHolder> {

        private boolean showSupport;
        public HistoryAdapter(@Nullable List<AssignmentReportResponse.HistorysDTO> data, boolean showSupport) {
            super(R.layout.clock_in_history_item_layout, data);
            this.showSupport = showSupport;
        }

        @Override
        protected void convert(BaseViewHolder helper, AssignmentReportResponse.HistorysDTO item) {
            TextView tvState = helper.getView(R.id.tv_state);
            TextView tvBu = helper.getView(R.id.tv_bu);
            // The marker is reset to INVISIBLE first, so a recycled cell shows it only when
            // hasSupportStatus is exactly "1".
            tvBu.setVisibility(View.INVISIBLE);
            if (TextUtils.equals(item.hasSupportStatus, "1")) {
                tvBu.setVisibility(View.VISIBLE);
            }
            // A missing status shows a dash in the header text colour.
            if (TextUtils.isEmpty(item.assignmentStatus)) {
                tvState.setText("-");
                ResourceUtils2.setTextColor(tvState, R.color.list_header_text_color);
            } else {
                // A day that has not started shows the not-started text in yellow, but if its date
                // is before today it shows the not-completed text in red instead.
                if (TextUtils.equals(item.assignmentStatus, eTaskStatus.no_start.toString()) || TextUtils.equals(item.assignmentStatus, eTaskStatus.no_start.toString())) {
                    String text = ResourceUtils2.getString(R.string.description_wks);
                    ResourceUtils2.setTextColor(tvState, R.color.ls_new_color_yellow);
                    if (DateFormatUtils.isBeforeToday(item.date, "yyyy-MM-dd")) {
                        text = ResourceUtils2.getString(R.string.description_wwc);
                        ResourceUtils2.setTextColor(tvState, R.color.ls_color_red_100);
                    }
                    tvState.setText(text);
                } else if (TextUtils.equals(item.assignmentStatus, eTaskStatus.doing.toString())) {
                    String text = ResourceUtils2.getString(R.string.description_jxz);
                    ResourceUtils2.setTextColor(tvState, R.color.ls_color_theme_blue);
                    // An in-progress day that is already past is likewise shown as not completed,
                    // in red.
                    if (DateFormatUtils.isBeforeToday(item.date, "yyyy-MM-dd")) {
                        text = ResourceUtils2.getString(R.string.description_wwc);
                        ResourceUtils2.setTextColor(tvState, R.color.ls_color_red_100);
                    }
                    try {
                       // Adds the four finished sub-task counts. Done 1, checked 1, awaiting
                       // comment 0 and commented 1 with a total of "5" shows the label, a line
                       // break and "3/5". A zero sum, or any count that fails to parse, leaves
                       // just the label.
                       int subTaskDoneCount = Integer.parseInt(item.subTaskDoneCount) + Integer.parseInt(item.subTaskCheckedCount)
                               + Integer.parseInt(item.subTaskNoCommentCount) + Integer.parseInt(item.subTaskCommentedCount);
                       if (subTaskDoneCount > 0) {
                           tvState.setText(text + "\n" + subTaskDoneCount + "/" + item.subTaskTotalCount);
                       } else {
                           tvState.setText(text);
                       }
                    } catch (Exception e) {
                        tvState.setText(text);
                    }
                } else {
                    // Any other non-empty status is shown as completed, in green.
                    ResourceUtils2.setText(tvState, R.string.title_w_cheng);
                    ResourceUtils2.setTextColor(tvState, R.color.ls_color_green);
                }
            }
        }

    }


}
