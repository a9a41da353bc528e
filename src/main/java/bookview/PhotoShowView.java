package bookview;

import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;

import model.AnswerListener;
import upload.FinishCallback;

/**
 * A book's recording screen as its record bar and recorder ask it: what the bar shows and which
 * of its buttons answer (play, speak, upload, previous and next page, captions, score, lesson),
 * and the events it is told of: the microphone's level while a take runs, a recording asked for
 * in a record mode (to prepare it, or, when it is finished and ready, to keep and hand it in),
 * a take starting and the bar being reset.
 */
public interface PhotoShowView {

    void onAudioLevel(int level);

    void onRecordRequested(ePhotoShowRecordMode mode, boolean readyToUpload, boolean recordFinished, FinishCallback callback);

    boolean isMultiPage();

    boolean isRecordShown();

    boolean isEvaluationShown();

    boolean isFoldable();

    boolean isCaptionAllowed();

    boolean isAutoPlay();

    void setPointReadMode(ePointReadMode nextMode, boolean resettingRecord);

    boolean isTranslated();

    boolean isCaptionVisible();

    String getLessonText();

    String getRecordText();

    boolean isScoreVisible();

    boolean isScorePending();

    boolean isLessonMode();

    boolean isLessonEnabled();

    boolean isRecordVisible();

    boolean isPhotoShowReady();

    boolean isPlayEnabled();

    boolean isSpeakEnabled();

    boolean isUploadEnabled();

    boolean isPrevEnabled();

    boolean isNextEnabled();

    boolean isFirstPage();

    void onStartRecording();

    void onReset();

    AnswerListener getAnswerListener();
}
