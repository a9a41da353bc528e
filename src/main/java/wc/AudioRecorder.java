package wc;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.quanevan.tyty.common.app.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import c9.RecorderListeners;
import c9.SessionListener;
import h8.RecordingInfo;
import upload.FinishCallback;

/**
 * Records one take per sentence slot as a 16 kHz mono WAV file in the app's temp folder. A take
 * starts with tryRecord (plain) or recordAt (the take is then handed on for scoring once
 * finishRecording runs) and ends with stopRecording, or cancelRecording which drops it. With
 * keepBackup a re-record keeps the slot's previous file as its backupPath.
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    private static final int SAMPLE_RATE = 16000;

    private final boolean keepBackup;
    private final Activity activity;
    private final List<RecordItem> items = new ArrayList<>();
    private final List<SessionListener> listeners = new ArrayList<>();
    private int selectedIndex;

    private AudioRecord record;
    private Thread worker;
    private volatile boolean recording;
    private int recordingIndex = -1;
    private long startedAt;
    private RecorderListeners.ItemListener itemListener;
    private RecordingInfo pendingInfo;
    private FinishCallback pendingCallback;

    public AudioRecorder(boolean keepBackup, Activity activity) {
        this.keepBackup = keepBackup;
        this.activity = activity;
    }

    public List<RecordItem> getItems() {
        return items;
    }

    public RecordItem getItem(int index) {
        return items.get(index);
    }

    /** Makes one slot per sentence; slots already there keep their takes. */
    public void setCount(int count) {
        while (items.size() < count) {
            items.add(new RecordItem());
        }
        while (items.size() > count) {
            items.remove(items.size() - 1);
        }
    }

    public void addListener(SessionListener listener) {
        listeners.add(listener);
    }

    public void selectIndex(int index) {
        selectedIndex = index;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Starts a take at index; false when it cannot start (no record permission or no microphone). */
    public boolean tryRecord(int index, boolean extend, RecorderListeners.ItemListener listener) {
        if (recording) {
            stopRecording();
        }
        itemListener = listener;
        return start(index, extend);
    }

    /**
     * Starts a take at index that is scored afterwards: once stopRecording and finishRecording
     * have run, info holds the file and its length and callback hears whether there is a take.
     */
    public void recordAt(int index, boolean extend, RecordingInfo info, FinishCallback callback) {
        pendingInfo = info;
        pendingCallback = callback;
        if (!start(index, extend)) {
            pendingInfo = null;
            pendingCallback = null;
            callback.onFinish(false);
        }
    }

    private boolean start(int index, boolean extend) {
        if (recording) {
            stopRecording();
        }
        if (index < 0 || index >= items.size()
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            notifyResult(false);
            return false;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot record", e);
            if (audioRecord != null) {
                audioRecord.release();
            }
            notifyResult(false);
            return false;
        }
        RecordItem item = items.get(index);
        if (keepBackup && item.path != null) {
            if (item.backupPath != null) {
                new File(item.backupPath).delete();
            }
            item.backupPath = item.path;
        }
        File dir = new File(AppContext.app.tempDir != null ? AppContext.app.tempDir : activity.getCacheDir().getPath());
        dir.mkdirs();
        final File file = new File(dir, "dub_" + index + "_" + System.currentTimeMillis() + ".wav");
        item.path = file.getPath();
        item.processedPath = null;
        item.extend = extend;
        record = audioRecord;
        recordingIndex = index;
        recording = true;
        startedAt = System.currentTimeMillis();
        final int size = bufferSize;
        final AudioRecord started = audioRecord;
        worker = new Thread(() -> writeWav(started, file, size), TAG);
        worker.start();
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onRecordState(true);
        }
        notifyResult(true);
        return true;
    }

    private void notifyResult(boolean success) {
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onRecordResult(success);
        }
    }

    private void writeWav(AudioRecord audioRecord, File file, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[44]);
            while (recording && record == audioRecord) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                } else if (read < 0) {
                    break;
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
        }
        writeHeader(file);
    }

    private static void writeHeader(File file) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            int dataSize = (int) Math.max(0, raf.length() - 44);
            int byteRate = SAMPLE_RATE * 2;
            raf.seek(0);
            raf.writeBytes("RIFF");
            raf.writeInt(Integer.reverseBytes(36 + dataSize));
            raf.writeBytes("WAVEfmt ");
            raf.writeInt(Integer.reverseBytes(16));
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            raf.writeInt(Integer.reverseBytes(byteRate));
            raf.writeShort(Short.reverseBytes((short) 2));
            raf.writeShort(Short.reverseBytes((short) 16));
            raf.writeBytes("data");
            raf.writeInt(Integer.reverseBytes(dataSize));
        } catch (IOException e) {
            Log.w(TAG, "cannot finish " + file, e);
        }
    }

    /** Ends the take; the slot keeps the file. The plain take's listener hears its index. */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        end();
        int index = recordingIndex;
        RecorderListeners.ItemListener listener = itemListener;
        itemListener = null;
        for (SessionListener l : new ArrayList<>(listeners)) {
            l.onRecordState(false);
        }
        if (listener != null) {
            listener.onIndexChanged(index);
        }
    }

    /** Hands a stopped scored take on: fills its info and calls its callback. */
    public void finishRecording() {
        FinishCallback callback = pendingCallback;
        RecordingInfo info = pendingInfo;
        pendingCallback = null;
        pendingInfo = null;
        if (callback == null) {
            return;
        }
        if (recording) {
            end();
        }
        RecordItem item = recordingIndex >= 0 && recordingIndex < items.size() ? items.get(recordingIndex) : null;
        boolean hasTake = item != null && item.hasAudio() && new File(item.path).length() > 44;
        if (hasTake && info != null) {
            info.path = item.path;
            info.durationMs = (new File(item.path).length() - 44) * 1000 / (SAMPLE_RATE * 2);
        }
        callback.onFinish(hasTake);
    }

    /** Ends the take and drops it: the file is deleted and the slot cleared. */
    public void cancelRecording() {
        if (!recording) {
            return;
        }
        end();
        pendingCallback = null;
        pendingInfo = null;
        itemListener = null;
        if (recordingIndex >= 0 && recordingIndex < items.size()) {
            RecordItem item = items.get(recordingIndex);
            if (item.path != null) {
                new File(item.path).delete();
            }
            item.path = null;
        }
        for (SessionListener l : new ArrayList<>(listeners)) {
            l.onRecordState(false);
        }
    }

    private void end() {
        recording = false;
        AudioRecord audioRecord = record;
        record = null;
        try {
            if (worker != null) {
                worker.join(1000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        worker = null;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
        }
    }

    /** The files of the slots that hold a take, in slot order. */
    public List<String> getRecordings() {
        List<String> paths = new ArrayList<>();
        for (RecordItem item : items) {
            if (item.hasAudio()) {
                paths.add(item.path);
            }
        }
        return paths;
    }
}
