package record;

import android.os.SystemClock;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;

/**
 * Times how long a lesson stays open (between setRecording(true) and setRecording(false)) and
 * reports that time as the lesson's usage.
 */
public class PlayerTrack {

    private long startedAt = -1;
    private long elapsedMs;

    public void setRecording(boolean recording) {
        if (recording) {
            if (startedAt < 0) {
                startedAt = SystemClock.elapsedRealtime();
            }
        } else if (startedAt >= 0) {
            elapsedMs += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    /** Reports the time tracked so far, in whole seconds, and starts counting again from zero. */
    public void submitRecord(String lessonId, eContentType contentType) {
        int seconds = (int) (elapsedMs / 1000);
        elapsedMs = 0;
        if (seconds > 0) {
            AppContext.session.usageReporter.reportLessonUsage(lessonId, seconds, contentType);
        }
    }
}
