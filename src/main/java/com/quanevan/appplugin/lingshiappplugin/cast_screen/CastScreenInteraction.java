/*
 * Connects a Flutter method channel and event channel to a CastScreenManager. onMethodCall
 * dispatches each call by method name to a private handler. That handler forwards to the manager,
 * which is created on first use, and replies through a listener object that posts the result on
 * mainHandler. searchCastDevices answers at once, then streams device lists as JSON strings, plus
 * play progress, through eventSink, which is set only between onListen and onCancel.
 * refreshActivity must run before the first channel call, since getManager reads the activity
 * reference.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class CastScreenInteraction extends BaseInteraction implements EventChannel.StreamHandler {
    /**
     * Main-looper handler shared with the reply listeners, which post every Flutter reply through
     * it.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by refreshActivity; getManager dereferences it, so it must be set before any
     * channel call.
     */
    private WeakReference<Activity> activity;
    private CastScreenManager manager;//投屏管理类
    /**
     * Null while no Dart listener is attached; events sent then are dropped.
     */
    private EventChannel.EventSink eventSink; //用于向dart侧传递消息

    public CastScreenInteraction(Context context) {
        setContext(context);
    }

    /**
     * Maps each found device to its UDN identifier string and friendly name, then serializes the
     * list with Gson. An empty input gives a serialized empty list.
     */
    private String getDevices(List<DeviceDisplay> deviceDisplayList) {
        List<CastDevice> lstDev = new ArrayList<>();
        for (DeviceDisplay displays : deviceDisplayList) {
            CastDevice devModel = new CastDevice();
            // This UDN identifier string is what CastScreenManager later compares with the
            // deviceId argument of startCastScreen, so Dart must send it back unchanged.
            String did = displays.device.getIdentity().getUdn().getIdentifierString();
            String displayString = displays.device.getDetails().getFriendlyName();
            devModel.setDeviceId(did);
            devModel.setDeviceName(displayString);
            lstDev.add(devModel);
        }
        Gson gson = new Gson();
        String tmp = gson.toJson(lstDev);
        LSLogUtils.d("callResult json=" + tmp);
        return tmp;
    }

    /**
     * The manager is created once, from whatever activity is set at first use. refreshActivity
     * must have been called before any channel method. Later refreshActivity calls hand the new
     * activity to the existing manager, which keeps its bound service, devices and cast.
     */
    private CastScreenManager getManager() {
        if (manager == null) {
            manager = new CastScreenManager(activity.get());
        }
        return manager;
    }

    /**
     * Callers post this onto mainHandler first, which keeps all event-sink use on the main thread.
     */
    void sendEvent(String message) {
        if (this.eventSink != null) {
            this.eventSink.success(message);
        }
    }

    /**
     * A null list sends nothing, while an empty list still sends a serialized empty list. The JSON
     * is built on the calling thread and only the send is posted.
     */
    public static void postSearchResult(CastScreenInteraction interaction, List<DeviceDisplay> deviceDisplayList) {
        if (deviceDisplayList != null) {
            String tmp = interaction.getDevices(deviceDisplayList);
            interaction.mainHandler.post(() -> interaction.sendEvent(tmp));
        }
    }

    /**
     * Replies 0 at once, before any device is found, and results arrive later as events. Each call
     * replaces the search callback held by the service.
     */
    private void searchCastDevices(MethodChannel.Result result) {
        //搜索到设备列表时转成json，通过eventSink发送到dart侧
        getManager().setOnSearchDeviceCallback(deviceDisplayList -> postSearchResult(this, deviceDisplayList));
        getManager().setOnPlayProgressCallback(position -> {


            // Progress goes out on the same stream as the device JSON, but as the raw position
            // value, so Dart tells the two apart by type.
            mainHandler.post(() -> {
                if (eventSink != null) {
                    eventSink.success(position);
                }
            });
        });
        //开始搜索
        getManager().searchCastDevice();
        result.success(0);
    }

    private void startCastScreen(MethodCall call, MethodChannel.Result result) {
        String videoUrl = call.argument("videoUrl");
        String devId = call.argument("deviceId");
        String videoName = call.argument("title");
        Integer t1 = call.argument("position");
        // A missing position or duration becomes 0. Missing strings pass through as null, and a
        // null deviceId never matches, so the call ends in -4 after the retries.
        int position = t1 == null ? 0 : t1;
        Integer t2 = call.argument("duration");
        int duration = t2 == null ? 0 : t2;
        getManager().startCastScreen(videoUrl, devId, videoName, position, duration, new CastScreenInteraction$3(this, result));
    }

    private void startPlay(MethodCall methodCall, MethodChannel.Result result) {
        getManager().play(new CastScreenInteraction$4(this, result));
    }

    private void pausePlay(MethodCall methodCall, MethodChannel.Result result) {
        getManager().pause(new CastScreenInteraction$5(this, result));
    }

    private void stopPlay(MethodCall methodCall, MethodChannel.Result result) {
        getManager().stop(new CastScreenInteraction$6(this, result));
    }

    private void seek(MethodCall methodCall, MethodChannel.Result result) {
        // The seek target is read from the "duration" argument, widened to long, and is 0 when
        // absent.
        Integer trackPos = methodCall.argument("duration");
        long pos = trackPos == null ? 0 : trackPos;
        getManager().seek(pos, new CastScreenInteraction$7(this, result));
    }

    /**
     * Replies 0 without waiting. The manager stops playback with no listener and unbinds the
     * discovery service, so the device list is dropped and a new search is needed before the next
     * cast.
     */
    private void stopCastScreen(MethodChannel.Result result) {
        getManager().stopCastScreen();
        result.success(0);
    }

    private void getPlayState(MethodChannel.Result result) {
        getManager().getPlayState(new CastScreenInteraction$2(this, result));
    }


    @Override
    public String getChannel() {
        Log.d("CastScreenInteraction", "getChannel=com.quanevan.plugin.castscreen");
        return "com.quanevan.plugin.castscreen";
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d("CastScreenInteraction", "call.method=" + call.method);
        if ("searchCastDevices".equals(call.method)) {
            searchCastDevices(result);
        } else if ("startCastScreen".equals(call.method)) {
            startCastScreen(call, result);
        } else if ("startPlay".equals(call.method)) {
            startPlay(call, result);
        } else if ("pausePlay".equals(call.method)) {
            pausePlay(call, result);
        } else if ("stopPlay".equals(call.method)) {
            stopPlay(call, result);
        } else if ("seek".equals(call.method)) {
            seek(call, result);
        } else if ("stopCastScreen".equals(call.method)) {
            stopCastScreen(result);
        } else if ("getPlayState".equals(call.method)) {
            getPlayState(result);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object o) {
        this.eventSink = null;
    }

    /**
     * The argument must be non-null. If its referent has been cleared, the manager gets null,
     * isActive turns false, and the next search discards every device list it finds.
     */
    public void refreshActivity(WeakReference<Activity> activity) {
        this.activity = activity;
        if (manager != null) {
            manager.setActivity(activity.get());
        }
    }
}
