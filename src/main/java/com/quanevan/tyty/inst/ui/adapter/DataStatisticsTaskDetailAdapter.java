/*
 * Shows one task's statistics as a header row (task type, titles, and a ring chart of done against
 * total counts) followed by one row per assignment with the student's head image, name, completion
 * status and completion time for that task. setData rebuilds the MultiTypeItems list with the
 * TaskRow at index 0 and the assignments after it, and stores the row's element in headerElement.
 * onCreateViewHolder builds a header holder for type 0 and an item holder for type 1, so the types
 * MultiTypeItems reports for those entries must match. Each holder reads its own entry back by
 * adapter position. Item rows compare against headerElement, so setData must run before any row is
 * bound.
 */
package com.quanevan.tyty.inst.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.customView.chart.RingChartView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.TaskStatusHelper;
import com.quanevan.tyty.inst.ui.homework.DataStatisticsTaskPresenter;

import imagestyle.HeadImageStyle;

import java.util.ArrayList;
import java.util.List;

import multitype.MultiTypeItems;

import resource.ResourceUtils2;

import username.UserNameUtils;

public class DataStatisticsTaskDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The element of the task shown in the header, set by setData. Item rows match their
     * assignment's elements against its lessonId or sourceContentId, and fall back to this element
     * itself when nothing matches.
     */
    private SElement headerElement;//header数据
    private final MultiTypeItems items = new MultiTypeItems();

    /**
     * Clears and refills the list, then calls notifyDataSetChanged to refresh every row. The
     * header goes in first at index 0 and the assignments start at index 1, so 3 assignments give
     * 4 rows.
     */
    public void setData(@NonNull DataStatisticsTaskPresenter.TaskRow taskRow, @NonNull List<SAssignment> assignmentList) {
        items.clear();
        headerElement = taskRow.element;
        //header
        items.add(0, taskRow);
        //assignmentList
        items.addAll(1, assignmentList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder hvh = (HeaderViewHolder) holder;
            hvh.bind();
            return;
        }
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder ivh = (ItemViewHolder) holder;
            ivh.bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                return new HeaderViewHolder(parent);
            case 1:
                return new ItemViewHolder(parent);
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.getType(position);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView typeTagView;
        private TextView titleView;
        private TextView belongView;
        private RingChartView ringChart;
        private TextView arrangedCountView;// 已布置人数
        private TextView completedCountView;// 已完成人数

        public HeaderViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_data_statistics_task_detail_header, parent, false));
        }

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.title).setVisibility(View.GONE);
            itemView.findViewById(R.id.space).setVisibility(View.VISIBLE);
            typeTagView = itemView.findViewById(R.id.tv_task_type_tag);
            titleView = itemView.findViewById(R.id.tv_task_title);
            belongView = itemView.findViewById(R.id.tv_task_belong);
            ringChart = itemView.findViewById(R.id.ring_chart_view);
            arrangedCountView = itemView.findViewById(R.id.tv_arranged_count);
            completedCountView = itemView.findViewById(R.id.tv_completed_count);
        }

        public void bind() {
            // doneCount and totalCount are strings passed to Integer.parseInt, so non-numeric text
            // throws NumberFormatException out of bind. The chart gets a single item, the done
            // count, drawn against the total; for done "12" and total "30" it shows 12 of 30, with
            // the centre percentage, back arc and unit text turned on.
            DataStatisticsTaskPresenter.TaskRow taskRow = (DataStatisticsTaskPresenter.TaskRow) items.get(getAdapterPosition());
            typeTagView.setText(eTaskType.getTypeName(taskRow.element.task.taskType));
            titleView.setText(taskRow.element.taskTitle);
            belongView.setText(taskRow.mediaTitle);
            List<RingChartView.ChartItem> datas = new ArrayList<>();
            datas.add(new RingChartView.ChartItem(ResourceUtils2.getString(R.string.title_task_data), Integer.parseInt(taskRow.doneCount)));
            ringChart.setShowCenterPercentage(true);
            ringChart.setShowBackArc(true);
            ringChart.setShowUnitText(true);
            ringChart.setData(datas, Integer.parseInt(taskRow.totalCount));
            arrangedCountView.setText(taskRow.totalCount);
            completedCountView.setText(taskRow.doneCount);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headImage;
        private TextView nameView;
        private TextView completeTimeView;// 完成时间
        private TextView statusView; // 任务状态

        public ItemViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_statistics_task_detail, parent, false));
        }

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_photo);
            nameView = itemView.findViewById(R.id.tv_user_name);
            completeTimeView = itemView.findViewById(R.id.tv_complete_time);
            statusView = itemView.findViewById(R.id.tv_task_status);
        }

        /**
         * Only eTaskStatus.done maps to the description_ywc text; every other status, including
         * null, gets description_wtj.
         */
        private String statusText(SElement element) {
            if (element.taskStatus == eTaskStatus.done) {
                return ResourceUtils2.getString(R.string.description_ywc);
            } else {
                return ResourceUtils2.getString(R.string.description_wtj);
            }
        }

        public void bind() {
            SAssignment assignment = (SAssignment) items.get(getAdapterPosition());
            final String displayName = UserNameUtils.getDisplayName(assignment.toUser);
            loadHead(displayName, assignment.toUser.photourl);
            nameView.setText(displayName);
            // 遍历assignment, 找到与 headerElement 相同id的元素
            SElement targetElement = null;
            // Takes the first element whose non-empty lessonId equals the header's, or whose
            // non-empty sourceContentId equals the header's. The emptiness checks keep two blank
            // ids from counting as a match. This reads e.task for every element, so
            // assignment.elements and each task must be non-null.
            for (SElement e : assignment.elements) {
                if ((!TextUtils.isEmpty(e.task.lessonId) && e.task.lessonId.equals(headerElement.task.lessonId)) ||
                        (!TextUtils.isEmpty(e.task.sourceContentId) && e.task.sourceContentId.equals(headerElement.task.sourceContentId))) {
                    targetElement = e;
                    break;
                }
            }
            // When no element matches, the header's own element supplies the status and date, so
            // the row shows the task's values rather than the student's.
            if (targetElement == null) {
                targetElement = headerElement;
            }
            //设置完成状态
            String statusTex = statusText(targetElement);
            statusView.setText(statusTex);
            // The colour is looked up from the displayed text, not from the status enum, so it
            // depends on the string that statusText returned.
            statusView.setTextColor(TaskStatusHelper.getStatusColor(statusTex));
            //设置完成时间
            String completeTimeTxt = TextUtils.isEmpty(targetElement.task.dateDone) ? "-" : targetElement.task.dateDone;
            completeTimeView.setText(
                    String.format("%1$s%2$s", ResourceUtils2.getString(R.string.description_wcsj_sub), completeTimeTxt)
            );
        }


        /**
         * A null or empty url takes the default-head path, which shows the name; a non-empty url
         * is loaded as a head image with HeadImageStyle.
         */
        public void loadHead(String name, String url) {
            if (url != null && !url.isEmpty()) {
                HeadImageStyle headImageShape = new HeadImageStyle();
                AppContext.imageLoader.displayHead(url, headImage, name, headImageShape);
                return;
            }
            if (headImage != null) {
                AppContext.imageLoader.displayDefaultHead(null, headImage, name);
            }
        }

        public static void setFlag(boolean flag) {
            applyFlag(flag);
        }

        private static void applyFlag(boolean flag) {
        }
    }

}
