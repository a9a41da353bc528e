package com.quanevan.appplugin.lingshiappplugin.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.quanevan.appplugin.lingshiappplugin.common.FolderHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The recorder's finish report: whether a recording ended by an interruption, and whether it held
 * a voice.
 */
@RunWith(RobolectricTestRunner.class)
public class WAVRecordTest {

    private final List<Boolean> finished = new ArrayList<>();

    /** 0: the microphone gives nothing; 1: full buffers of silence; else full buffers of this byte. */
    private volatile int micByte;

    private Application app;

    private final WAVRecord.iRecordListener listener = new WAVRecord.iRecordListener() {
        @Override
        public void onCurrentFinish(String filePath, String evaluateAudio, int voiceRemind) {
        }

        @Override
        public void onRecordFinish(List<String> filePath, boolean isRecordInterruption) {
            finished.add(isRecordInterruption);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FolderHelper.tempFolder = null; // set once per process; this test's cache folder is new
        FolderHelper.initConfig(app).createTempDataFolder(app.getCacheDir().getPath());
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (micByte == 0) {
                    return 0;
                }
                Arrays.fill(data, offset, offset + size, (byte) (micByte == 1 ? 0 : micByte));
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        FolderHelper.tempFolder = null;
    }

    private void idleUntil(int count) throws InterruptedException {
        for (int i = 0; i < 250 && finished.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A call interrupts one recording; the next one, stopped by the user, is reported as not interrupted. */
    @Test
    public void recordingAfterAnInterruptedOneIsNotReportedInterrupted() throws Exception {
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        WAVRecord record = new WAVRecord(app);

        audioManager.setMode(AudioManager.MODE_IN_CALL);
        record.prepareRecorder(1, 0);
        record.startRecordAndFile(listener);
        idleUntil(1);
        assertEquals(1, finished.size());
        assertEquals(true, finished.get(0));

        audioManager.setMode(AudioManager.MODE_NORMAL);
        record.prepareRecorder(1, 0);
        record.startRecordAndFile(listener);
        record.stopRecord();
        idleUntil(2);
        assertEquals(2, finished.size());
        assertEquals(false, finished.get(1));
    }

    /** A spoken recording followed by a silent one on the same recorder: the second has no voice. */
    @Test
    public void silentRecordingAfterASpokenOneHasNoVoice() throws Exception {
        WAVRecord record = new WAVRecord(app);

        micByte = 0x10; // loud samples
        record.prepareRecorder(1, 0);
        record.startRecordAndFile(listener);
        for (int i = 0; i < 250 && !record.includingVocals(); i++) {
            Thread.sleep(20);
        }
        record.stopRecord();
        micByte = 0;
        idleUntil(1);
        assertTrue(record.includingVocals());

        micByte = 1;
        record.prepareRecorder(1, 0);
        record.startRecordAndFile(listener);
        Thread.sleep(200);
        record.stopRecord();
        micByte = 0;
        idleUntil(2);
        assertEquals(2, finished.size());
        assertFalse(record.includingVocals());
    }
}
