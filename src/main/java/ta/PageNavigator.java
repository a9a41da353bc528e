package ta;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.activity.UserRecordActivity;
import com.quanevan.tyty.inst.ui.adapter.cell.CheckCommentsCell;

import java.util.HashMap;

/**
 * Pages a batch review from one user's work to the next: the works are the rows of the map, by
 * index. Opening another index starts the review screen on it (as a task review when a task type
 * filters the rows, else as a group review) in place of the current one.
 */
public class PageNavigator {

    public interface Listener {
        void onShowProgress();

        void onHideProgress();

        /** The work at index is to be opened from these rows. */
        void onAfterNext(int index, HashMap<Integer, CheckCommentsCell.UserElement> data);
    }

    private final int curIndex;
    private final HashMap<Integer, CheckCommentsCell.UserElement> data;
    private final eTaskType taskType;
    private final String selectedStatus;
    private final String groupId;
    private final Listener listener;

    public PageNavigator(int curIndex, HashMap<Integer, CheckCommentsCell.UserElement> data, eTaskType taskType,
                         String selectedStatus, String groupId, Listener listener) {
        this.curIndex = curIndex;
        this.data = data;
        this.taskType = taskType;
        this.selectedStatus = selectedStatus;
        this.groupId = groupId;
        this.listener = listener;
    }

    public boolean isFirst() {
        return data == null || !data.containsKey(curIndex - 1);
    }

    public boolean isLast() {
        return data == null || !data.containsKey(curIndex + 1);
    }

    public void previous() {
        if (!isFirst()) {
            listener.onAfterNext(curIndex - 1, data);
        }
    }

    public void next() {
        if (!isLast()) {
            listener.onAfterNext(curIndex + 1, data);
        }
    }

    /** Starts the review of the row at index and closes the current screen. */
    public void openAt(BaseActivity activity, int index, HashMap<Integer, CheckCommentsCell.UserElement> data) {
        if (taskType != null) {
            UserRecordActivity.startTaskReview(activity, index, taskType, selectedStatus, data);
        } else {
            UserRecordActivity.startGroupReview(activity, index, groupId, data);
        }
        activity.finish();
    }
}
