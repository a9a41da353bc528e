/*
 * Serves a video-compress command through method calls and streams its progress values as events
 * under the same channel name. The command receives this object as its progress publisher.
 * onListen stores the event sink and onCancel clears it, so progress is delivered only while
 * Flutter is listening.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.media3.common.util.UnstableApi;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Handles compress commands as method calls and streams their progress back as events. Both use
 * the "com.quanevan.flutter.native.observable" channel name.
 */
@UnstableApi
public class NativeEventChannelInteraction extends BaseInteraction implements EventChannel.StreamHandler, CompressProgressPublisher {

    /**
     * Null before onListen and again after onCancel; progress published while it is null is
     * dropped.
     */
    private EventChannel.EventSink eventSink;

    private final FPMCommandList commandList = new FPMCommandList();
    public NativeEventChannelInteraction(Context context){
        super();
        // Passing this object lets the command report progress through publishCompressProgress.
        commandList.addCommand(new FPMCompressVideoCommand(context,this));
        for (String methodName :
                commandList.getCommandNames()) {
            addMethodCallName(methodName);
        }
        setContext(context);
    }

    @Override
    public String getChannel() {
        return "com.quanevan.flutter.native.observable";
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        commandList.onMethodCall(call,result);
    }

    @Override
    public void publishCompressProgress(double progress) {
        if (eventSink != null) {
            eventSink.success(progress);
        }
    }
}
