package recorder;

import android.os.Handler;
import android.os.Looper;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog2;
import resources.ResourceUtils2;

/**
 * The common part of the page recorders: the host screen, where the recording goes (sourcePath;
 * the page segments go to a folder beside it), the number of pages and the page being recorded,
 * the recording and active states and a ticker that calls onTick every 100 ms while active.
 */
public abstract class BaseRecorder implements PageData {

    /** Stops a playback that must not sound while recording. */
    public interface Playback {
        void stopPlayback();
    }

    public static final int TICK_MS = 100;

    protected final BaseActivity hostActivity;
    /** The file the finished recording is written to. */
    protected final String savePath;
    /** The folder of the page segments. */
    protected final String basePath;
    protected final boolean autoUpload;
    protected final int pageCount;
    protected int currentPage;
    /** Every this many ticks of a segment onSegmentInterval runs; 0 for never. */
    protected int segmentInterval;
    /** The end offset of each page in milliseconds, once the recording is finished. */
    protected int[] pageOffsets;
    protected Playback playbackController;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean recording;
    private boolean active;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!active) {
                return;
            }
            onTick();
            handler.postDelayed(this, TICK_MS);
        }
    };

    protected BaseRecorder(BaseActivity activity, String sourcePath, boolean autoUpload, int pageCount) {
        this.hostActivity = activity;
        this.savePath = sourcePath;
        this.autoUpload = autoUpload;
        this.pageCount = pageCount;
        int dot = sourcePath.lastIndexOf('.');
        this.basePath = (dot > sourcePath.lastIndexOf(File.separatorChar) ? sourcePath.substring(0, dot) : sourcePath) + "_pages";
    }

    protected abstract void onTick();

    /** A segment has run segmentInterval ticks; recorders that cut segments override it. */
    protected void onSegmentInterval() {
    }

    /**
     * The host screen came back (event 81). When the audio focus was lost while recording
     * (AppContext.resumePending), the ticker runs again.
     */
    protected void onHostEvent() {
        if (AppContext.resumePending) {
            AppContext.resumePending = false;
            if (active) {
                startTicker();
            }
        }
    }

    protected void startTicker() {
        active = true;
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, TICK_MS);
    }

    protected void setActive(boolean active) {
        this.active = active;
        if (!active) {
            handler.removeCallbacks(ticker);
        }
    }

    public boolean isActive() {
        return active;
    }

    protected void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setPlaybackController(Playback playbackController) {
        this.playbackController = playbackController;
    }

    public void setSegmentInterval(int segmentInterval) {
        this.segmentInterval = segmentInterval;
    }

    protected void showRecordFailedDialog(ConfirmDialog2.OnViewClickListener listener) {
        ConfirmDialog2.showMessage(hostActivity, null, ResourceUtils2.getString(R.string.recoding_fail),
                ResourceUtils2.getString(R.string.button_q_ding), listener);
    }

    /** The file of the finished recording. */
    public String getFilePath() {
        return savePath;
    }

    public String getAudioPath() {
        return savePath;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int[] getPageOffsets() {
        return pageOffsets;
    }

    /** The file of each page, in page order (null for a page not recorded). */
    public List<String> getPagePathList() {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            paths.add(getPagePath(i));
        }
        return paths;
    }
}
