package da;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.quanevan.tyty.common.ui.common.PortWebJsInterface;

/**
 * The object a portrait web page reaches native code through (added under "commentAndroid"):
 * each call of the page is handed on to the screen's PortWebJsInterface on the main thread (the
 * page calls in on the web view's own thread); the list of the methods it answers is returned at
 * once.
 */
public class DocumentFactory {

    private final PortWebJsInterface target;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DocumentFactory(PortWebJsInterface target) {
        this.target = target;
    }

    @JavascriptInterface
    public String getAllH5InteractiveFunction() {
        return target.getAllH5InteractiveFunction();
    }

    @JavascriptInterface
    public void preparation(String param) {
        handler.post(() -> target.preparation(param));
    }

    @JavascriptInterface
    public void startLive() {
        handler.post(target::startLive);
    }

    @JavascriptInterface
    public void backPage() {
        handler.post(target::backPage);
    }

    @JavascriptInterface
    public void refreshClassSchedule() {
        handler.post(target::refreshClassSchedule);
    }

    @JavascriptInterface
    public void refreshDataPage() {
        handler.post(target::refreshDataPage);
    }

    @JavascriptInterface
    public void shareAction(String param) {
        handler.post(() -> target.shareAction(param));
    }

    @JavascriptInterface
    public void shareSoundRecordings(String param) {
        handler.post(() -> target.shareSoundRecordings(param));
    }

    @JavascriptInterface
    public void SharingCreativeWorks(String param) {
        handler.post(() -> target.SharingCreativeWorks(param));
    }

    @JavascriptInterface
    public void SharingDubbingWorks(String param) {
        handler.post(() -> target.SharingDubbingWorks(param));
    }

    @JavascriptInterface
    public void ShareRedemptionRecords(String param) {
        handler.post(() -> target.ShareRedemptionRecords(param));
    }

    @JavascriptInterface
    public void applyForPermission(String param) {
        handler.post(() -> target.applyForPermission(param));
    }

    @JavascriptInterface
    public void shareEvaluationReport(String param) {
        handler.post(() -> target.shareEvaluationReport(param));
    }

    @JavascriptInterface
    public void shareLearningSituation(String param) {
        handler.post(() -> target.shareLearningSituation(param));
    }

    @JavascriptInterface
    public void shareClassRanking(String param) {
        handler.post(() -> target.shareClassRanking(param));
    }

    @JavascriptInterface
    public void Immediately(String param) {
        handler.post(() -> target.Immediately(param));
    }

    @JavascriptInterface
    public void instMoment(String param) {
        handler.post(() -> target.instMoment(param));
    }

    @JavascriptInterface
    public void classInvitationShare(String param1, String param2, String param3) {
        handler.post(() -> target.classInvitationShare(param1, param2, param3));
    }

    @JavascriptInterface
    public void classTextbook(String param) {
        handler.post(() -> target.classTextbook(param));
    }

    @JavascriptInterface
    public void classMoment(String param) {
        handler.post(() -> target.classMoment(param));
    }

    @JavascriptInterface
    public void viewPlayback(String videoUrl) {
        handler.post(() -> target.viewPlayback(videoUrl));
    }
}
