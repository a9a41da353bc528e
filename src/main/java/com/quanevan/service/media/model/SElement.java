/*
 * Models one homework task element: the task and the student's answer, the teacher's review ids,
 * status enums for task, check and redo, sharing and deadline data, and local counters. Most
 * methods are status predicates built from taskStatus, checkStatus and redoStatus, and several of
 * them chain: isAnswerContentIdValid relies on isAnswerValid, which relies on isDone and through
 * it on isCheck. Deadlines are compared as minute-precision strings in the pattern yyyy-MM-dd
 * HH:mm against the time from AppContext's server clock. The copy constructor shares references
 * with the source element, and refreshRedoStatus clears the review data.
 */
package com.quanevan.service.media.model;

import android.text.TextUtils;

import com.quanevan.common.app.AppContext;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.course.SExamResults;
import com.quanevan.service.social.model.eExamType;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.service.social.model.eProjectType;
import com.quanevan.service.social.model.eRedoStatus;
import com.quanevan.service.social.model.eSourceType;
import com.quanevan.service.social.model.eTrainWorkcellStatus;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.social.model.offlineCourse.SourceHelper;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SElement implements Serializable {
    /**
     * isOverdue, canReview, onlyCheck and canSenRedo read task without checking it for null first,
     * so they need it set; isValid checks it.
     */
    public SElmTask task;
    public SElmAnswer answer;

    public String title;
    public String taskTitle;
    public String mediaId;

    public SElmReview review;

    public String textReviewId;  //文字评价
    public String audioReviewId; //音频评价id
    public String postilCommentId; //作品批注id

    public boolean textRedDotShow;// 文字评价红点是否展示
    public boolean audioRedDotShow;// 语音评价红点是否展示
    public boolean postilRedDotShow;// 批注红点是否展示

    /**
     * Combined with checkStatus and redoStatus in the predicates below; for example, done with no
     * check and no redo means the element waits for a check (isToCheck).
     */
    public eTaskStatus taskStatus;

    public eRedoStatus redoStatus;
    public String reasonText;
    public String reasonAudio;

    public String workcellTitle;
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

    public boolean hasRelated; //是否有参考资料
    public boolean isRelatedLock; //参考资料是否业务暂未开放
    public String workcellShareSettingId;
    //本地mock 老师打分用
    public int checkNum;
    public int checkTotal;

    //老师评论打分用的 这个只是mock的是非记录被点了几次
    public int commentNum;
    public int commentTotal;
    //学生完成作业用的
    public int answerNum;
    public int answerTotal;
    public boolean hasDot; //模考盒子有没有点

    public SourceHelper sourceHelper;
    public boolean isPractiseHomework;

    //是否支持期限内逾期提交作业
    public boolean hasSupportLateTask;
    //学生作业共享开始时间 年月日 时分
    public String workcellShareStartDateTime = "";
    //学生作业共享结束时间 年月日 时分
    public String workcellShareEndDateTime = "";
    public eProjectType projectType;
    public String urgeWorkcellDate;
    public List<ExtendConfig> workcellTaskExtendConfigs;
    public eSourceType sourceType;//资源类型
    public int reviewCount;
    public eTrainWorkcellStatus trainWorkCellStatus;
    public String examUrl;
    public String snapShotUrl;
    public boolean hasDownload;// 是否已经下载资源包

    /**
     * Formats to minute precision in the device's default time zone and drops the seconds, so two
     * times within the same minute format alike.
     */
    public String date2String(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * Takes the time from the server clock rather than the device clock and formats it to minutes;
     * isOverdue parses the result back, so both sides of its comparison have the same precision.
     */
    public String getToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(AppContext.instance.serverClock.getCurrentTimeMillis());
        return date2String(calendar.getTime());
    }

    /**
     * 是否有评价
     */
    public boolean hasReview() {
        // In Java, && binds tighter than ||, so this reads as (review set with a non-empty
        // mediaId) or any one of the three review ids non-empty.
        return review != null && ResponseChecker2.isNotEmpty(review.mediaId) || ResponseChecker2.isNotEmpty(textReviewId) || ResponseChecker2.isNotEmpty(audioReviewId) || ResponseChecker2.isNotEmpty(postilCommentId);
    }

    /**
     * 是否逾期
     *
     * @throws NullPointerException
     */
    public boolean isOverdue() throws NullPointerException {
        // When the task's work support status is not none and a share end time is set, the share
        // end time is the deadline; otherwise the task's own endDateTime is used.
        if (task.workSupportStatus != eWorkSupportStatusType.none && (!TextUtils.isEmpty(workcellShareEndDateTime))) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                java.util.Date endTime = dateFormat.parse(workcellShareEndDateTime);
                java.util.Date currentTime = dateFormat.parse(getToday());
                // Strict comparison: an end of 18:00 with a current time of 18:00 is not overdue,
                // while a current time of 18:01 is.
                return endTime.before(currentTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached only after a parse failure, so unparsable end text counts as not overdue.
            return false;
        } else if (task != null && !TextUtils.isEmpty(task.endDateTime)) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                java.util.Date endTime = dateFormat.parse(task.endDateTime);
                java.util.Date currentTime = dateFormat.parse(getToday());
                return endTime.before(currentTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }

    /**
     * Both elements must hold a valid task, so two invalid elements never compare as the same
     * task; other must not be null.
     */
    public boolean isSameTask(SElement other) {
        if (isValid() && other.isValid()) {
            return task.taskId.equals(other.task.taskId);
        }
        return false;
    }

    public SElement() {
    }

    /**
     * Copies field references, so task, answer and review stay shared with oldElement.
     * urgeWorkcellDate and snapShotUrl are not copied and keep their defaults.
     */
    public SElement(SElement oldElement) {
        // task is shared with oldElement, so replacing workReadItems below also changes
        // oldElement's task.
        task = oldElement.task;
        if (task != null) {
            // If every page entry has a null or empty items list, the whole list is replaced by an
            // empty one; one page with items keeps all of them. Example: two pages with zero items
            // each become an empty list.
            if (task.workReadItems != null && !task.workReadItems.isEmpty()) {
                boolean isAllItemsEmpty = true;
                for (PagePointReadItemArgus itemArgus : oldElement.task.workReadItems) {
                    if (itemArgus.items != null && !itemArgus.items.isEmpty()) {
                        isAllItemsEmpty = false;
                    }
                }
                if (isAllItemsEmpty) {
                    task.workReadItems = new ArrayList<>();
                }
            }
        }
        answer = oldElement.answer;
        title = oldElement.title;
        taskTitle = oldElement.taskTitle;
        mediaId = oldElement.mediaId;
        review = oldElement.review;
        textReviewId = oldElement.textReviewId;
        audioReviewId = oldElement.audioReviewId;
        postilCommentId = oldElement.postilCommentId;
        textRedDotShow = oldElement.textRedDotShow;
        audioRedDotShow = oldElement.audioRedDotShow;
        postilRedDotShow = oldElement.postilRedDotShow;
        taskStatus = oldElement.taskStatus;
        redoStatus = oldElement.redoStatus;
        reasonText = oldElement.reasonText;
        reasonAudio = oldElement.reasonAudio;
        workcellTitle = oldElement.workcellTitle;
        checkStatus = oldElement.checkStatus;
        contentId = oldElement.contentId;
        workcellType = oldElement.workcellType;
        shared = oldElement.shared;
        shareId = oldElement.shareId;
        contentType = oldElement.contentType;
        isLock = oldElement.isLock;
        paidBookType = oldElement.paidBookType;
        openType = oldElement.openType;
        openUrl = oldElement.openUrl;
        examType = oldElement.examType;
        oneOrMoreExamType = oldElement.oneOrMoreExamType;
        hasRelated = oldElement.hasRelated;
        isRelatedLock = oldElement.isRelatedLock;
        workcellShareSettingId = oldElement.workcellShareSettingId;
        checkNum = oldElement.checkNum;
        checkTotal = oldElement.checkTotal;
        commentNum = oldElement.commentNum;
        commentTotal = oldElement.commentTotal;
        answerNum = oldElement.answerNum;
        answerTotal = oldElement.answerTotal;
        hasDot = oldElement.hasDot;
        sourceHelper = oldElement.sourceHelper;
        hasSupportLateTask = oldElement.hasSupportLateTask;
        workcellShareStartDateTime = oldElement.workcellShareStartDateTime;
        workcellShareEndDateTime = oldElement.workcellShareEndDateTime;
        projectType = oldElement.projectType;
        sourceType = oldElement.sourceType;
        trainWorkCellStatus = oldElement.trainWorkCellStatus;
        hasDownload = oldElement.hasDownload;
        isPractiseHomework = oldElement.isPractiseHomework;
        workcellTaskExtendConfigs = oldElement.workcellTaskExtendConfigs;
        examUrl = oldElement.examUrl;
        reviewCount = oldElement.reviewCount;
    }

    /**
     * Builds the element from exam results with a fresh task and answer. The answer takes the
     * passed contentType, while the task takes the contentType from results. All statuses stay
     * null, so isDone and isCheck return false until they are set.
     */
    public SElement(SExamResults results, eContentType contentType) {
        task = new SElmTask();
        answer = new SElmAnswer();
        answer.contentId = results.id;
        answer.contentType = contentType;
        textReviewId = results.textReviewId;
        audioReviewId = results.audioReviewId;
        task.taskId = results.taskId;
        task.examUrl = results.examUrl;
        task.endDateTime = results.endTime;
        task.title = results.lessonTitle;
        task.contentType = results.contentType;
        this.contentType = contentType;
        title = results.title;
        taskTitle = results.title;
    }

    /**
     * A checked element counts as done even when taskStatus is not done.
     */
    public boolean isDone() {
        return taskStatus == eTaskStatus.done || isCheck();
    }

    /**
     * Needs task set; true only for the task types listed here, and every other type returns
     * false.
     */
    public boolean canReview() {
        return task.taskType == eTaskType.record || task.taskType == eTaskType.video
                || task.taskType == eTaskType.custom || task.taskType == eTaskType.exam
                || task.taskType == eTaskType.examinationPaper || task.taskType == eTaskType.dubbing
                || task.taskType == eTaskType.practice || task.taskType == eTaskType.chatProduction
                || task.taskType == eTaskType.word;

    }

    /**
     * A redo can be asked for only before the deadline and while no redo is recorded, where a null
     * redoStatus counts as none; the isOverdue call means task must be set.
     */
    public boolean canSenRedo() {
        return !isOverdue() && (redoStatus == null || redoStatus == eRedoStatus.none);
    }

    public String getShareId() {
        return shareId;
    }

    public eWorkcellType getWorkcellType() {
        return workcellType;
    }

    public void setWorkcellType(eWorkcellType workcellType) {
        this.workcellType = workcellType;
    }

    public boolean isCheck() {
        return checkStatus != null && checkStatus == eTaskStatus.check;
    }

    public boolean isValid() {
        return task != null && task.isValid();
    }

    public boolean isRedo() {
        return redoStatus != null && eRedoStatus.redo == redoStatus;
    }

    public boolean isToCheck() {
        // Done, but neither checked nor sent back for a redo, means the element waits for the
        // teacher's check.
        return taskStatus != null && taskStatus == eTaskStatus.done && !isCheck() && !isRedo();
    }

    public boolean isRedoDoneStatus() {
        return redoStatus != null && eRedoStatus.done == redoStatus;
    }

    public boolean isRedoStatus() {
        // Unlike isRedo, this also requires an answer with a non-empty contentId and a
        // contentType.
        return redoStatus != null && eRedoStatus.redo == redoStatus && answer != null && ResponseChecker2.isNotEmpty(answer.contentId) && answer.contentType != null;
    }

    public boolean canRedoBySelf() {
        // A self redo needs a done element that is neither checked nor in redo and that has an
        // answer with a content id and a content type.
        return !(isRedo() || isCheck()) && taskStatus != null && taskStatus == eTaskStatus.done && answer != null && ResponseChecker2.isNotEmpty(answer.contentId) && answer.contentType != null;
    }

    public boolean isAnswerValid(){
        // Both the element's status (through isDone) and the answer's own taskStatus must be done
        // or check.
        return isDone() && answer != null && (answer.taskStatus == eTaskStatus.done || answer.taskStatus == eTaskStatus.check);
    }

    public boolean isAnswerContentIdValid() {
        return isAnswerValid() && ResponseChecker2.isNotEmpty(answer.contentId) && answer.contentType != null;
    }

    public boolean isShare() {
        return shared;
    }

    public boolean isPractiseHomework() {
        // Either the stored flag or a practice task type makes this practice homework.
        return isPractiseHomework || (task != null && task.taskType == eTaskType.practice);
    }

    public boolean onlyCheck() {
        // Needs task set; true only for listen, read, lecture and watchVideo tasks.
        return task.taskType == eTaskType.listen || task.taskType == eTaskType.read || task.taskType == eTaskType.lecture || task.taskType == eTaskType.watchVideo;
    }

    public boolean isSerial() {
        return workcellType == eWorkcellType.serial;
    }

    /**
     * 重置状态为待批改
     */
    public void refreshRedoStatus(String contentId) {
        // answer must be set. After this, isToCheck returns true: taskStatus is done, checkStatus
        // done is not check, and redoStatus done is not redo. hasReview returns false, because
        // review and every review id on the element are cleared.
        this.answer.contentId = contentId;
        this.redoStatus = eRedoStatus.done;
        this.taskStatus = eTaskStatus.done;
        this.checkStatus = eTaskStatus.done;
        this.review = null;
        this.audioReviewId = null;
        this.postilCommentId = null;
        this.textReviewId = null;
        this.answer.textReviewId = null;
        this.answer.audioReviewId = null;
        this.answer.postilCommentId = null;
    }

    /**
     * Copies only the six local counters from the other element; all other fields keep their
     * values.
     */
    public void updataCheckData(SElement element) {
        answerNum = element.answerNum;
        answerTotal = element.answerTotal;
        checkNum = element.checkNum;
        checkTotal = element.checkTotal;
        commentNum = element.commentNum;
        commentTotal = element.commentTotal;
    }
}
