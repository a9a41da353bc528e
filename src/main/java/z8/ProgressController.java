package z8;

import android.os.SystemClock;

import com.quanevan.common.UI.activity.BaseActivity;

/**
 * Follows how long a screen has shown a lesson or a created work (Agc content): the content it
 * shows and the time since start. What is done with that time is not written here: the tree
 * holds no rule for it.
 */
public class ProgressController {

    private final BaseActivity activity;
    private String lessonId;
    private String agcId;
    private long startTime = -1;

    public ProgressController(BaseActivity activity) {
        this.activity = activity;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
        this.agcId = null;
    }

    public void setAgcId(String agcId) {
        this.agcId = agcId;
        this.lessonId = null;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getAgcId() {
        return agcId;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since start; 0 before it. */
    public long getElapsed() {
        return startTime < 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
    }
}
