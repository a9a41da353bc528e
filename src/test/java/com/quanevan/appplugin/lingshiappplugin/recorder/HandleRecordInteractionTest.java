package com.quanevan.appplugin.lingshiappplugin.recorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.common.FolderHelper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The recorder channel: a recording started and stopped from Dart comes back as a WAV file.
 */
@RunWith(RobolectricTestRunner.class)
public class HandleRecordInteractionTest {

    private final List<Object> replies = new ArrayList<>();
    private final List<MethodCall> pushed = new ArrayList<>();
    private volatile boolean micStopped;

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        FolderHelper.tempFolder = null;
    }

    private void call(HandleRecordInteraction recorder, String method, Object args) {
        recorder.onMethodCall(new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object result) {
                replies.add(result);
            }

            public void error(String code, String message, Object details) {
                replies.add(code);
            }

            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
    }

    private void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A voice (a steady tone from the microphone) is kept: stop answers 0 and pushes its WAV file. */
    @Test
    public void recordingWithVoiceComesBackAsWavFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FolderHelper.tempFolder = null; // set once per process; this test's cache folder is new
        FolderHelper.initConfig(app).createTempDataFolder(app.getCacheDir().getPath());
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (micStopped) {
                    return 0; // a stopped microphone gives no more data
                }
                for (int i = 0; i + 1 < size; i += 2) {
                    data[offset + i] = (byte) 0xE8; // 1000, little endian
                    data[offset + i + 1] = 0x03;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        HandleRecordInteraction recorder = new HandleRecordInteraction(app);
        recorder.setMethodChannel(new MethodChannel(new BinaryMessenger() {
            public void send(String channel, ByteBuffer message) {
                send(channel, message, null);
            }

            public void send(String channel, ByteBuffer message, BinaryReply callback) {
                pushed.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message));
            }

            public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            }
        }, recorder.getChannel()));

        call(recorder, "startRecord", Arrays.asList(null, "step", 0, false));
        assertEquals(0, replies.get(0));
        idle(600);
        call(recorder, "isRecording", null);
        assertEquals(RecordResultConst.kIsRecording, replies.get(1));
        micStopped = true;
        call(recorder, "stopRecord", null);
        for (int i = 0; i < 100 && pushed.isEmpty(); i++) {
            idle(20);
        }
        assertEquals(0, replies.get(2));
        assertEquals("kRecordResultMethodName", pushed.get(0).method);
        Map<?, ?> result = new Gson().fromJson((String) pushed.get(0).arguments, Map.class);
        assertEquals(0.0, result.get("code"));
        Map<?, ?> item = (Map<?, ?>) ((List<?>) result.get("items")).get(0);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream((String) item.get("wavFile"))) {
            assertEquals(4, in.read(head));
        }
        assertEquals("RIFF", new String(head, "US-ASCII"));
        call(recorder, "isRecording", null);
        assertEquals(RecordResultConst.kIsNotRecording, replies.get(3));
    }
}
