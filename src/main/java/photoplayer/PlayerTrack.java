package photoplayer;

import android.os.SystemClock;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;

/**
 * How a book was read in the player: how often it was played, the time it played (counted while
 * the screen is active), the duration the reader reached and whether the reading was finished.
 * save reports the time read on the content, as the app reports a lesson's use.
 */
public class PlayerTrack {
    private int readCount;
    private int pageCount;
    private long readTime;
    private int recordCount;
    private long recordTime;
    private long playingSince = -1;
    private boolean playing;
    private boolean played;
    private boolean finished;
    private int duration;
    private String contentId;
    private eContentType contentType;

    public PlayerTrack() {
    }

    /** A copy of the figures of a reading, as they stood when it was taken. */
    public PlayerTrack(int readCount, int pageCount, long readTime, int recordCount, long recordTime) {
        this.readCount = readCount;
        this.pageCount = pageCount;
        this.readTime = readTime;
        this.recordCount = recordCount;
        this.recordTime = recordTime;
    }

    public void setPlaying(boolean playing) {
        if (playing && !this.playing) {
            readCount++;
            played = true;
            playingSince = SystemClock.elapsedRealtime();
        } else if (!playing) {
            stopClock();
        }
        this.playing = playing;
    }

    /** The content the time played is counted for. */
    public void setContent(String contentId, eContentType contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    /** Time a player measured itself (ms), added to the time read. */
    public void addPlayTime(long time) {
        readTime += time;
    }

    /** The clock stops while the player is paused. */
    public void setPaused(boolean paused) {
        setActive(!paused);
    }

    public boolean hasPlayed() {
        return played;
    }

    /** The clock stops while the screen is away and goes on when it comes back still playing. */
    public void setActive(boolean active) {
        if (!active) {
            stopClock();
        } else if (playing && playingSince < 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public long getReadTime() {
        return playingSince < 0 ? readTime : readTime + SystemClock.elapsedRealtime() - playingSince;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public long getRecordTime() {
        return recordTime;
    }

    /** Reports the time read on the content (whole seconds) and starts counting again. */
    public void save(String contentId, eContentType contentType) {
        long time = getReadTime();
        readTime = time % 1000;
        if (playingSince >= 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
        int seconds = (int) (time / 1000);
        if (seconds > 0 && contentId != null) {
            AppContext.session.usageReporter.reportLessonUsage(contentId, seconds, contentType);
        }
    }

    private void stopClock() {
        if (playingSince >= 0) {
            readTime += SystemClock.elapsedRealtime() - playingSince;
            playingSince = -1;
        }
    }
}
