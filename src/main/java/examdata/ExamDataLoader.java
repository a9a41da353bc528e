package examdata;

import android.content.Intent;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.activity.ExamTaskActivity;
import com.quanevan.tyty.inst.ui.adapter.cell.CheckCommentsCell.UserElement;

import java.util.HashMap;

/**
 * The students' answers an exam review steps through: the list the screen was opened with (keyed
 * by position), the shown position, and the task type, status filter and group the list came from.
 */
public class ExamDataLoader {

    public interface Listener {
        void onItemSelected(int index, HashMap<Integer, UserElement> data);

        void onShowLoading();

        void onDismissLoading();
    }

    private final int curIndex;
    private final HashMap<Integer, UserElement> data;
    private final eTaskType taskType;
    private final String selectedStatus;
    private final String groupId;
    private final Listener listener;

    public ExamDataLoader(int curIndex, HashMap<Integer, UserElement> data, eTaskType taskType, String selectedStatus,
                          String groupId, Listener listener) {
        this.curIndex = curIndex;
        this.data = data;
        this.taskType = taskType;
        this.selectedStatus = selectedStatus;
        this.groupId = groupId;
        this.listener = listener;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public eTaskType getTaskType() {
        return taskType;
    }

    public String getSelectedStatus() {
        return selectedStatus;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean hasPrevious() {
        return data != null && data.containsKey(curIndex - 1);
    }

    public boolean hasNext() {
        return data != null && data.containsKey(curIndex + 1);
    }

    /** Selects the answer at index of the list; an index the list doesn't hold is ignored. */
    public void select(int index) {
        if (data != null && data.containsKey(index)) {
            listener.onItemSelected(index, data);
        }
    }

    /** Opens the review again, as it was opened, on the answer at index. */
    public void notifySelected(ExamTaskActivity activity, int index, HashMap<Integer, UserElement> data) {
        Intent intent = new Intent(activity.getIntent());
        intent.putExtra("kCurIndex", index);
        intent.putExtra("kData", data);
        activity.releaseSubview();
        activity.startActivity(intent);
        activity.finish();
    }
}
