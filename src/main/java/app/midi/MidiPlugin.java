/*
 * Flutter plugin that answers calls on the quanevan_music_lib method channel and watches Android
 * MIDI devices. Attaching to the engine loads the native library, registers the channel handler
 * and fetches the MidiManager; the Flutter side must then call initAndroidMidiDeviceCallback to
 * register a MidiDeviceCallback and schedule a first refresh. All refresh work is posted on one
 * main-looper handler, which the callback shares along with refreshTask and refreshPending.
 * Release or engine detach clears every queued message and unregisters the callback.
 */
package app.midi;

import android.content.Context;
import android.media.midi.MidiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quanevan.music_lib.MidiPendingRefreshTask;
import com.quanevan.music_lib.RefreshMidiTask;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;

public class MidiPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    public MethodChannel channel;
    public MidiManager midiManager;
    public MidiDeviceCallback deviceCallback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set to true by MidiDeviceCallback whenever it queues a device refresh.
     */
    public boolean refreshPending = false;

    public final MidiPendingRefreshTask refreshTask = new MidiPendingRefreshTask(this);

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // A missing native library is only logged, so the method channel is still registered and
        // calls can still arrive.
        try {
            System.loadLibrary("quanevan_music_lib_plugin");
        } catch (UnsatisfiedLinkError e) {
            Log.e("QuanevanMusicLibPlugin", "Failed to load quanevan_music_lib_plugin", e);
        }
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "quanevan_music_lib");
        channel.setMethodCallHandler(this);
        Context context = flutterPluginBinding.getApplicationContext();
        // midiManager stays null if the context or the MIDI service is unavailable;
        // initAndroidMidiDeviceCallback then answers NO_MIDI_SERVICE.
        if (context != null) {
            midiManager = (MidiManager) context.getSystemService(Context.MIDI_SERVICE);
        }
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        // Passing null removes every pending runnable, including the initial and the debounced
        // refreshes, so none of them runs after detach.
        handler.removeCallbacksAndMessages(null);
        if (deviceCallback != null && midiManager != null) {
            midiManager.unregisterDeviceCallback(deviceCallback);
            deviceCallback = null;
        }
    }

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        new WeakReference<>(activityPluginBinding.getActivity());
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        new WeakReference<>(activityPluginBinding.getActivity());
    }

    @Override
    public final void onDetachedFromActivity() {
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else if (call.method.equals("initAndroidMidiDeviceCallback")) {
            if (midiManager == null) {
                result.error("NO_MIDI_SERVICE", "MidiManager not available", null);
                return;
            }
            // A second init call is a no-op success, so the callback is never registered twice.
            if (deviceCallback != null) {
                // 已初始化，直接成功
                result.success(null);
                return;
            }
            deviceCallback = new MidiDeviceCallback(this);
            midiManager.registerDeviceCallback(deviceCallback, null);
            // The first refresh runs 300 ms after registration, apart from the 800 ms
            // device-change debounce.
            handler.postDelayed(new RefreshMidiTask(), 300L);
            result.success(null);
        } else if (call.method.equals("releaseAndroidMidiDeviceCallback")) {
            handler.removeCallbacksAndMessages(null);
            if (deviceCallback != null && midiManager != null) {
                midiManager.unregisterDeviceCallback(deviceCallback);
                deviceCallback = null;
            }
            if (result != null) {
                result.success(null);
            }
        } else {
            result.notImplemented();
        }
    }
}
