package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.BVLessonResult;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.inst.R;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.tyty.common.ui.activitystarter.CheckEvaluateResults;

import java.util.List;

import board.BoardPageManager;

import dialog.ConfirmDialog2;
import i9.XmlOssUploader;
import resources.ResourceUtils2;
import upload.FinishCallback;
import upload.ResultCallback2;
import upload.SpeedFinishCallback;

/**
 * A task to record the reading of a lesson; it opens in the recording view and the recording
 * goes up as a story of the lesson, which is then handed in as the task's answer.
 */
public class RecordTask extends BookTask {

    /** The message that asks before a recording is submitted again in place of the one submitted before. */
    public static final int resubmitMessageId = R.string.message_dig_resubmit_record;

    /** The evaluation files of the recording (key and OSS path), sent with the upload; cleared once it went up. */
    private List<XmlOssUploader.XmlOssFile> xmlOssFilePath;

    public RecordTask(TaskElement task) {
        super(task);
    }

    /** The read files of the recording (page key and file), sent as its read record after the upload. */
    private List<BoardPageManager.GestureListener2> recordFiles;
    private CheckEvaluateResults evaluateResults;
    private eEvaluateType evaluateType;
    private String submitTime;
    private String lessonType;

    /**
     * A recording of a lesson (lessonId) kept on the device after its upload failed, to be uploaded
     * again: the recording file, when the recording started and its evaluation so far.
     */
    public RecordTask(String lessonId, boolean isTask, String recordPath, String startTime, CheckEvaluateResults evaluateResults) {
        super(savedTask(lessonId, startTime));
        this.mRecord = recordPath;
        this.evaluateResults = evaluateResults;
    }

    private static TaskElement savedTask(String lessonId, String startTime) {
        SElement element = new SElement();
        element.task = new SElmTask();
        element.task.lessonId = lessonId;
        element.task.taskType = eTaskType.record;
        element.task.startDateTime = startTime;
        return new TaskElement(element, null);
    }

    public void setTaskTitle(String title) {
        mElement.task.title = title;
    }

    public void setEvaluateType(eEvaluateType evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public List<BoardPageManager.GestureListener2> getRecordFiles() {
        return recordFiles;
    }

    @Override
    public eBVShowType defaultShowType() {
        return eBVShowType.Record;
    }

    public List<XmlOssUploader.XmlOssFile> getXmlOssFilePath() {
        return xmlOssFilePath;
    }

    public void setXmlOssFilePath(List<XmlOssUploader.XmlOssFile> xmlOssFilePath) {
        this.xmlOssFilePath = xmlOssFilePath;
    }

    /**
     * Hands the uploaded story (storyId) in as the task's answer. The finish callback hears
     * whether the task took it.
     */
    public void uploadRecording(BaseActivity activity, ShowPercentProgress progress, String storyId,
                                final FinishCallback callback, SpeedFinishCallback retry) {
        SElmAnswer answer = new SElmAnswer();
        answer.taskId = getID();
        answer.contentId = storyId;
        answer.contentType = getContentType() == eContentType.EduShow ? eContentType.EduShow : eContentType.EduStory;
        answer.lessonId = getLessonId();
        updateAnser(activity, answer, callback);
    }

    /** The upload failed: the reader may try again (the story is uploaded anew) or leave it. */
    public void showUploadFailed(final BaseActivity activity, final ResultCallback2<BVLessonResult> callback) {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setMessage(ResourceUtils2.getString(R.string.message_record_upload_failed));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(android.view.View v) {
                uploadStory(activity, false, callback);
            }
        });
        dialog.show();
    }

    /** The recording went up: its evaluation files are no longer pending. */
    public void onUploadSuccess() {
        xmlOssFilePath = null;
    }

    /**
     * The reading of the task's lesson: its reading time goes to the usage report of the content.
     * The counts are those of the reader's tracker.
     */
    public void saveReadStats(String contentId, String taskId, ePointReadMode mode, int readCount, int pageCount,
                              long readTime, int recordCount, long recordTime) {
        int seconds = (int) ((readTime + recordTime) / 1000);
        if (seconds > 0 && contentId != null) {
            com.quanevan.tyty.common.app.AppContext.session.usageReporter.reportLessonUsage(contentId, seconds, getContentType());
        }
    }
}
