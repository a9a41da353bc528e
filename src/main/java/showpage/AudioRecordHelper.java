package showpage;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.inst.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import audio.PageData;
import audio.RecordEntity;
import dialog.ConfirmDialog2;
import photoplayer.PhotoPlayerView;
import pi.BookViewHolder;
import pi.PhotoShowView;
import playback.PageLimitedPlayback;
import playback.PointReadPlayback;
import resources.ResourceUtils2;
import upload.FinishCallback;
import upload.ResultCallback2;
import z8.AudioPlayer;

/**
 * The picture-book reader's recorder, in one of its three record modes: follow-read (a take per
 * page or per point after the original), continuous (one take over the whole book, page after
 * page, with the end time of each page) and page recording (a take per page or point, on the
 * reader's own pace). It keeps the takes (PageData), plays them back and tells the reader when a
 * recording is finished.
 */
public class AudioRecordHelper {
    private static final String TAG = "AudioRecordHelper";

    private final BookViewHolder state;
    private final BookContent book;
    private PhotoShowView host;
    private final eBVShowType showType;
    private final PhotoPlayerView view;
    private final ePhotoShowRecordMode recordMode;
    private final PageData pageData;
    private final PageLimitedPlayback session = new PageLimitedPlayback();

    private boolean taskReady;
    private MediaRecorder mediaRecorder;
    private String takePath;
    private long takeStart;
    private long takeElapsed;
    private boolean recording;
    private boolean paused;
    private int recordingPage;
    private int recordingPoint = -1;
    private final List<Integer> pageTimes = new ArrayList<>();
    private final android.util.SparseIntArray pageDurations = new android.util.SparseIntArray();
    private AudioPlayer recordPlayer;

    public AudioRecordHelper(BookViewHolder state, BookContent book, PhotoShowView host, eBVShowType showType,
                             PhotoPlayerView view, ePhotoShowRecordMode recordMode) {
        this.state = state;
        this.book = book;
        this.host = host;
        this.showType = showType;
        this.view = view;
        this.recordMode = recordMode;
        int pages = book != null ? book.getPicturesCount() : 0;
        int[] counts = new int[pages];
        List<SPagePointRead> pointReads = book != null ? book.getPagePointReads() : null;
        for (int i = 0; i < pages && pointReads != null && i < pointReads.size(); i++) {
            counts[i] = pointReads.get(i).getItems() != null ? pointReads.get(i).getItems().size() : 0;
        }
        pageData = new PageData(counts);
    }

    public void setTaskReady(boolean taskReady) {
        this.taskReady = taskReady;
    }

    /** The screen told when a recording is finished; null tells nobody. */
    public void setCallback(PhotoShowView host) {
        this.host = host;
    }

    public ePhotoShowRecordMode getRecordMode() {
        return recordMode;
    }

    public PageData getPageData() {
        return pageData;
    }

    /** The recording with the page being shown as its current page. */
    public PageData getCurrentPage() {
        pageData.setCurrent(view != null ? view.getCurrentPage() : 0);
        return pageData;
    }

    /** The whole recording. */
    public RecordEntity getRecord() {
        return pageData;
    }

    /** The takes of the page being shown. */
    public RecordEntity getPageRecord() {
        return getCurrentPage().getContent();
    }

    /** While a continuous recording runs, the pages the reader may turn to are limited by it. */
    public RecordEntity getCurrentEntity() {
        if (recordMode == ePhotoShowRecordMode.continueRecord && recording) {
            return session;
        }
        return pageData.getPage(view != null ? view.getCurrentPage() : 0);
    }

    public int getRecordingPage() {
        return recordingPage;
    }

    /** The page the continuous recording has reached; the page's end time is kept. */
    public AudioRecordHelper getPageTracker() {
        return this;
    }

    public void setPage(int page) {
        if (recordMode == ePhotoShowRecordMode.continueRecord && recording && page > recordingPage) {
            while (pageTimes.size() < page) {
                pageTimes.add((int) elapsedMillis());
            }
            recordingPage = page;
            session.setRecordingPage(page);
        }
    }

    /** The texts to read: a point's or a page's line. */
    public AudioRecordHelper getScript() {
        return this;
    }

    public String getLineText(int contentIndex, int lineIndex) {
        List<SPagePointRead> pointReads = book != null ? book.getPagePointReads() : null;
        if (pointReads == null || contentIndex < 0 || contentIndex >= pointReads.size()) return null;
        List<SPointReadItem> items = pointReads.get(contentIndex).getItems();
        if (items == null || lineIndex < 0 || lineIndex >= items.size()) return null;
        return items.get(lineIndex).orgText;
    }

