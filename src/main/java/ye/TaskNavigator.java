package ye;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;

/**
 * Opens a student's task from the teacher's check list: the student's answer in the review
 * screen, where the teacher checks or comments on it. The callback hears the review's result.
 */
public class TaskNavigator {

    public static void openTask(BaseActivity activity, SElement element, SUser student, String assignmentId,
                                ActivityLauncher.ActivityResultCallback callback) {
        CustomeHomeworkReviewActivity.startWithElementCallback(activity, student, element, assignmentId, false, callback, true, null, null);
    }
}
