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

    public ShareAction2(eContentType contentType, String title, String contentId) {
        this.contentType = contentType;
        this.title = title;
        this.contentId = contentId;
    }

    public void share(Activity activity) {
        ReportDialogHelper.showLessonShowShare(activity, null, null, contentId, title, null, null, contentType, null, false, null);
    }
}
