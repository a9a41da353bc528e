package lesson;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.model.task.DailyTask;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.workcell.item.TaskTypeViewHolder;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;

/**
 * The day strip of a serial workcell's editor (the preview's header, which loads each day's tasks,
 * is SerialHeaderHelper): one page of days at a time (pageSize), paged with the previous and next
 * buttons; a dot marks the days that hold content. Positions are 0-based (day 1 is position 0). A day is "selected" when
 * it holds content; the current day is the one being edited.
 */
public class LessonPager {

    public interface OnDayClickListener {
        void onDayClick(Integer position, DailyTask task);
    }

    private final View preButton;
    private final View nextButton;
    private final int pageSize;
    private final List<Boolean> selectedDays = new ArrayList<>();
    private final List<Integer> dayList = new ArrayList<>();
    private final RecyclerView.Adapter<TaskTypeViewHolder> adapter;
    private int start;
    private int current;
    private int today = -1;
    private boolean selectable = true;
    private OnDayClickListener dayClickListener;

    /** Four days a page. */
    public LessonPager(BaseActivity activity, View preButton, View nextButton, RecyclerView titleView, int duration,
                       List<Boolean> selection) {
        this(activity, preButton, nextButton, titleView, duration, selection, false, 4);
    }

    public LessonPager(BaseActivity activity, View preButton, View nextButton, RecyclerView titleView, int duration,
                       List<Boolean> selection, boolean smoothScroll, int pageSize) {
        this.preButton = preButton;
        this.nextButton = nextButton;
        this.pageSize = Math.max(1, pageSize);
        setDuration(duration, selection);
        adapter = new RecyclerView.Adapter<TaskTypeViewHolder>() {
            @NonNull
            @Override
            public TaskTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new TaskTypeViewHolder(parent, 0);
            }

            @Override
            public void onBindViewHolder(@NonNull TaskTypeViewHolder holder, int index) {
                int position = start + index;
                holder.categoryChild.setText(String.format(ResourceUtils2.getString(R.string.description_serial_day_n), position + 1));
                holder.categoryChild.setSelected(position == current);
                holder.categoryChild.setTextColor(ResourceUtils2.getColor(position == current ? R.color.ls_color_theme : R.color.ls_color_gray));
                holder.typeRedDot.setVisibility(selectedDays.get(position) ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(v -> onDayClick(position));
            }

            @Override
            public int getItemCount() {
                return Math.max(0, Math.min(LessonPager.this.pageSize, dayList.size() - start));
            }
        };
        titleView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        titleView.setAdapter(adapter);
        preButton.setOnClickListener(v -> setStartPosition(start - this.pageSize));
        nextButton.setOnClickListener(v -> setStartPosition(start + this.pageSize));
        refresh();
    }

    private void setDuration(int duration, List<Boolean> selection) {
        dayList.clear();
        selectedDays.clear();
        for (int i = 0; i < duration; i++) {
            dayList.add(i + 1);
            selectedDays.add(selection != null && i < selection.size() && Boolean.TRUE.equals(selection.get(i)));
        }
    }

    private void onDayClick(int position) {
        if (!selectable) {
            return;
        }
        current = position;
        refresh();
        if (dayClickListener != null) {
            dayClickListener.onDayClick(position, null);
        }
    }

    private void refresh() {
        preButton.setEnabled(selectable && start > 0);
        nextButton.setEnabled(selectable && start + pageSize < dayList.size());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The days (numbered from 1) that hold content. */
    public void setWorkCellDays(List<Integer> days) {
        for (Integer day : days) {
            if (day != null && day >= 1 && day <= selectedDays.size()) {
                selectedDays.set(day - 1, true);
            }
        }
        refresh();
    }

    /** Today's position; it starts as the current day. */
    public void setToday(int today) {
        this.today = today;
        if (today >= 0 && today < dayList.size()) {
            current = today;
        }
        refresh();
    }

    public int getToday() {
        return today;
    }

    /** The first day shown; the page stays inside the days. */
    public void setStartPosition(int position) {
        start = Math.max(0, Math.min(position, dayList.size() - pageSize));
        refresh();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.dayClickListener = listener;
    }

    /** For each day, whether it holds content. */
    public List<Boolean> getSelectedDays() {
        return selectedDays;
    }

    public void setDaySelected(int position, boolean selected) {
        if (position >= 0 && position < selectedDays.size()) {
            selectedDays.set(position, selected);
            refresh();
        }
    }

    /** While off, days and pages can't be picked. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refresh();
    }

    public List<Integer> getDayList() {
        return dayList;
    }

    /** A new day count: the selection is kept for the days that remain, and the page shows the current day. */
    public void resetSelection(int duration, int currentPosition, List<Boolean> selection) {
        setDuration(duration, selection);
        current = Math.max(0, Math.min(currentPosition, duration - 1));
        if (current < start || current >= start + pageSize) {
            start = current;
        }
        setStartPosition(start);
    }
}