    /** Seconds recorded in the take running or last made. */
    public int getDuration() {
        return (int) (elapsedMillis() / 1000);
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean hasRecord() {
        return pageData.hasAudio();
    }

    /** The page being shown (or, while recording continuously, the book) has a take to play. */
    public boolean isPlayable() {
        return !recording && (recordMode == ePhotoShowRecordMode.continueRecord
                ? pageData.getFilePath() != null : currentTake() != null);
    }

    public AudioPlayer getRecordPlayer() {
        if (recordPlayer == null && !recording) {
            recordPlayer = buildPlayer();
        }
        return recordPlayer;
    }

    public AudioPlayer getCurrentPlayer() {
        return recordPlayer;
    }

    public boolean isPlaying() {
        return recordPlayer != null && recordPlayer.isPlaying();
    }

    /** A take is asked for again: yes records anew, cancel (null) leaves the take as it is. */
    public void confirmRerecord(Activity activity, final ResultCallback2<eChoice> callback) {
        if (currentTake() == null) {
            record(activity, callback);
            return;
        }
        final Activity host = activity;
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setMessage(ResourceUtils2.getString(R.string.message_record_again));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (callback != null) callback.onResult(null);
            }
        });
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(android.view.View v) {
                record(host, callback);
            }
        });
        dialog.show();
    }

    /** The microphone is made ready; the callback hears whether it is. */
    public void prepare(Activity activity, FinishCallback callback) {
        stopPlay();
        if (callback != null) callback.onFinish(true);
    }

    public void startRecord(Activity activity, ResultCallback2<eChoice> callback) {
        record(activity, callback);
    }

    /**
     * Starts a take on the page (and point) being shown, or carries on a paused one. A continuous
     * recording starts on the first page; the callback hears yes when the take started, no when
     * the microphone could not be opened.
     */
    public void record(Activity activity, ResultCallback2<eChoice> callback) {
        stopPlay();
        if (recording && paused) {
            resumeTake();
            if (callback != null) callback.onResult(eChoice.yes);
            return;
        }
        if (recording) {
            if (callback != null) callback.onResult(eChoice.yes);
            return;
        }
        int page = view != null ? view.getCurrentPage() : 0;
        int point = view != null && view.pageState.getPointReadMode() == ePointReadMode.pointRead ? view.pageState.pointIndex : -1;
        if (recordMode == ePhotoShowRecordMode.continueRecord) {
            page = 0;
            point = -1;
            pageTimes.clear();
            session.setRecordingPage(0);
        }
        recordingPage = page;
        recordingPoint = point;
        boolean started = startTake(takeFile(page, point));
        if (callback != null) callback.onResult(started ? eChoice.yes : eChoice.no);
    }

    public void toggle(Activity activity, ResultCallback2<eChoice> callback) {
        if (recording) {
            stopRecording();
        } else {
            record(activity, callback);
        }
    }

    public void pause() {
        stopPlay();
        if (!recording || paused || mediaRecorder == null) return;
        try {
            mediaRecorder.pause();
        } catch (RuntimeException e) {
            Log.w(TAG, "pause failed: " + e.getMessage());
        }
        takeElapsed += SystemClock.elapsedRealtime() - takeStart;
        paused = true;
    }

    /** Ends the take and keeps it: a continuous take with its page times, others on their page or point. */
    public void stopRecording() {
        if (!recording) return;
        int duration = (int) elapsedMillis();
        boolean ok = endTake();
        if (!ok) return;
        if (recordMode == ePhotoShowRecordMode.continueRecord) {
            while (pageTimes.size() <= recordingPage) {
                pageTimes.add(duration);
            }
            pageData.setFile(takePath, pageTimes);
        } else if (recordingPoint >= 0) {
            pageData.setPointRecord(recordingPage, recordingPoint, takePath, duration);
        } else {
            pageData.setPageRecord(recordingPage, takePath);
            pageDurations.put(recordingPage, duration);
        }
        recordPlayer = null;
    }

    /** Ends the recording and tells the screen, which saves or uploads it. */
    public void finish(FinishCallback callback) {
        stopRecording();
        if (recordMode == ePhotoShowRecordMode.pageRecord) {
            joinPages();
        }
        if (host != null) {
            host.onRecordFinished(recordMode, pageData.hasAudio(), taskReady && state != null && state.evaluationEnabled, callback);
        } else if (callback != null) {
            callback.onFinish(pageData.hasAudio());
        }
    }

    public void stopPlay() {
        if (recordPlayer != null && recordPlayer.isPlaying()) {
            recordPlayer.stop();
        }
    }

    public void stopPlayback() {
        stopPlay();
    }

    /** Recording and its playback stop; the takes are kept. */
    public void stop() {
        stopPlay();
        stopRecording();
    }

    /** A new page is shown: a running page or point take is kept, the playback of the old page ends. */
    public void reset() {
        stopPlay();
        if (recording && recordMode != ePhotoShowRecordMode.continueRecord) {
            stopRecording();
        }
        if (recordPlayer != null) {
            recordPlayer.release();
        }
        recordPlayer = null;
    }

    /** The take of the page being shown is dropped. */
    public void resetPage() {
        reset();
        int page = view != null ? view.getCurrentPage() : 0;
        String path = pageData.getPageRecordPath(page);
        if (path != null) {
            new File(path).delete();
            pageData.setPageRecord(page, null);
        }
    }

    /** Every take is dropped and its file deleted. */
    public void discard() {
        stopPlay();
        if (recording) {
            endTake();
            deleteFile(takePath);
        }
        deleteTakes();
        pageData.clear();
        recordPlayer = null;
    }

    public void release() {
        stopPlay();
        if (recording) {
            endTake();
        }
        if (recordPlayer != null) {
            recordPlayer.release();
            recordPlayer = null;
        }
    }

    /**
     * The page takes, in page order, become the book's recording, with the end time of each page
     * (a page without a take ends where the one before it did): AAC frames stand on their own, so
     * the takes are written one after another into one file.
     */
    private void joinPages() {
        List<Integer> times = new ArrayList<>();
        String dir = AppConfig.flags.recordDir != null ? AppConfig.flags.recordDir : "";
        String path = dir + (state != null && state.contentId != null ? state.contentId : "book") + "_pages_" + System.currentTimeMillis() + ".aac";
        int end = 0;
        boolean joined = false;
        byte[] buffer = new byte[8192];
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            for (int i = 0; i < pageData.getPageCount(); i++) {
                String take = pageData.getPageRecordPath(i);
                if (take != null && new File(take).isFile()) {
                    try (java.io.FileInputStream in = new java.io.FileInputStream(take)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    end += pageDurations.get(i);
                    joined = true;
                }
                times.add(end);
            }
        } catch (IOException e) {
            Log.w(TAG, "join failed: " + e.getMessage());
            joined = false;
        }
        if (joined) {
            pageData.setFile(path, times);
        } else {
            new File(path).delete();
        }
    }

    private String currentTake() {
        int page = view != null ? view.getCurrentPage() : 0;
        if (view != null && view.pageState.getPointReadMode() == ePointReadMode.pointRead) {
            return pageData.getPointRecordPath(page, view.pageState.pointIndex);
        }
        return pageData.getPageRecordPath(page);
    }

    private AudioPlayer buildPlayer() {
        if (recordMode == ePhotoShowRecordMode.continueRecord) {
            String path = pageData.getFilePath();
            int[] times = pageData.getPageTimes();
            return path == null || times.length == 0 ? null : new PhotoAudioPlayer(path, times, 0);
        }
        String path = currentTake();
        if (path == null) return null;
        int page = view != null ? view.getCurrentPage() : 0;
        int point = view != null && view.pageState.getPointReadMode() == ePointReadMode.pointRead ? view.pageState.pointIndex : -1;
        return new PointReadPlayback(path, 0, page, point);
    }

    private String takeFile(int page, int point) {
        String dir = AppConfig.flags.recordDir != null ? AppConfig.flags.recordDir : "";
        String id = state != null && state.contentId != null ? state.contentId : "book";
        String name = recordMode == ePhotoShowRecordMode.continueRecord ? id + "_book"
                : id + "_" + page + (point >= 0 ? "_" + point : "");
        return dir + name + "_" + System.currentTimeMillis() + ".aac";
    }

    private boolean startTake(String path) {
        takePath = path;
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "record failed: " + e.getMessage());
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }
        takeStart = SystemClock.elapsedRealtime();
        takeElapsed = 0;
        recording = true;
        paused = false;
        return true;
    }

    private void resumeTake() {
        try {
            mediaRecorder.resume();
        } catch (RuntimeException e) {
            Log.w(TAG, "resume failed: " + e.getMessage());
        }
        takeStart = SystemClock.elapsedRealtime();
        paused = false;
    }

    private boolean endTake() {
        boolean ok = true;
        if (!paused) {
            takeElapsed += SystemClock.elapsedRealtime() - takeStart;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was taken: the take holds nothing.
            ok = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        recording = false;
        paused = false;
        if (!ok && takePath != null) {
            new File(takePath).delete();
        }
        return ok;
    }

    private long elapsedMillis() {
        return takeElapsed + (recording && !paused ? SystemClock.elapsedRealtime() - takeStart : 0);
    }

    private void deleteTakes() {
        for (int i = 0; i < pageData.getPageCount(); i++) {
            deleteFile(pageData.getPageRecordPath(i));
            for (int j = 0; j < pageData.getPage(i).getAudioPages().size(); j++) {
                deleteFile(pageData.getPointRecordPath(i, j));
            }
        }
        deleteFile(pageData.getFilePath());
    }

    private static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
