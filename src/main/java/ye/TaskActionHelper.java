package ye;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.task.BVStoryPractiseTask;
import com.quanevan.tyty.common.model.bookview.task.BookTaskItem;
import com.quanevan.tyty.inst.activity.ExamTaskActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;

import oi.PhotoShowArgs;
import upload.FinishCallback;
import zb.ActivationHelper;

/**
 * What a task list does with a tapped task: a locked task (or its locked reference material)
 * goes to activation; a practice task opens the work creator; an examination paper opens its
 * exam page; a lecture and any other book task open in the book player, and the opener hears
 * how the player closed.
 */
public class TaskActionHelper {

    /** True (and activation started) when the task is locked; false when it can open. */
    public static boolean handleLocked(BaseActivity activity, BookItem task, FinishCallback callback) {
        if (!task.isLocked()) {
            return false;
        }
        if (task instanceof BookTaskItem) {
            ActivationHelper.activate(activity, ((BookTaskItem) task).getElement(), eActiveOrigin.workcell, true, callback);
        }
        return true;
    }

    /** The task's reference material is locked: activation of the task's content. */
    public static void handleRelatedLock(BaseActivity activity, BookTaskItem task, FinishCallback callback) {
        ActivationHelper.activate(activity, task.getElement(), eActiveOrigin.workcell, true, callback);
    }

    /** A lecture opens in the player; oxford_preview opens it to look at only. */
    public static void openLecture(BaseActivity activity, eOpenMode openMode, BookItem task, ActivityLauncher.ActivityResultCallback callback) {
        task.setOpenMode(openMode);
        openInPlayer(activity, task, eBVShowType.Play, openMode == eOpenMode.oxford_preview, null, callback);
    }

    /** An examination paper opens its exam page; a preview sends no task id with the answers. */
    public static void openExamPaper(BaseActivity activity, BookItem task, boolean isPreviewMode, ActivityLauncher.ActivityResultCallback callback) {
        BookTaskItem item = (BookTaskItem) task;
        ExamTaskActivity.launchUrl(activity, task.getExamUrl(), item.getElement(), AppContext.session.profile.toSUser(),
                !isPreviewMode, false, callback);
    }

    /**
     * Opens a task to do (or, in preview, to look at): a practice task in the work creator (the
     * refresh callback hears whether a work was handed in), any other in the player in the mode
     * given, tagged with the key of the list that opened it.
     */
    public static void openTask(BaseActivity activity, BookItem task, eBVShowType showType, boolean isHelpBook, boolean isPreviewMode,
                                String comeFromKey, ActivityLauncher.ActivityResultCallback callback, FinishCallback refreshCallback) {
        if (task instanceof BVStoryPractiseTask && !isPreviewMode) {
            CreateAgcActivity.startPractiseTask(activity, (BVStoryPractiseTask) task, null, false, refreshCallback);
            return;
        }
        openInPlayer(activity, task, showType, isPreviewMode || isHelpBook, comeFromKey, callback);
    }

    private static void openInPlayer(BaseActivity activity, BookItem task, eBVShowType showType, boolean isPreview, String comeFromKey,
                                     ActivityLauncher.ActivityResultCallback callback) {
        if (!(task instanceof BookContent)) {
            return;
        }
        PhotoShowArgs args = new PhotoShowArgs();
        args.bookSource = ((BookContent) task).asParameter();
        args.showType = showType != null ? showType : task.defaultShowType();
        args.voiceAssessType = task.getVoiceAssess();
        args.isPreview = isPreview;
        args.fromHomework = true;
        args.sourceTag = comeFromKey;
        if (task instanceof BookTaskItem) {
            BookTaskItem item = (BookTaskItem) task;
            args.taskId = item.getElement().task != null ? item.getElement().task.taskId : null;
            args.homeworkId = item.getElement().assignmentId;
            args.hasNextTask = item.hasNextTask;
            args.isLastTask = item.isLast;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, PhotoShowArgs.PHOTO_SHOW_ACTIVITY);
        activity.startActivityWithCallback(args.writeTo(intent), callback);
    }
}
