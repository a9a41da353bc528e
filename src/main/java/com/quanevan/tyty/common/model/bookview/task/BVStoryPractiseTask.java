/*
 * Represents a story-practice task: the lesson opens in the photo show without recording, and
 * finishing is reported to the base class as a practice with no scoring. Playback and timing
 * questions go to BVPlaybackHelper and BVTimeHelper, which are given this task. Downloading goes
 * through the base class's downloadLesson inside a new DownloadSession for each call. The
 * recording getters return fixed values, so callers always see no cycle, no record and no record
 * times.
 */
package com.quanevan.tyty.common.model.bookview.task;

import android.content.Context;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.model.bookview.BVLessonResult;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.BVPlaybackHelper;
import com.quanevan.tyty.common.model.bookview.BVTimeHelper;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.task.TaskElement;

import java.util.List;

import model.AnswerListener;
import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback2;
import callback.UploadCallback;
import download2.DownloadSession;
import download.ProgressListener;

public class BVStoryPractiseTask extends BVBaseTask {

    public BVStoryPractiseTask(TaskElement task) {
        super(task);
    }


    @Override
    public BVPhotoshowParameter asParameter() {
        // Wraps the current lesson in a new LessonCover and passes its content type with load type
        // noRecord. This matches showRecordInPhotoshow returning false.
        return new BVPhotoshowParameter(new LessonCover(this.mBvLesson.getLesson()), this.mBvLesson.getContentType(), null, eLoadStoryType.noRecord, null, false);
    }

    @Override
    public boolean showRecordInPhotoshow() {
        return false;
    }

    @Override
    public boolean isWatchVideo() {
        // The answer is computed entirely by BVPlaybackHelper from this task's state.
        return BVPlaybackHelper.isWatchVideo(this);
    }

    @Override
    public void setBookModel() {
        BVPlaybackHelper.setBookModel(this);
    }

    /**
     * The formatted value is produced by BVTimeHelper from this task, as in getVideoSecond.
     */
    public String getAudioSecond() {
        return BVTimeHelper.getAudioSecond(this);
    }

    public String getVideoSecond() {
        return BVTimeHelper.getVideoSecond(this);
    }

    @Override
    public void uploadStory(BaseActivity activity, boolean hasRecord, final ResultCallback2<BVLessonResult> callback){

    }

    @Override
    public void uploadStory(BaseActivity activity, boolean hasRecord, final FinishCallback callback) {

    }

    @Override
    public void shareStory(BaseActivity activity, boolean share) {

    }

    @Override
    public void setReaded(BaseActivity activity, boolean readed) {

    }

    @Override
    public void setPlayAudio(BaseActivity activity, boolean playAudio) {

    }

    /**
     * Reports completion through the base onFinish with score type Practise, evaluation notSuport
     * and score 0, and only the read flag varies per call. When the element's answer content id is
     * valid, its contentId and contentType are sent. Otherwise the id falls back to the string "0"
     * and the type to eContentType.None. The serial flag, task id and snapshot URL always come
     * from the element.
     */
    public void setPracticed(BaseActivity activity, boolean read){
        super.onFinish(activity, null, getLessonContentType(), null,
                null, null, eSCoreType.Practise, false, read,
                eEvalutionType.notSuport, 0, null, null,
                this.mElement.isAnswerContentIdValid()?this.mElement.answer.contentId:"0", this.mElement.isAnswerContentIdValid(), this.mElement.isSerial(), this.mElement.task.taskId, this.mElement.isAnswerContentIdValid()?this.mElement.answer.contentType:eContentType.None, this.mElement.task.snapShotUrl);
    }

    @Override
    public void downloadStroy(boolean dontDrop, eLoadStoryType loadStoryType, ProgressListener listener, UploadCallback<BookItem> downloadCallback) {
        // A new session is built on every call, tagged with this task and the method name, and
        // handed to the base downloadLesson together with dontDrop, the listener and the callback.
        DownloadSession downloadSession = new DownloadSession(this, "downloadStroy", 30000);
        super.downloadLesson(dontDrop, downloadSession, listener, downloadCallback);
    }

    @Override
    public boolean setRecord(BaseActivity activity, ePhotoShowRecordMode mode, String video, int[] times, List<String> pageRecordIds, List<String> pageRecordSharedIds, eEvalutionType easyPron, int score, List<AnswerListener> answerListeners, boolean updateServer) {
        // This overload returns false for every argument, so the updateServer flag has no effect
        // here.
        return false;
    }

    @Override
    public boolean setRecord(BaseActivity activity, ePhotoShowRecordMode mode, String video, int[] times, List<String> pageRecordIds, List<String> pageRecordSharedIds, eEvalutionType easyPron, int score, List<AnswerListener> answerListeners) {
        // Delegates with updateServer set to true. Because the full overload always returns false,
        // this one does too.
        return setRecord(activity, mode, video, times, pageRecordIds, pageRecordSharedIds, easyPron, score, answerListeners, true);
    }

    @Override
    public void setEvaluateResult(int score, List<AnswerListener> answerListener, List<String> pageRecordIds, List<String> pageRecordSharedIds) {

    }

    @Override
    public void setDubbed(BaseActivity activity, String dubbedIds, String dubbedVideo, boolean needFullDubbing, List<AnswerListener> dubbingAnswer, List<String> pageRecordIds, List<String> pageRecordSharedIds, AssignedSharesCallback<String, eEvaluateType> callback) {

    }

    public void setDubbed(BaseActivity activity, String dubbedIds, String dubbedVideo, boolean needFullDubbing, List<AnswerListener> dubbingAnswer, List<String> pageRecordIds, List<String> pageRecordSharedIds) {

    }

    @Override
    public int getCycle() {
        // This task type never reports a cycle, so callers always get zero.
        return 0;
    }

    @Override
    public String getRecord() {
        // No record is kept for practice, so this is always null.
        return null;
    }

    @Override
    public int[] getRecordTimes() {
        // Returns an empty array rather than null, so callers can read its length or loop over it
        // without a null check.
        return new int[0];
    }

    @Override
    public void resetRecord() {

    }

    public void setLectureDone(BaseActivity activity, FinishCallback callback) {

    }

    public eAgcType getAgcType() {
        // Tags this task as practice, unlike the other task types that share the base class.
        return eAgcType.practice;
    }

    @Override
    public void updateAnser(Context context, SElmAnswer answer, FinishCallback callback) {
        // Only forwards to the base implementation, with the same context, answer and callback.
        super.updateAnser(context, answer, callback);
    }
}
