/*
 * Models one task element of a work unit as the client sees it: the task definition, the learner's
 * answer, review and red-dot state, redo and check status, progress counts and share-window times.
 * Instances are built from an opus or exam result, or copied from another element, and are then
 * queried by predicates such as isDone, isToCheck and canRedoBySelf that combine taskStatus,
 * checkStatus, redoStatus and the answer. Most predicates read task or answer directly, so those
 * should be set before calling them. Overdue checks compare a minute-precision end time against a
 * clock taken from CommonGlobal's service date.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SExamResults;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eExamType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eProjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eRedoStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSourceType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eTrainWorkcellStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SOpus;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("all")
public class SElement implements Serializable {
    public SElmTask task;
    public SElmAnswer answer;
    public String title;
    public String taskTitle;
    public String mediaId;
    public SElmReview review;
    public String textReviewId;
    public String audioReviewId;
    public String postilCommentId;

    /**
     * Per-channel red-dot flags for text, audio and postil reviews; the opus constructor copies
     * only the text and audio flags, and the exam-result constructor copies none.
     */
    public boolean textRedDotShow;
    public boolean audioRedDotShow;
    public boolean postilRedDotShow;

    public eTaskStatus taskStatus;
    public eRedoStatus redoStatus;
    public String reasonText;
    public String reasonAudio;
    public String workcellTitle;

    /**
     * Second status kept beside taskStatus; isCheck reads only this one, and isDone is true when
     * either taskStatus is done or this is check.
     */
    public eTaskStatus checkStatus;
    public String contentId;
    public eWorkcellType workcellType;
    public boolean shared;
    public String shareId;


    public eContentType contentType;
    public boolean isLock;
    public String paidBookType;
    public eOpenType openType;
    public String openUrl;
    public eExamType examType;
    public String oneOrMoreExamType;

    public boolean hasRelated;
    public boolean isRelatedLock;

    /**
     * Progress counters kept as num/total pairs; updataCheckData replaces all three pairs from
     * another element at once.
     */
    public int checkNum;
    public int checkTotal;
    public int commentNum;
    public int commentTotal;
    public int answerNum;
    public int answerTotal;

    public boolean hasDot;
    public SourceHelper sourceHelper;

    public boolean hasSupportLateTask;
    public String workcellShareSettingId;
    /**
     * Share window bounds as text; isOverdue parses the end value with the pattern yyyy-MM-dd
     * HH:mm, and the empty default makes it skip the share branch.
     */
    public String workcellShareStartDateTime = "";
    public String workcellShareEndDateTime = "";

    public eProjectType projectType;
    public eSourceType sourceType;

    //直播工作单元状态(作业/练习)
    public eTrainWorkcellStatus trainWorkCellStatus;
    public boolean hasDownload;
    public boolean redoWrongOnly;//是否重做错题
    public boolean isPractiseHomework;

    public SElement() {

    }
    /**
     * The opus id and the passed type become the answer's content, while the opus's own
     * contentType goes to the task. The opus title fills title, taskTitle and task.title alike.
     * Task and answer start fresh, so statuses stay null and isDone is false until they are set.
     */
    public SElement(SOpus opus, eContentType opusType) {
        task = new SElmTask();
        answer = new SElmAnswer();
        answer.contentId = opus.id;
        answer.contentType = opusType;

        textReviewId = opus.textReviewId;
        audioReviewId = opus.audioReviewId;

        task.taskId = opus.taskId;
        task.examUrl = opus.examUrl;
        task.endDateTime = opus.taskEndDate;
        task.title = opus.title;
        task.contentType = opus.contentType;

        contentType = opusType;
        title = opus.title;
        taskTitle = opus.title;

        textRedDotShow = opus.textRedDotShow;
        audioRedDotShow = opus.audioRedDotShow;
    }
    /**
     * Same mapping as the opus constructor, except that task.title comes from lessonTitle while
     * title and taskTitle use the result title, the end time comes from endTime, and no red-dot
     * flags are copied.
     */
    public SElement(SExamResults results, eContentType opusType) {
        task = new SElmTask();
        answer = new SElmAnswer();
        answer.contentId = results.id;
        answer.contentType = opusType;

        textReviewId = results.textReviewId;
        audioReviewId = results.audioReviewId;

        task.taskId = results.taskId;
        task.examUrl = results.examUrl;
        task.endDateTime = results.endTime;
        task.title = results.lessonTitle;
        task.contentType = results.contentType;

        contentType = opusType;
        title = results.title;
        taskTitle = results.title;
    }

    /**
     * Shallow copy: task, answer, review, sourceHelper and the extend-config list are shared with
     * other, not duplicated. urgeWorkcellDate, snapShotUrl and commentRedDotShow are not copied
     * and keep their defaults.
     */
    public SElement(SElement other) {
        task = other.task;
        // 所有点读项都没有内容时，清空 workReadItems
        if (task != null && task.workReadItems != null && !task.workReadItems.isEmpty()) {
            boolean isEmpty = true;
            // One entry with non-empty items is enough to keep the list; later entries cannot set
            // isEmpty back to true.
            for (PagePointReadItemArgus itemArgus : other.task.workReadItems) {
                if (itemArgus.items != null && !itemArgus.items.isEmpty()) {
                    isEmpty = false;
                }
            }
            // Because task is the same object as other.task, this replacement is also seen through
            // other.
            if (isEmpty) {
                task.workReadItems = new ArrayList<>();
            }
        }
        answer = other.answer;
        title = other.title;
        taskTitle = other.taskTitle;
        mediaId = other.mediaId;
        review = other.review;
        textReviewId = other.textReviewId;
        audioReviewId = other.audioReviewId;
        postilCommentId = other.postilCommentId;

        textRedDotShow = other.textRedDotShow;
        audioRedDotShow = other.audioRedDotShow;
        postilRedDotShow = other.postilRedDotShow;

        taskStatus = other.taskStatus;
        redoStatus = other.redoStatus;
        reasonText = other.reasonText;
        reasonAudio = other.reasonAudio;
        workcellTitle = other.workcellTitle;
        checkStatus = other.checkStatus;
        contentId = other.contentId;
        workcellType = other.workcellType;
        shared = other.shared;
        shareId = other.shareId;
        contentType = other.contentType;
        isLock = other.isLock;
        paidBookType = other.paidBookType;
        openType = other.openType;
        openUrl = other.openUrl;
        examType = other.examType;
        oneOrMoreExamType = other.oneOrMoreExamType;
        hasRelated = other.hasRelated;
        isRelatedLock = other.isRelatedLock;
        workcellShareSettingId = other.workcellShareSettingId;
        checkNum = other.checkNum;
        checkTotal = other.checkTotal;
        commentNum = other.commentNum;
        commentTotal = other.commentTotal;
        answerNum = other.answerNum;
        answerTotal = other.answerTotal;
        hasDot = other.hasDot;
        sourceHelper = other.sourceHelper;

        hasSupportLateTask = other.hasSupportLateTask;
        workcellShareStartDateTime = other.workcellShareStartDateTime;
        workcellShareEndDateTime = other.workcellShareEndDateTime;
        projectType = other.projectType;
        sourceType = other.sourceType;
        trainWorkCellStatus = other.trainWorkCellStatus;

        hasDownload = other.hasDownload;
        redoWrongOnly = other.redoWrongOnly;
        isPractiseHomework = other.isPractiseHomework;
        workcellTaskExtendConfigs = other.workcellTaskExtendConfigs;
        examUrl = other.examUrl;
        paid = other.paid;
        reviewCount = other.reviewCount;
    }


    public boolean isValid() {
        return (task != null && task.isValid());
    }

    /**
     * False when either element lacks a valid task, even if both carry the same taskId.
     */
    public boolean isSameTask(SElement other) {
        boolean same = false;
        if (isValid() && other.isValid()) {
            same = task.taskId.equals(other.task.taskId);
        }
        return same;
    }

    public boolean isSerial() {
        return workcellType == eWorkcellType.serial;
    }

    public boolean isCheck() {
        return (checkStatus != null && checkStatus == eTaskStatus.check);
    }

    public boolean isDone() {
        return (taskStatus == eTaskStatus.done || isCheck());
    }

    /**
     * These task types count as finished by a check alone. task must be non-null or this throws a
     * NullPointerException, as with onlyWrong and canReview.
     */
    public boolean onlyCheck() {
        return (task.taskType == eTaskType.listen ||
                task.taskType == eTaskType.read ||
                task.taskType == eTaskType.lecture ||
                task.taskType == eTaskType.watchVideo);
    }

    public boolean onlyWrong() {
        return (task.taskType == eTaskType.exam ||
                task.taskType == eTaskType.examinationPaper);
    }

    /**
     * True if any review channel exists: a review object with a valid media id, or any of the
     * three review or comment ids passing ServiceUtils.isValidId.
     */
    public boolean hasReview() {
        return (review != null && ServiceUtils.isValidId(review.mediaId))
                || ServiceUtils.isValidId(textReviewId)
                || ServiceUtils.isValidId(audioReviewId)
                || ServiceUtils.isValidId(postilCommentId);
    }

    public boolean canReview() {
        return (task.taskType == eTaskType.record ||
                task.taskType == eTaskType.video ||
                task.taskType == eTaskType.custom ||
                task.taskType == eTaskType.exam ||
                task.taskType == eTaskType.examinationPaper ||
                task.taskType == eTaskType.dubbing ||
                task.taskType == eTaskType.practice ||
                task.taskType == eTaskType.chatProduction ||
                task.taskType == eTaskType.word ||
                task.taskType == eTaskType.lessonWord);
    }

    /**
     * Records a redone answer. The new content id goes into answer, all three statuses become
     * done, and every review reference is dropped on both the element and its answer, so hasReview
     * afterwards returns false. answer must be non-null.
     */
    public void refreshRedoStatus(String contentId) {
        this.answer.contentId = contentId;
        redoStatus = eRedoStatus.done;
        taskStatus = eTaskStatus.done;
        checkStatus = eTaskStatus.done;
        review = null;
        textReviewId = this.audioReviewId = this.postilCommentId = null;
        answer.textReviewId = answer.audioReviewId = answer.postilCommentId = null;
    }

    public boolean isAnswerContentIdValid() {
        return (isAnswerValid() && ServiceUtils.isValidId(answer.contentId) && answer.contentType != null);
    }

    public boolean isAnswerValid() {
        // The element must count as done and the answer itself must be done or checked; for
        // example, taskStatus done with answer.taskStatus null still gives false.
        if (isDone() && answer != null && (answer.taskStatus == eTaskStatus.done || answer.taskStatus == eTaskStatus.check)) {
            return true;
        }
        return false;
    }

    public boolean isShare() {
        return shared;
    }

    public eWorkcellType getWorkcellType() {
        return workcellType;
    }

    public void setWorkcellType(eWorkcellType workcellType) {
        this.workcellType = workcellType;
    }

    public boolean isRedo() {
        return (redoStatus != null && eRedoStatus.redo == redoStatus);
    }

    public boolean isRedoDoneStatus() {
        return (redoStatus != null && eRedoStatus.done == redoStatus);
    }

    /**
     * Stricter than isRedo: a redo only counts here when there is an answer with a valid content
     * id and a content type.
     */
    public boolean isRedoStatus() {
        return (redoStatus != null && eRedoStatus.redo == redoStatus
                && answer != null
                && ServiceUtils.isValidId(answer.contentId) && answer.contentType != null);
    }

    /**
     * Awaiting a check: done by the learner, not yet checked, and not sent back for redo.
     */
    public boolean isToCheck() {
        return (taskStatus != null && taskStatus == eTaskStatus.done && !isCheck() && !isRedo());
    }

    /**
     * A redo may be requested only before the deadline and while no redo flow has started, that
     * is, with redoStatus null or none.
     */
    public boolean canSenRedo() {
        return !isOverdue() && (redoStatus == null || redoStatus == eRedoStatus.none);
    }

    /**
     * Self-redo needs a finished, unchecked answer that is not already in redo and has valid
     * content to replace.
     */
    public boolean canRedoBySelf() {
        return !isRedo() && !isCheck()
                && taskStatus!=null && taskStatus==eTaskStatus.done
                && answer!=null&& ServiceUtils.isValidId(answer.contentId) && answer.contentType!=null;
    }

    public boolean isPractiseHomework() {
        // 未置标识位时按任务类型来判断
        return isPractiseHomework || (task!=null && task.taskType==eTaskType.practice);
    }

    /**
     * Picks one deadline: the share end when the task's work-support status is not none and a
     * share end is set, otherwise task.endDateTime; with neither, the element is not overdue. Both
     * sides are cut to minutes, so with an end of 10:00 a clock of 10:00:59 formats to 10:00,
     * which the end is not before, and the element turns overdue only at 10:01.
     */
    public boolean isOverdue() {
        // A null workSupportStatus also differs from none, so it too selects the share end.
        if (task != null && task.workSupportStatus != eWorkSupportStatusType.none
                && !TextUtils.isEmpty(workcellShareEndDateTime)) {
            // A new formatter per call means no SimpleDateFormat instance, which is not
            // thread-safe, is shared between calls.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date taskTime = formatter.parse(workcellShareEndDateTime);
                Date todayTime = formatter.parse(getToday());
                return taskTime.before(todayTime);
            } catch (ParseException e) {
                // An unparsable time counts as not overdue, and a bad share end returns here
                // without falling back to task.endDateTime.
                e.printStackTrace();
                return false;
            }
        }
        if (task != null && !TextUtils.isEmpty(task.endDateTime)) {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date taskTime = formatter.parse(task.endDateTime);
                Date todayTime = formatter.parse(getToday());
                return taskTime.before(todayTime);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public String date2String(Date date) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formatted = formatter.format(date);
        return formatted;
    }

    public String getToday() {
        Calendar mCalendar = Calendar.getInstance();
        // The current time is set from CommonGlobal's service date in milliseconds, not the device
        // clock, and is formatted with the same minute pattern that isOverdue parses back.
        mCalendar.setTimeInMillis(CommonGlobal.sInst.serviceDate.getServiceDateToMillis());
        Date date = mCalendar.getTime();
        String mNow = date2String(date);
        return mNow;
    }

    /**
     * Refreshes only the answer, check and comment progress pairs; statuses and all other fields
     * stay as they are.
     */
    public void updataCheckData(SElement otherElement){
        this.answerNum = otherElement.answerNum;
        this.answerTotal = otherElement.answerTotal;

        this.checkNum = otherElement.checkNum;
        this.checkTotal = otherElement.checkTotal;

        this.commentNum = otherElement.commentNum;
        this.commentTotal = otherElement.commentTotal;

    }

    public String getShareId() {
        return shareId;
    }

    /**
     * Extra per-task settings; the copy constructor assigns the same list reference rather than a
     * new list.
     */
    public List<ExtendConfig> workcellTaskExtendConfigs;
    public String examUrl;
    public String urgeWorkcellDate;

    public boolean paid;

    public String snapShotUrl;

    public int reviewCount;
    public boolean commentRedDotShow;

}
