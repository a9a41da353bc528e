package web;

import android.webkit.JavascriptInterface;

/**
 * The bridge the exam page calls (added as "exercise"): page events (back, close, share, submit,
 * questions) go to the page listener, requests for media (photo, video, audio recording, the
 * picker) and for assigning and reports to the media listener, each as it comes, on the web
 * view's own thread; the listeners move to the UI thread where they need to.
 */
public class ExamJsBridge {

    public interface PageListener {
        void onBack();

        void onShare(String shareId);

        void onClose();

        void onSubmitted(String contentId);

        void onReviewQuestion(String param);

        void onLoaded();

        void onOpenWrongBook();

        void onMessage(String param);

        void onAddQuestionWithType(String param);

        void onPlayVoice();

        void onReviewAnswer(String questionId, String answerContentId);

        void onAddQuestion(String sourceId, String questionId, String quesContentUrl, String title, String thumbnailPath);
    }

    public interface MediaListener {
        void onRecordVideo();

        void onPickImage();

        void onAssignHomework(String ids);

        void onOpenMediaPicker();

        void onShowCorrectionReport(String correctedErrorBook);

        void onStopAudioRecord();

        void onPickVideo();

        void onAssignSingleHomework(String ids);

        void onShowWrongBookReport(String errorBook);

        void onStartAudioRecord();

        void onTakePhoto();
    }

    private final PageListener pageListener;
    private final MediaListener mediaListener;

    public ExamJsBridge(PageListener pageListener, MediaListener mediaListener) {
        this.pageListener = pageListener;
        this.mediaListener = mediaListener;
    }

    @JavascriptInterface
    public void onBack() {
        pageListener.onBack();
    }

    @JavascriptInterface
    public void onShare(String shareId) {
        pageListener.onShare(shareId);
    }

    @JavascriptInterface
    public void onClose() {
        pageListener.onClose();
    }

    @JavascriptInterface
    public void onSubmitted(String contentId) {
        pageListener.onSubmitted(contentId);
    }

    @JavascriptInterface
    public void onReviewQuestion(String param) {
        pageListener.onReviewQuestion(param);
    }

    @JavascriptInterface
    public void onLoaded() {
        pageListener.onLoaded();
    }

    @JavascriptInterface
    public void onOpenWrongBook() {
        pageListener.onOpenWrongBook();
    }

    @JavascriptInterface
    public void onMessage(String param) {
        pageListener.onMessage(param);
    }

    @JavascriptInterface
    public void onAddQuestionWithType(String param) {
        pageListener.onAddQuestionWithType(param);
    }

    @JavascriptInterface
    public void onPlayVoice() {
        pageListener.onPlayVoice();
    }

    @JavascriptInterface
    public void onReviewAnswer(String questionId, String answerContentId) {
        pageListener.onReviewAnswer(questionId, answerContentId);
    }

    @JavascriptInterface
    public void onAddQuestion(String sourceId, String questionId, String quesContentUrl, String title, String thumbnailPath) {
        pageListener.onAddQuestion(sourceId, questionId, quesContentUrl, title, thumbnailPath);
    }

    @JavascriptInterface
    public void onRecordVideo() {
        mediaListener.onRecordVideo();
    }

    @JavascriptInterface
    public void onPickImage() {
        mediaListener.onPickImage();
    }

    @JavascriptInterface
    public void onAssignHomework(String ids) {
        mediaListener.onAssignHomework(ids);
    }

    @JavascriptInterface
    public void onOpenMediaPicker() {
        mediaListener.onOpenMediaPicker();
    }

    @JavascriptInterface
    public void onShowCorrectionReport(String correctedErrorBook) {
        mediaListener.onShowCorrectionReport(correctedErrorBook);
    }

    @JavascriptInterface
    public void onStopAudioRecord() {
        mediaListener.onStopAudioRecord();
    }

    @JavascriptInterface
    public void onPickVideo() {
        mediaListener.onPickVideo();
    }

    @JavascriptInterface
    public void onAssignSingleHomework(String ids) {
        mediaListener.onAssignSingleHomework(ids);
    }

    @JavascriptInterface
    public void onShowWrongBookReport(String errorBook) {
        mediaListener.onShowWrongBookReport(errorBook);
    }

    @JavascriptInterface
    public void onStartAudioRecord() {
        mediaListener.onStartAudioRecord();
    }

    @JavascriptInterface
    public void onTakePhoto() {
        mediaListener.onTakePhoto();
    }
}
