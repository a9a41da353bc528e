package da;

import android.webkit.JavascriptInterface;

/**
 * The bridge the study room page calls (added as "exercise") to ask for photos, videos and
 * recordings, or to hand over media as base64: each call is handed on to the callback as it comes,
 * on the web view's own thread.
 */
public class ResourceBridge {

    public interface ResourceBridgeCallback {
        void onStartRecord();

        void onStopRecord();

        void onSelectImage();

        void onCapturePhoto();

        void onSelectVideo();

        void onRecordVideo();

        void onOpenMedia();

        void onTrialText(String trialText);

        void onImageBase64(String base64Code);

        void onAudioBase64(String base64Code);

        void onVideoBase64(String base64Code);
    }

    private final ResourceBridgeCallback callback;

    public ResourceBridge(ResourceBridgeCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onStartRecord() {
        callback.onStartRecord();
    }

    @JavascriptInterface
    public void onStopRecord() {
        callback.onStopRecord();
    }

    @JavascriptInterface
    public void onSelectImage() {
        callback.onSelectImage();
    }

    @JavascriptInterface
    public void onCapturePhoto() {
        callback.onCapturePhoto();
    }

    @JavascriptInterface
    public void onSelectVideo() {
        callback.onSelectVideo();
    }

    @JavascriptInterface
    public void onRecordVideo() {
        callback.onRecordVideo();
    }

    @JavascriptInterface
    public void onOpenMedia() {
        callback.onOpenMedia();
    }

    @JavascriptInterface
    public void onTrialText(String trialText) {
        callback.onTrialText(trialText);
    }

    @JavascriptInterface
    public void onImageBase64(String base64Code) {
        callback.onImageBase64(base64Code);
    }

    @JavascriptInterface
    public void onAudioBase64(String base64Code) {
        callback.onAudioBase64(base64Code);
    }

    @JavascriptInterface
    public void onVideoBase64(String base64Code) {
        callback.onVideoBase64(base64Code);
    }
}
