package com.quanevan.music_lib;

import static org.junit.Assert.assertEquals;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuanevanMusicLibPluginTest {

    /** Without a MIDI service, init answers NO_MIDI_SERVICE and release still succeeds. */
    @Test
    public void midiCallbackWithoutMidiServiceIsRefused() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "quanevan_music_lib");
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                replies.add("success " + value);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add("error " + code);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        };
        dart.invokeMethod("initAndroidMidiDeviceCallback", null, result);
        dart.invokeMethod("releaseAndroidMidiDeviceCallback", null, result);
        assertEquals(List.of("error NO_MIDI_SERVICE", "success null"), replies);
    }
}
