package pi;

import com.quanevan.tyty.common.model.photoshow.ePointReadMode;

import model.AnswerListener;
import upload.FinishCallback;

import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;

/**
 * The picture-book player screen as its pages, bars and recorders ask it: what the book and the
 * current page hold (original, courseware and recorded audio, point reads, texts and their
 * translations), what the screen may do now (record, show the record bar, change page), and the
 * events it is told of (a page scrolled or finished playing, a recording finished, the point-read
 * mode changed).
 */
public interface PhotoShowView {
    String getBookTitle();

    String getEvaluateText();

    String getEvaluateTransText();

    AnswerListener getAnswerModel();

    int getPageDuration(int page);

    boolean isPageChangeAllowed(int from, int to);

    boolean isPointReadActive();

    boolean isAudioEnabled();

    boolean isBaseTask();

    boolean isLoadingNow();

    boolean isSecondLessonAudioOnly();

    boolean canRecordInPhotoshow();

    boolean canShowRecordBar();

    boolean needsTextToSpeech();

    boolean hasPointReadContent();

    boolean hasTranslatedTexts();

    boolean hasRecordAtPoint();

    boolean hasRecordedAudio();

    boolean hasActiveAudio();

    boolean hasOriginalAudio();

    boolean hasOriginalAudioAtPage();

    boolean hasCoursewareAudio();

    boolean hasCoursewareAudioAtPage();

    boolean hasLessonAudioOnly();

    boolean hasLessonVideo();

    boolean hasAgcShowId();

    void attachPointReadLayout();

    void refreshRecordPage();

    void showHint(String text);

    void updateControlBars(boolean show);

    void stopPlaying();

    /** Audio of the book is playing. */
    boolean isAudioPlaying();

    /** Pauses the book's audio when it plays. */
    void pauseIfPlaying();

    void onPageScrolled(int position);

    void onPlayComplete(int page);

    void onPointReadModeChanged(ePointReadMode mode, boolean notifyView);

    void onRecordFinished(ePhotoShowRecordMode recordMode, boolean hasRecord, boolean continueEvaluate, FinishCallback callback);
}
