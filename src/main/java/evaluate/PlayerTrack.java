package evaluate;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;

/**
 * The play record of a recording kept on the device (who played it, when, the courseware, the
 * seconds played and where it was played from); reported as the usage of the recorded content
 * once its upload went through.
 */
public class PlayerTrack {

    private final String userId;
    private final long timestamp;
    private final String coursewareId;
    private final int duration;
    private final String source;

    public PlayerTrack(String userId, long timestamp, String coursewareId, int duration, String source) {
        this.userId = userId;
        this.timestamp = timestamp;
        this.coursewareId = coursewareId;
        this.duration = duration;
        this.source = source;
    }

    /** Reports the seconds played as the usage of the content (recordId); nothing when none were played. */
    public void report(String recordId, eContentType contentType) {
        if (duration > 0 && recordId != null) {
            AppContext.session.usageReporter.reportLessonUsage(recordId, duration, contentType);
        }
    }
}
