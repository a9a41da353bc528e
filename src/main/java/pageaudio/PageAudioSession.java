package pageaudio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.quanevan.tyty.common.app.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import download.ProgressListener;
import segment.SegmentInfo;

/**
 * Records the pages of a recording as AAC (ADTS) segment files in the folder basePath, one
 * MediaRecorder per segment, while holding the audio focus. finish joins every page's segments in
 * page order into the save file (ADTS frames join as they are).
 */
public class PageAudioSession {

    private final String basePath;
    private String savePath;
    private SessionListener listener;
    private final ArrayList<AudioPage> pages = new ArrayList<>();

    private MediaRecorder recorder;
    private AudioPage recordingPage;
    private int recordingIndex = -1;
    private String recordingFile;
    private long recordingStart;
    private int startDuration;
    private int fileCount;
    private AudioManager audioManager;

    private final AudioManager.OnAudioFocusChangeListener focusListener = change -> {
        if (change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            pause();
            if (listener != null) {
                listener.onPauseFocus(true);
            }
        } else if (change == AudioManager.AUDIOFOCUS_LOSS) {
            if (listener != null) {
                listener.onAudioFocus(false);
            }
        } else if (change == AudioManager.AUDIOFOCUS_GAIN) {
            if (listener != null) {
                listener.onPauseFocus(false);
            }
        }
    };

    public PageAudioSession(String basePath) {
        this.basePath = basePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    public ArrayList<AudioPage> getPages() {
        return pages;
    }

    private AudioPage page(int index) {
        while (pages.size() <= index) {
            pages.add(new AudioPage(pages.size()));
        }
        return pages.get(index);
    }

    /**
     * Starts a segment of the page; duration is the time already recorded on the page. Returns
     * false when the microphone could not be opened.
     */
    public synchronized boolean start(int pageIndex, int duration, SegmentInfo segmentInfo) {
        closeSegment();
        File dir = new File(basePath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        String file = new File(dir, "page_" + pageIndex + "_" + (fileCount++) + ".aac").getAbsolutePath();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(64000);
            mediaRecorder.setOutputFile(file);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            return false;
        }
        requestFocus();
        recorder = mediaRecorder;
        recordingPage = page(pageIndex);
        recordingIndex = segmentInfo != null ? segmentInfo.index : -1;
        recordingFile = file;
        recordingStart = SystemClock.elapsedRealtime();
        startDuration = duration;
        return true;
    }

    private void requestFocus() {
        if (audioManager == null && AppContext.context != null) {
            audioManager = (AudioManager) AppContext.context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /** Closes the open segment and adds it to its page. */
    private synchronized void closeSegment() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // a segment stopped at once holds no audio
        }
        recorder.release();
        recorder = null;
        int elapsed = (int) (SystemClock.elapsedRealtime() - recordingStart);
        if (new File(recordingFile).exists()) {
            recordingPage.putSegment(recordingIndex, recordingFile, elapsed);
        }
        recordingPage = null;
        recordingFile = null;
    }

    public int getStartDuration() {
        return startDuration;
    }

    public void pause() {
        closeSegment();
    }

    public void release() {
        closeSegment();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /** A segment is being recorded. */
    public synchronized boolean isReady() {
        return recorder != null;
    }

    /**
     * Ends the recording and writes the pages' segments, in page order, to the save file. False
     * when nothing was recorded or the file could not be written.
     */
    public boolean finish(ProgressListener progressListener) {
        release();
        List<String> files = new ArrayList<>();
        long total = 0;
        for (AudioPage p : pages) {
            for (String segment : p.getSegments()) {
                if (segment == null) {
                    continue;
                }
                files.add(segment);
                total += new File(segment).length();
            }
        }
        if (files.isEmpty() || savePath == null) {
            return false;
        }
        long done = 0;
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(savePath)) {
            for (String segment : files) {
                try (InputStream in = new FileInputStream(segment)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (progressListener != null) {
                            progressListener.onProgress(savePath, done, total);
                        }
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /** The first segment of each page (null for a page not recorded). */
    public List<String> getPaths() {
        List<String> paths = new ArrayList<>();
        for (AudioPage p : pages) {
            paths.add(p.getSegment(0));
        }
        return paths;
    }

    public String getPath(int pageIndex, int offset) {
        return pageIndex >= 0 && pageIndex < pages.size() ? pages.get(pageIndex).getSegment(offset) : null;
    }
}
