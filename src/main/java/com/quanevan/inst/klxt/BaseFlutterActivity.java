package com.quanevan.inst.klxt;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import app.device.PluginHandler;
import app.quill.bridge.QuillBridgeChannels;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.iAsyncCallP2Listener;
import com.quanevan.inst.klxt.channel.AppNativeChannelInteraction;
import com.quanevan.inst.klxt.channel.GetLaunchIntentUriCommand;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * The KLXT app's Flutter host: its pages (home and sign-in included) are Flutter pages. The engine
 * attaches the app's plugins; this activity adds the app's own channel
 * (AppNativeChannelInteraction) and the editor's native bridge (QuillBridgeChannels), keeps the
 * launch intent's URI for Flutter to ask for, and hands the results of screens it starts for a
 * command back to that command.
 */
public class BaseFlutterActivity extends FlutterActivity {

    private AppNativeChannelInteraction appNativeChannelInteraction;

    private final SparseArray<iAsyncCallP2Listener<Integer, Intent>> resultListeners = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GetLaunchIntentUriCommand.setLaunchIntentUri(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        GetLaunchIntentUriCommand.setLaunchIntentUri(intent);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        appNativeChannelInteraction = new AppNativeChannelInteraction(this);
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(),
                appNativeChannelInteraction.getChannel());
        methodChannel.setMethodCallHandler(appNativeChannelInteraction);
        appNativeChannelInteraction.setMethodChannel(methodChannel);

        QuillBridgeChannels.setUp(QuillBridgeChannels.instance, flutterEngine.getDartExecutor().getBinaryMessenger(),
                new PluginHandler(this));
    }

    /**
     * Starts the screen; its result code and data go to the listener when it returns.
     */
    public void startActivityForResult(Intent intent, int requestCode, iAsyncCallP2Listener<Integer, Intent> listener) {
        resultListeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        iAsyncCallP2Listener<Integer, Intent> listener = resultListeners.get(requestCode);
        if (listener != null) {
            resultListeners.remove(requestCode);
            listener.onFinish(resultCode, data);
        }
    }
}
