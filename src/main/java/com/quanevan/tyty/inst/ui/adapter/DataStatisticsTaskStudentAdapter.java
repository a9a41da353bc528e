/*
 * Shows one student's assignment as a header that summarises its elements by task type, followed
 * by one row per element with its title, type tag, owning title and status. setAssignment puts the
 * assignment at index 0 and its elements after it, and each holder reads its entry back by adapter
 * position. The header counts elements per task type twice: all elements feed the ring chart and
 * the colour legend, and only done elements feed the grid through TypeCountAdapter.
 */
package com.quanevan.tyty.inst.ui.adapter;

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
import com.quanevan.tyty.customView.chart.RingChartView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.TaskStatusHelper;
import com.quanevan.tyty.inst.customView.ImageTextContainerStatistic;
import com.quanevan.tyty.inst.customView.widget.NoScrollGridView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import multitype.MultiTypeItems;

import resource.ResourceUtils2;

public class DataStatisticsTaskStudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Callback {

    }

    private final MultiTypeItems items = new MultiTypeItems();

    public DataStatisticsTaskStudentAdapter(Callback callback) {
    }

    /**
     * The header row is added even when elements is null or empty, so the list then holds just
     * that one row.
     */
    public void setAssignment(@NonNull SAssignment assignment) {
        items.clear();
        // header
        items.add(0, assignment);
        // elements
        if (assignment.elements != null && !assignment.elements.isEmpty()) {
            items.addAll(1, assignment.elements);
        }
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
        // Type 0 is the assignment header and type 1 is an element row, matching the order
        // setAssignment uses.
        switch (viewType) {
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

    /**
     * index:
     * 0 - header
     * 1 - items
     */
    @Override
    public int getItemViewType(int position) {
        return items.getType(position);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private RingChartView ringChart;   // 饼状图
        private AutoLinearLayout colorList;//类型统计列表
        private NoScrollGridView gridView;//grid display

        public HeaderViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_data_statistics_student_task_header, parent, false));
        }

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ringChart = itemView.findViewById(R.id.ring_chart_view);
            colorList = itemView.findViewById(R.id.list_color);
            gridView = itemView.findViewById(R.id.gridView);
        }

        public void bind() {
            SAssignment assignment = (SAssignment) items.get(getAdapterPosition());
            // The legend is cleared before it is rebuilt, so rebinding a recycled header does not
            // add its entries twice.
            colorList.removeAllViews();
            try {
                // Null elements are treated as an empty list, which leaves the chart, legend and
                // grid empty.
                List<SElement> taskGroups = assignment.elements != null ? assignment.elements : new ArrayList<SElement>();
                //获取所有的不同类型任务
                Map<eTaskType, Integer> allTypes = new LinkedHashMap<>();
                Map<eTaskType, Integer> allTypesTotal = new LinkedHashMap<>();
                // For example, elements [A done, A not done, B done] give allTypes {A:1, B:1} and
                // allTypesTotal {A:2, B:1}. A type whose elements are all unfinished still gets an
                // entry, with 0.
                for (SElement item : taskGroups) {
                    if (allTypes.containsKey(item.task.taskType)) {
                        int ds = allTypes.get(item.task.taskType);
                        allTypes.put(item.task.taskType, (!item.isDone()) ? ds : ds + 1);
                        allTypesTotal.put(item.task.taskType, allTypesTotal.get(item.task.taskType) + 1);
                    } else {
                        allTypes.put(item.task.taskType, (!item.isDone()) ? 0 : 1);
                        allTypesTotal.put(item.task.taskType, 1);
                    }
                }
                List<TypeCount> countList = new ArrayList<>();
                List<RingChartView.ChartItem> datas = new ArrayList<>();
                for (Map.Entry<eTaskType, Integer> entry : allTypes.entrySet()) {
                    TypeCount count = new TypeCount(entry.getValue(), entry.getKey());
                    countList.add(count);
                }
                // Each type gets one chart slice sized by its total and one legend view styled
                // with the same type and total.
                for (Map.Entry<eTaskType, Integer> entry : allTypesTotal.entrySet()) {
                    datas.add(new RingChartView.ChartItem(eTaskType.getTypeName(entry.getKey()), entry.getValue(), entry.getKey()));
                    ImageTextContainerStatistic lp = new ImageTextContainerStatistic(colorList.getContext());//创建实例
                    lp.setStyle(entry.getKey(), entry.getValue());
                    colorList.addView(lp);
                }
                ringChart.setShowUnitText(true);
                // The centre text is the assignment's total as given; it is not recounted from the
                // elements.
                ringChart.setCenterText(assignment.total);
                ringChart.setShowBackArc(true);
                ringChart.setData(datas);
                TypeCountAdapter adapter = new TypeCountAdapter(countList);
                gridView.setAdapter(adapter);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;//名字
        private TextView typeTagView;//类型
        private TextView belongView;//所属的
        private TextView statusView; //任务状态


        public ItemViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_statistics_student_task, parent, false));
        }

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            typeTagView = itemView.findViewById(R.id.tv_task_type_tag);
            belongView = itemView.findViewById(R.id.tv_belong);
            statusView = itemView.findViewById(R.id.tv_task_status);
        }

        /**
         * Only eTaskStatus.done maps to description_ywc; any other status gets description_wwc.
         */
        private String statusText(SElement element) {
            if (element.taskStatus == eTaskStatus.done) {
                return ResourceUtils2.getString(R.string.description_ywc);
            } else {
                return ResourceUtils2.getString(R.string.description_wwc);
            }
        }

        public void bind() {
            SElement element = (SElement) items.get(getAdapterPosition());
            titleView.setText(element.taskTitle);
            belongView.setText(element.title);
            typeTagView.setText(eTaskType.getTypeName(element.task.taskType));
            String status = statusText(element);
            statusView.setText(status);
            statusView.setTextColor(TaskStatusHelper.getStatusColor(status));
        }
    }

    /**
     * Holds one type's done count, for one cell of the header's grid.
     */
    public class TypeCount {
        public int count;
        public eTaskType taskType;

        public TypeCount(int count, eTaskType type) {
            this.count = count;
            this.taskType = type;
        }
    }
}
