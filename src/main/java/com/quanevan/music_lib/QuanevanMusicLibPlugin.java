/*
 * Registers a Flutter method channel, loads a native library and lets Dart switch MIDI device
 * hot-plug monitoring on and off. Once monitoring is on, device additions and removals from
 * MidiManager schedule a debounced call to MidiRefreshHelper.refreshAllMidiDevice on a main-looper
 * handler, and one extra refresh runs 300 ms after registration. Releasing, either by method call
 * or on engine detach, cancels all pending handler work and unregisters the callback. The activity
 * is kept only as a weak reference.
 */
package com.quanevan.music_lib;

import android.app.Activity;
import android.content.Context;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiDeviceStatus;
import android.media.midi.MidiManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;

public class QuanevanMusicLibPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * This is the debounce window: a burst of additions and removals produces one refresh, 800 ms
     * after the last event.
     */
    private static final long REFRESH_DELAY_MS = 800;
    private MethodChannel channel;
    private WeakReference<Activity> activityRef;
    private MidiManager midiManager;
    private MidiManager.DeviceCallback deviceCallback;
    /**
     * All posted refresh work runs on the main looper.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when a refresh is scheduled; refreshRunnable skips the refresh while this is false and
     * clears it after running.
     */
    private boolean pendingRefresh = false;
    private final Runnable refreshRunnable = () -> {
        if (pendingRefresh) {
            doRefreshOnMainThread();
            pendingRefresh = false;
        }
    };

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        try {
            // A load failure is logged, not thrown, so the channel still registers. Later native
            // calls then fail with UnsatisfiedLinkError, which doRefreshOnMainThread catches.
            System.loadLibrary("quanevan_music_lib_plugin");
        } catch (UnsatisfiedLinkError e) {
            android.util.Log.e("QuanevanMusicLibPlugin", "Failed to load quanevan_music_lib_plugin", e);
        }
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "quanevan_music_lib");
        channel.setMethodCallHandler(this);
        Context ctx = flutterPluginBinding.getApplicationContext();
        if (ctx != null) {
            // midiManager stays null if there is no context or no MIDI service, and
            // initMidiDeviceCallback then replies NO_MIDI_SERVICE.
            midiManager = (MidiManager) ctx.getSystemService(Context.MIDI_SERVICE);
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Method names are matched exactly; any other name gets notImplemented.
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + android.os.Build.VERSION.RELEASE);
        } else if (call.method.equals("initAndroidMidiDeviceCallback")) {
            initMidiDeviceCallback(result);
        } else if (call.method.equals("releaseAndroidMidiDeviceCallback")) {
            releaseMidiDeviceCallback(result);
        } else {
            result.notImplemented();
        }
    }

    /** 注册 MIDI 设备插拔回调，并延迟执行一次 refresh */
    private void initMidiDeviceCallback(MethodChannel.Result result) {
        if (midiManager == null) {
            result.error("NO_MIDI_SERVICE", "MidiManager not available", null);
            return;
        }
        // If a callback is already registered, this reports success again without registering a
        // second one, so repeated init calls are harmless.
        if (deviceCallback != null) {
            result.success(null);
            return;
        }
        deviceCallback = new MidiManager.DeviceCallback() {
            @Override
            public void onDeviceAdded(MidiDeviceInfo device) {
                scheduleDelayedRefresh();
            }
            @Override
            public void onDeviceRemoved(MidiDeviceInfo device) {
                scheduleDelayedRefresh();
            }
            @Override
            public void onDeviceStatusChanged(MidiDeviceStatus status) {}
        };
        midiManager.registerDeviceCallback(deviceCallback, null);
        // 延迟刷新
        handler.postDelayed(() -> doRefreshOnMainThread(), 300);
        result.success(null);
    }

    /** 单次延迟节流调度 */
    private void scheduleDelayedRefresh() {
        // Cancelling before reposting restarts the window: events at 0, 500 and 900 ms give a
        // single refresh at 1700 ms.
        handler.removeCallbacks(refreshRunnable);
        if (!pendingRefresh) {
            pendingRefresh = true;
        }
        handler.postDelayed(refreshRunnable, REFRESH_DELAY_MS);
    }

    /** 在主线程执行 refresh */
    private void doRefreshOnMainThread() {
        try {
            MidiRefreshHelper.refreshAllMidiDevice();
        } catch (UnsatisfiedLinkError e) {
            android.util.Log.e("QuanevanMusicLibPlugin", "refreshAllMidiDevice not linked", e);
        }
    }

    private void releaseMidiDeviceCallback(MethodChannel.Result result) {
        doReleaseMidiDeviceCallback();
        if (result != null) result.success(null);
    }

    private void doReleaseMidiDeviceCallback() {
        // Dropping every pending post also cancels the initial 300 ms refresh if it has not run
        // yet.
        handler.removeCallbacksAndMessages(null);
        if (deviceCallback != null && midiManager != null) {
            midiManager.unregisterDeviceCallback(deviceCallback);
            // Clearing the field lets a later init call register again.
            deviceCallback = null;
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Removing the handler first stops new calls from Dart before MIDI monitoring is torn
        // down.
        channel.setMethodCallHandler(null);
        doReleaseMidiDeviceCallback();
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Only a weak reference is kept, so the plugin does not keep the activity alive, and the
        // reference is cleared on each detach.
        activityRef = new WeakReference<>(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activityRef = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activityRef = new WeakReference<>(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivity() {
        activityRef = null;
    }
}
