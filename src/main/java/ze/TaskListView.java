package ze;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.social.model.AssignmentsResponse;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import itemlist.BaseBoardFragment;

/**
 * The check screen's task tab: each task of the homework with how many members have done it. A
 * tapped task is handed to the listener with the homework. initialized turns true once the tasks
 * are shown.
 */
public class TaskListView extends BaseBoardFragment<BaseView, BasePresenter<BaseView>> {

    public interface ItemListener {
        void onSelect(DataItem item);
    }

    private final DataItem item;
    private final ItemListener listener;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    public boolean initialized;

    /** extraLayout is the screen's frame over its pages; the task list needs none of its own there. */
    public TaskListView(BaseActivity activity, DataItem item, FrameLayout extraLayout, ItemListener listener) {
        super(activity, 0);
        this.item = item;
        this.listener = listener;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.container = container;
        listView = new ListView(baseActivity);
        adapter = new ArrayAdapter<>(baseActivity, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> listener.onSelect(item));
        rootView = listView;
        contentView = rootView;
        onCreateView();
        return rootView;
    }

    @Override
    protected void initViews() {
        ServiceApi.shareService.fetchContentPreview(item.id, null, this::onLoaded);
    }

    private void onLoaded(AssignmentsResponse response, Exception e) {
        if (!ResponseChecker2.check(getActivity2(), response, e)) {
            return;
        }
        // Counts per task title, in the order the tasks first appear: members done of members given.
        Map<String, int[]> counts = new LinkedHashMap<>();
        if (response.assignments != null) {
            for (SAssignment assignment : response.assignments) {
                if (assignment.elements == null) continue;
                for (SElement element : assignment.elements) {
                    int[] count = counts.get(element.taskTitle);
                    if (count == null) {
                        counts.put(element.taskTitle, count = new int[2]);
                    }
                    count[1]++;
                    if (element.isDone()) count[0]++;
                }
            }
        }
        adapter.clear();
        for (Map.Entry<String, int[]> entry : counts.entrySet()) {
            adapter.add(getActivity2().getString(R.string.format_task_done_count, entry.getKey(), entry.getValue()[0], entry.getValue()[1]));
        }
        adapter.notifyDataSetChanged();
        initialized = true;
    }

    /** Scrolls to the task's row at the position. */
    public void scrollToTime(long position) {
        if (listView != null && position >= 0 && position < adapter.getCount()) {
            listView.setSelection((int) position);
        }
    }

    /** The homework's topic: its description. */
    public String getCommentText() {
        return TextUtils.isEmpty(item.desc) ? "" : item.desc;
    }
}
