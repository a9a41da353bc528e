package w9;

import android.app.Activity;

import com.quanevan.service.common.model.eContentType;

/**
 * Shares a show (a teacher's lecture of a lesson) with the share dialog, which also offers
 * sending it to a class.
 */
public class ShareAction2 {
    private final eContentType contentType;
    private final String title;
    private final String contentId;
    /** The text the share list shows for this way of sharing. */
    private String label;

    public ShareAction2(eContentType contentType, String title, String contentId) {
        this.contentType = contentType;
        this.title = title;
        this.contentId = contentId;
    }

    /** An entry of a share list: its label, and the content (type, id, title) it shares. */
    public ShareAction2(String label, eContentType contentType, String contentId, String title) {
        this(contentType, title, contentId);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Shares as share() does, for a caller that waits on the outcome. The share list is a dialog,
     * not a screen, so it hands back no result and the callback is not called.
     */
    public void shareForResult(Activity activity, com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback callback) {
        share(activity);
    }

    public void share(Activity activity) {
        ReportDialogHelper.showLessonShowShare(activity, null, null, contentId, title, null, null, contentType, null, false, null);
    }
}
