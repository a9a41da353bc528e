package hb;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SUsageArgu;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;

import y8.ActionKeys;

/**
 * Sends the listening time of a lesson or an Agc item as the user's study usage. A reporter made
 * for a task (true) also tells the app that the study state changed once the server took it.
 */
public class LessonReporter {

    private final boolean forTask;

    public LessonReporter() {
        this(false);
    }

    public LessonReporter(boolean forTask) {
        this.forTask = forTask;
    }

    /**
     * Nothing is sent for an empty id or a duration of 0 or less. The index is the item's place in
     * its playlist, -1 outside one; it only goes into the log.
     */
    public void report(String contentId, eContentType contentType, int durationMillis, int index) {
        if (contentId == null || contentId.isEmpty() || durationMillis <= 0) {
            return;
        }
        SUsageArgu argu = new SUsageArgu();
        argu.contentId = contentId;
        argu.contentType = contentType;
        argu.listenDur = durationMillis;
        ServiceApi.socialService.reportListenUsage(argu, (response, e) -> {
            if (e != null || response == null || !response.isSucess()) {
                LSLogUtils.d("LessonReporter", "usage report failed, index " + index);
            } else if (forTask) {
                AppContext.AppFlags.eventCenter.post(ActionKeys.STUDY_CHANGED, null);
            }
        });
    }
}
