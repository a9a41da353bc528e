/*
 * Feeds a nested grid of weekly time rules. Each row is a list of ArrangeTime entries, shown as
 * the first entry's time range plus a weekday summary, and one extra add cell sits after the rows.
 * setRows keeps the caller's list and copies it into the displayed list with an empty placeholder
 * appended, and getItemViewType marks that last position as the add cell. Delete changes both
 * lists locally, while add and edit are handed to the delegate's listener so the screen performs
 * those changes.
 */
package com.quanevan.tyty.inst.ui.course.adapter.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.ScheduleToCourseV2Activity;
import com.quanevan.tyty.inst.ui.course.adapter.schedule.holder.ScheduleCourseV2FourHolder;
import com.quanevan.tyty.inst.ui.course.dialog.PickScheduleCourseTime;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class RulesDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * May be null; add and edit taps are then ignored, while delete still works locally.
     */
    private ScheduleToCourseV2Activity.ScheduleDelegate listener;

    public RulesDayAdapter(BaseActivity activity, ScheduleToCourseV2Activity.ScheduleDelegate listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Displayed rows: the caller's rows followed by one empty list that stands for the add cell,
     * so after setRows it is one longer than sourceRows.
     */
    private List<ArrayList<ArrangeTime>> rows = new ArrayList<>();
    /**
     * The very list passed to setRows, not a copy, so deleting a row here also removes it from the
     * caller's list.
     */
    private List<ArrayList<ArrangeTime>> sourceRows = new ArrayList<>();


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is returned only for the last position, the add cell; any other type inflates the
        // rule row layout.
        if(viewType == 0){
            View view = LayoutInflater.from(activity).inflate(R.layout.schedule_course_rule_day, parent, false);
            return new AddTimeViewHolder(view);
        }else {
            View view = LayoutInflater.from(activity).inflate(R.layout.schedule_course_rule_day2, parent, false);
            return new ShowTimeViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof AddTimeViewHolder){
            AddTimeViewHolder addViewHolder = (AddTimeViewHolder)holder;

            AddTimeViewHolder.getAddLayout(addViewHolder).setOnClickListener(this::onAddClick);
            AddTimeViewHolder.getAddButton(addViewHolder).setOnClickListener(this::onAddClick);

            // In the two-column grid ScheduleCourseV2FourHolder attaches this adapter to, even
            // positions fall in the left column; e.g. position 4 shows the right view and position
            // 5 the left.
            if(position % 2 == 0){
                // 左
                AddTimeViewHolder.getLeftTimeView(addViewHolder).setVisibility(View.GONE);
                AddTimeViewHolder.getRightTimeView(addViewHolder).setVisibility(View.VISIBLE);
            }else {
                AddTimeViewHolder.getLeftTimeView(addViewHolder).setVisibility(View.VISIBLE);
                AddTimeViewHolder.getRightTimeView(addViewHolder).setVisibility(View.GONE);
            }

        }else if(holder instanceof ShowTimeViewHolder){
            ShowTimeViewHolder showTimeViewHolder = (ShowTimeViewHolder)holder;

            ArrayList<ArrangeTime> arrangeTimes = rows.get(position);
            // Text and listeners are set only for non-empty rows; both ends of the first entry's
            // range pass through trimSeconds and are joined as start-end.
            if(arrangeTimes != null && arrangeTimes.size() > 0){
                ArrangeTime arrangeTime = arrangeTimes.get(0);
                String timeString = String.format("%s-%s",
                        PickScheduleCourseTime.trimSeconds(arrangeTime.startTime),
                        PickScheduleCourseTime.trimSeconds(arrangeTime.endTime));
                ShowTimeViewHolder.getTimeText(showTimeViewHolder).setText(timeString);

                ShowTimeViewHolder.getDataText(showTimeViewHolder).setText(describeWeekdays(arrangeTimes));

                // Both lambdas capture this row's list object, so delete and edit act on the row
                // bound here even if positions shift later.
                ShowTimeViewHolder.getDeleteButton(showTimeViewHolder).setOnClickListener(v -> {
                    onDeleteRowClick(arrangeTimes, v);
                });

                ShowTimeViewHolder.getValueLayout(showTimeViewHolder).setOnClickListener(v -> {
                    onEditRowClick(arrangeTimes, v);
                });
            }

            if(position % 2 == 0){
                // 左
                ShowTimeViewHolder.getLeftTimeView(showTimeViewHolder).setVisibility(View.GONE);
                ShowTimeViewHolder.getRightTimeView(showTimeViewHolder).setVisibility(View.VISIBLE);
            }else {
                ShowTimeViewHolder.getLeftTimeView(showTimeViewHolder).setVisibility(View.VISIBLE);
                ShowTimeViewHolder.getRightTimeView(showTimeViewHolder).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Includes the trailing add cell; zero until setRows is first called, so not even the add
        // cell shows before that.
        return rows.size();
    }

    /**
     * Serves as a method reference for both the add layout and its button, and forwards the fixed
     * code 12 to the delegate's listener.
     */
    public void onAddClick(View v){
        ClickTracker.onClick(v);
        if(listener != null){
            listener.getListener().onItemClick(v, 12);
        }
    }

    private void onEditRowClick(ArrayList<ArrangeTime> arrangeTimes, View view) {
        ClickTracker.onClick(view);
        pickRow(arrangeTimes);
    }

    /**
     * List.remove(Object) matches by equals, which for ArrayList compares contents, so with two
     * rows of equal entries the first one goes. The full refresh then rebinds every cell,
     * recomputing column parity for the rows after it.
     */
    private void onDeleteRowClick(ArrayList<ArrangeTime> arrangeTimes, View view) {
        ClickTracker.onClick(view);
        rows.remove(arrangeTimes);
        sourceRows.remove(arrangeTimes);
        notifyDataSetChanged();
    }

    /**
     * rows must not be null, since addAll would throw. The displayed list is cleared and refilled
     * rather than replaced; e.g. three rules give four items, positions 0 to 2 as rows and 3 as
     * the add cell.
     */
    public void setRows(ArrayList<ArrayList<ArrangeTime>> rows){
        this.sourceRows = rows;
        this.rows.clear();
        this.rows.addAll(rows);

        // 末尾的空行对应"添加时间"项
        this.rows.add(new ArrayList<>());

        notifyDataSetChanged();
    }

    public static class AddTimeViewHolder extends RecyclerView.ViewHolder{
        private AutoLinearLayout addLayout;
        private ColorFiltImageView addButton;
        private TextView addDescText;

        // 用于适配时间的ui以及图标
        private View leftTimeView, rightTimeView;

        public AddTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            addLayout = (AutoLinearLayout)itemView.findViewById(R.id.ll_add_time);
            addButton = (ColorFiltImageView)itemView.findViewById(R.id.add_time_btn);
            addDescText = (TextView)itemView.findViewById(R.id.add_time_des);
            leftTimeView = itemView.findViewById(R.id.add_time_left_view);
            rightTimeView = itemView.findViewById(R.id.add_time_right_view);
        }

        static AutoLinearLayout getAddLayout(AddTimeViewHolder addTimeViewHolder){
            return addTimeViewHolder.addLayout;
        }
        static ColorFiltImageView getAddButton(AddTimeViewHolder addTimeViewHolder){
            return addTimeViewHolder.addButton;
        }
        static View getLeftTimeView(AddTimeViewHolder addTimeViewHolder){
            return addTimeViewHolder.leftTimeView;
        }
        static View getRightTimeView(AddTimeViewHolder addTimeViewHolder){
            return addTimeViewHolder.rightTimeView;
        }
    }

    /**
     * Reuses the add cell's side view ids, so the same column parity logic applies to both cell
     * types.
     */
    public static class ShowTimeViewHolder extends RecyclerView.ViewHolder{
        private AutoLinearLayout valueLayout;
        private TextView dataText;
        private TextView timeText;
        private ColorFiltImageView deleteButton;

        // 用于适配时间的ui以及图标
        private View leftTimeView, rightTimeView;
        public ShowTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            valueLayout = (AutoLinearLayout)itemView.findViewById(R.id.ll_value);
            dataText = (TextView)itemView.findViewById(R.id.tv_item_data);
            timeText = (TextView)itemView.findViewById(R.id.tv_time_item);
            deleteButton = (ColorFiltImageView)itemView.findViewById(R.id.tv_time_item_del);

            leftTimeView = itemView.findViewById(R.id.add_time_left_view);
            rightTimeView = itemView.findViewById(R.id.add_time_right_view);
        }

        static TextView getDataText(ShowTimeViewHolder showTimeViewHolder){
            return showTimeViewHolder.dataText;
        }

        static TextView getTimeText(ShowTimeViewHolder showTimeViewHolder){
            return showTimeViewHolder.timeText;
        }

        static ColorFiltImageView getDeleteButton(ShowTimeViewHolder showTimeViewHolder){
            return showTimeViewHolder.deleteButton;
        }

        static AutoLinearLayout getValueLayout(ShowTimeViewHolder showTimeViewHolder){
            return showTimeViewHolder.valueLayout;
        }

        static View getLeftTimeView(ShowTimeViewHolder showTimeViewHolder){
            return showTimeViewHolder.leftTimeView;
        }

        static View getRightTimeView(ShowTimeViewHolder showTimeViewHolder){
            return showTimeViewHolder.rightTimeView;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The last position is the add cell (type 0); every other position is a rule row (type 1).
        if(position == getItemCount() -1){
            return 0;
        }

        return 1;
    }

    /**
     * Uses the index-aligned static tables of ScheduleCourseV2FourHolder. Null or empty input
     * yields an empty string. A single entry yields its weekLabels text, or nothing if its weekday
     * is absent from weekValues. Seven or more entries yield the description_mt_tian string alone.
     * Two to six entries yield the description_m_zhou prefix plus short labels.
     */
    public String describeWeekdays(ArrayList<ArrangeTime> weekdays) {
        StringBuilder builder = new StringBuilder();

        if (weekdays != null && weekdays.size() > 0) {
            if (weekdays.size() == 1) {
                ArrangeTime arrangeTime = weekdays.get(0);
                int index = ScheduleCourseV2FourHolder.weekValues.indexOf(arrangeTime.weekday);
                if(index >=0 && index < ScheduleCourseV2FourHolder.weekLabels.size()){
                    builder.append(ScheduleCourseV2FourHolder.weekLabels.get(index));
                }
            } else if (weekdays.size() >= 7) {
                builder.append(ResourceUtils2.getString(R.string.description_mt_tian));
            } else {
                builder.append(ResourceUtils2.getString(R.string.description_m_zhou));
                // Output follows weekValues order, not input order, and each match is followed by
                // a space; e.g. weekdays 5 then 1 give the prefix, short label 1, a space, short
                // label 5 and a trailing space. A repeated weekday is appended twice.
                for (int i = 0; i < ScheduleCourseV2FourHolder.weekValues.size(); i++) {
                    Integer weekV = ScheduleCourseV2FourHolder.weekValues.get(i);
                    for (ArrangeTime arrangeTime : weekdays) {
                        if (arrangeTime.weekday == weekV.intValue()) {
                            builder.append(ScheduleCourseV2FourHolder.weekShortLabels.get(i));
                            builder.append(" ");
                        }
                    }
                }
            }
        }

        return builder.toString();
    }

    /**
     * Hands over the row list itself, so the delegate can change it in place; ignored without a
     * delegate.
     */
    public void pickRow(ArrayList<ArrangeTime> arrangeTimes){
        if(listener != null){
            listener.getListener().onEditArrangeTimes(arrangeTimes);
        }
    }
}
