/*
 * Base for native handlers of Flutter method-channel calls. A subclass names its channel and
 * handles incoming calls, while this class keeps the context and channel set from outside and
 * sends calls back to Flutter on the Android main thread. setMethodChannel must have run before a
 * posted call executes.
 */
package com.quanevan.appplugin.lingshiappplugin.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类插热提
 */
public abstract class BaseInteraction implements MethodChannel.MethodCallHandler {

    private Context mContext;
    protected MethodChannel methodChannel;
    /**
     * Created on the first added name. Duplicates are kept, and the list stays null if no name is
     * ever added.
     */
    private List<String> methodNameList;
    public BaseInteraction(){
    }

    public abstract String getChannel();

    public static void runInvokeMethod(final BaseInteraction baseInteraction, final String method, final Object arguments, final MethodChannel.Result result) {
        baseInteraction.invokeOnChannel(method, arguments, result);
    }
    private void invokeOnChannel(String method, Object arguments, MethodChannel.Result result) {
        getMethodChannel().invokeMethod(method, arguments, result);
    }

    public void addMethodCallName(String methodCallName){
        if(methodNameList == null){
            methodNameList = new ArrayList<>();
        }
        methodNameList.add(methodCallName);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Context getContext() {
        return mContext;
    }

    public MethodChannel getMethodChannel() {
        return methodChannel;
    }

    public void invokeMethod(final String methodName, final Object arguments) {
        invokeMethod(methodName, arguments, null);
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setMethodChannel(MethodChannel methodChannel) {
        this.methodChannel = methodChannel;
    }

    /**
     * 回调给flutter层
     * @param methodName
     * @param arguments
     * @param result
     */
    public void invokeMethod(final String methodName, final Object arguments, final MethodChannel.Result result) {
        // Posting to the main looper lets this be called from any thread. The channel is read when
        // the posted task runs, not when invokeMethod is called.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> runInvokeMethod(this, methodName, arguments, result));
    }

}
