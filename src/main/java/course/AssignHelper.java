package course;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.ui.homework.AssignHomeworkActivity;

/**
 * The assign button of the course lists: a teacher goes to the homework screen, where a task of
 * the type (a lecture) is set for a class.
 */
public class AssignHelper {
    private final BaseActivity activity;

    public AssignHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void assign(eTaskType taskType) {
        AssignHomeworkActivity.start(activity);
    }

    /** Nothing is held between assignments. */
    public void release() {
    }
}
