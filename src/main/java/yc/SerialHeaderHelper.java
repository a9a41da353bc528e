package yc;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.AssignmentsResponse;
import com.quanevan.tyty.common.model.task.DailyTask;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.workcell.item.TaskTypeViewHolder;

import java.util.ArrayList;
import java.util.List;

import adapter.AdapterDataSource;
import resutil.ResourceUtils2;
import upload.AssignedSharesCallback;

/**
 * The day header of a serial workcell's preview: the workcell's days as a row of "Day N" cells
 * with previous and next buttons. Selecting a day loads that day's tasks and hands the day number
 * and its tasks (empty when the load fails) to the callback. The days come from the workcell, a
 * draft share or a group's assigned workcell.
 */
public class SerialHeaderHelper implements AdapterDataSource<Integer, TaskTypeViewHolder> {

    private final BaseActivity activity;
    private final View preView;
    private final View nextView;
    private final RecyclerViewBinder<Integer, TaskTypeViewHolder> binder;
    private final Integer initialDay;
    private final boolean selectLast;
    private final List<Integer> days = new ArrayList<>();
    private int selectedIndex = -1;
    private String id;
    private String cellId;
    private AssignedSharesCallback<Integer, DailyTask> callback;

    /**
     * @param serialDays how many days the workcell runs; used until the server's list comes
     * @param initialDay the day to select first, or null for the first (or last) day
     * @param selectLast with no initial day, start on the last day instead of the first
     */
    public SerialHeaderHelper(BaseActivity activity, View preView, View nextView, RecyclerView titleRv, int serialDays,
                              Integer initialDay, boolean selectLast) {
        this.activity = activity;
        this.preView = preView;
        this.nextView = nextView;
        this.initialDay = initialDay;
        this.selectLast = selectLast;
        for (int day = 1; day <= serialDays; day++) {
            days.add(day);
        }
        binder = new RecyclerViewBinder<>(activity, titleRv, null, 1, 1);
        binder.setRequester((start, count, dataCallback) -> dataCallback.onLoaded(start == 0 ? new ArrayList<>(days) : new ArrayList<>(), null),
                this, -1);
        binder.addItemClickListener((holder, position, day) -> select(position));
        preView.setOnClickListener(v -> select(selectedIndex - 1));
        nextView.setOnClickListener(v -> select(selectedIndex + 1));
    }

    /** The days of a workcell, each day's tasks from the workcell. */
    public void loadDays(String workcellId, AssignedSharesCallback<Integer, DailyTask> callback) {
        this.id = workcellId;
        this.cellId = null;
        this.callback = callback;
        ServiceApi.workcellService.getWorkcellDays(workcellId, (resp, e) -> onDays(resp != null ? resp.days : null));
    }

    /** The days of a draft share, each day's tasks from the draft. */
    public void loadDraftDays(String shareId, boolean isDraft, AssignedSharesCallback<Integer, DailyTask> callback) {
        this.id = shareId;
        this.cellId = null;
        this.callback = callback;
        if (isDraft) {
            ServiceApi.shareService.getDraftDays(shareId, (resp, e) -> onDays(resp != null ? resp.days : null));
        } else {
            loadShareDays(shareId);
        }
    }

    /** The days of a workcell assigned in a group, each day's tasks from the group's share. */
    public void loadGroupDays(String shareId, String cellId, AssignedSharesCallback<Integer, DailyTask> callback) {
        this.id = shareId;
        this.cellId = cellId;
        this.callback = callback;
        loadShareDays(shareId);
    }

    private void loadShareDays(String shareId) {
        ServiceApi.shareService.fetchWorkcellDays(shareId, (resp, e) -> {
            List<Integer> list = null;
            if (resp != null && resp.isSucess()) {
                list = new ArrayList<>();
                for (int day = 1; day <= resp.days; day++) {
                    list.add(day);
                }
            }
            onDays(list);
        });
    }

    private void onDays(List<Integer> loaded) {
        if (!activity.isActivityAlive()) {
            return;
        }
        if (loaded != null && !loaded.isEmpty()) {
            days.clear();
            days.addAll(loaded);
        }
        binder.reload();
        if (days.isEmpty()) {
            callback.onResult(0, new DailyTask());
            return;
        }
        int index = initialDay != null ? days.indexOf(initialDay) : -1;
        if (index < 0) {
            index = selectLast ? days.size() - 1 : 0;
        }
        select(index);
    }

    private void select(int index) {
        if (index < 0 || index >= days.size()) {
            return;
        }
        selectedIndex = index;
        preView.setEnabled(index > 0);
        nextView.setEnabled(index < days.size() - 1);
        binder.notifyDataChanged();
        binder.scrollToPosition(index, true);
        int day = days.get(index);
        activity.showProgressOnUi();
        if (cellId != null) {
            ServiceApi.socialService.getGroupDayAssignments(id, cellId, String.valueOf(day), (resp, e) -> onDayTasks(day, resp, e));
        } else {
            ServiceApi.workcellService.getAssignments(id, String.valueOf(day), (resp, e) -> onDayTasks(day, resp, e));
        }
    }

    private void onDayTasks(int day, AssignmentsResponse resp, Exception e) {
        if (selectedIndex < 0 || selectedIndex >= days.size() || days.get(selectedIndex) != day) {
            return;
        }
        activity.dismissLoading();
        DailyTask dailyTask = new DailyTask();
        if (ResponseChecker2.isSuccess(activity, resp, e, ResourceUtils2.getString(R.string.message_tst_homework_preview))) {
            dailyTask.addElements(resp.assignments);
        }
        callback.onResult(day, dailyTask);
    }

    @Override
    public TaskTypeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new TaskTypeViewHolder(parent, 0);
    }

    @Override
    public void bindItem(TaskTypeViewHolder holder, int position, Integer day) {
        if (day == null) return;
        boolean selected = position == selectedIndex;
        holder.categoryChild.setText(String.format(ResourceUtils2.getString(R.string.description_serial_day_n), day));
        holder.categoryChild.setSelected(selected);
        holder.categoryChild.setTextColor(ResourceUtils2.getColor(selected ? R.color.ls_color_theme : R.color.ls_color_gray));
        holder.typeRedDot.setVisibility(View.GONE);
    }
}
