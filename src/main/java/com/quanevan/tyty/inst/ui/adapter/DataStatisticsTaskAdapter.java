/*
 * Shows task completion statistics: a header row with a ring chart of completed against arranged
 * tasks, followed by one row per task with its completion rate and a progress bar. setData
 * rebuilds the ItemList with the header at index 0 and the rows after it, then refreshes the whole
 * list. View type 0 creates a header holder and 1 a task holder. Each holder reads its own entry
 * through getAdapterPosition and casts it, so entry classes must match the view types ItemList
 * reports. Taps on a task row pass through click tracking to the TaskClickListener.
 */
package com.quanevan.tyty.inst.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.customView.chart.RingChartView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;
import com.quanevan.tyty.inst.ui.homework.DataStatisticsTaskPresenter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import listdata.ItemList;

import tracking.ClickTracker;

import resources.ResourceUtils2;

import util.SpanUtils;

public class DataStatisticsTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed list holding the header DataItem and the TaskRow entries, read by both holder types.
     */
    private final ItemList items = new ItemList();
    /**
     * May be null; clicks are then only tracked.
     */
    private final TaskClickListener clickListener;

    public interface TaskClickListener {
        void onItemClick(DataStatisticsTaskPresenter.TaskRow row);
    }

    public DataStatisticsTaskAdapter(TaskClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The header is always inserted, even when taskRows is null or empty, so the count is at least
     * one after this call.
     */
    public void setData(DataItem headerData, List<DataStatisticsTaskPresenter.TaskRow> taskRows) {
        items.clear();
        items.add(0, headerData);
        if (taskRows != null && !taskRows.isEmpty()) {
            items.addAll(1, taskRows);
        }
        // Full refresh; no per-item change is signalled.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.getItemType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            header.bind();
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder item = (ItemViewHolder) holder;
            item.bind();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any view type other than 0 or 1 leaves the holder null.
        switch (viewType) {
            case 0:
                viewHolder = new HeaderViewHolder(parent);
                break;
            case 1:
                viewHolder = new ItemViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    /**
     * 通用头部
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private RingChartView ringChart;
        private TextView arrangedCountText;
        private TextView completedCountText;
        private TextView titleText;

        public HeaderViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_data_statistics_task_header, viewGroup, false));
        }

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ringChart = itemView.findViewById(R.id.ring_chart_view);
            arrangedCountText = itemView.findViewById(R.id.tv_arranged_count);
            completedCountText = itemView.findViewById(R.id.tv_completed_count);
            titleText = itemView.findViewById(R.id.title);
        }

        public void bind() {
            DataItem dataItem = (DataItem) items.getItem(getAdapterPosition());

            // Counts arrive as strings. Example: completedNum "8" and undoneNum "2" give arranged
            // 10 and a ring of 8 out of 10. A value that fails to parse stops the bind at that
            // point, leaving the remaining views with whatever they showed before.
            try {
                List<RingChartView.ChartItem> data = new ArrayList<>();
                data.add(new RingChartView.ChartItem(ResourceUtils2.getString(R.string.title_task_data), Integer.parseInt(dataItem.completedNum)));

                ringChart.setShowCenterPercentage(true);
                ringChart.setShowBackArc(true);

                int arranged = Integer.parseInt(dataItem.completedNum) + Integer.parseInt(dataItem.undoneNum);
                ringChart.setData(data, arranged);
                arrangedCountText.setText(String.valueOf(arranged));
                completedCountText.setText(dataItem.completedNum);

                // The title text depends on whether the data comes from a project.
                titleText.setText(ResourceUtils2.getString(dataItem.fromProject ? R.string.description_project_completion_rate : R.string.description_rwwcl));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 任务条目
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private View container;
        private TextView titleText;
        private TextView typeTagText;
        private TextView belongText;
        private TextView completedRateText;
        public ProgressBar progressBar;

        public ItemViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_data_statistics_task, viewGroup, false));
        }

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            titleText = itemView.findViewById(R.id.tv_title);
            typeTagText = itemView.findViewById(R.id.tv_task_type_tag);
            belongText = itemView.findViewById(R.id.tv_belong);
            completedRateText = itemView.findViewById(R.id.tv_completed_rate);
            progressBar = itemView.findViewById(R.id.complete_progress);
        }

        /**
         * Compares the formatted string, so only an exact "100%" counts as full.
         */
        private boolean isFullMark(String rate){
            return "100%".equals(rate);
        }

        /**
         * Rounds down: 2 done out of 3 gives 66.67, formatted as "66%". A total of zero gives
         * "0%", and so does a count that fails to parse.
         */
        public String formatRate(DataStatisticsTaskPresenter.TaskRow taskRow) {
            DecimalFormat format = new DecimalFormat("0");
            format.setRoundingMode(RoundingMode.FLOOR);

            try {
                float rate = Integer.parseInt(taskRow.totalCount) > 0 ? Integer.parseInt(taskRow.doneCount) * 100f / Integer.parseInt(taskRow.totalCount) : 0;
                String rateStr = format.format(rate) + "%";
                return rateStr;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "0%";
            }
        }

        /**
         * Integer division truncates just as formatRate rounds down, so the bar and the label
         * agree; 2 of 3 gives 66. Exactly 100 switches to the _port drawable, and a parse failure
         * falls back to 0.
         */
        private void updateProgress(DataStatisticsTaskPresenter.TaskRow taskRow){
            int percent;
            try {
                int totalCount = Integer.parseInt(taskRow.totalCount);
                percent = totalCount > 0 ? Integer.parseInt(taskRow.doneCount) * 100 / totalCount : 0;
            } catch (NumberFormatException e) {
                percent = 0;
                e.printStackTrace();
            }
            progressBar.setProgressDrawable(ResourceUtils2.getDrawable(percent == 100 ? R.drawable.student_level_progressbartwo_port : R.drawable.student_level_progressbartwo));
            progressBar.setProgress(percent);
        }

        /**
         * Tracks the click before delegating; the listener is optional.
         */
        private void onItemClicked(DataStatisticsTaskPresenter.TaskRow taskRow,View v){
            ClickTracker.onClick(v);
            if (clickListener != null) {
                clickListener.onItemClick(taskRow);
            }
        }

        public void bind() {
            // Assumes the entry at this position is a TaskRow, as view type 1 implies.
            DataStatisticsTaskPresenter.TaskRow taskRow = (DataStatisticsTaskPresenter.TaskRow) items.getItem(getAdapterPosition());
            SElement element = taskRow.element;

            titleText.setText(element.task.title);
            typeTagText.setText(eTaskType.getTypeName(element.task.taskType));

            belongText.setText(taskRow.mediaTitle);

            try {
                String rate = formatRate(taskRow);
                // Builds a label such as "<completion label>：66%" and passes the rate substring to
                // SpanUtils.highlight, with green for exactly 100% and theme blue otherwise.
                completedRateText.setText(SpanUtils.highlight(String.format("%1$s：%2$s", ResourceUtils2.getString(R.string.description_wcl),rate),
                        rate,
                        ResourceUtils2.getColor(isFullMark(rate) ? R.color.ls_new_color_green : R.color.ls_color_theme_blue)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            updateProgress(taskRow);

            // The lambda captures this bind's taskRow; rebinding the holder for another row
            // replaces the listener.
            container.setOnClickListener(v -> onItemClicked(taskRow,v));
        }
    }
}
