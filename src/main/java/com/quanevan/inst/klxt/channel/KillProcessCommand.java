/*
 * Ends the app's own process when Flutter calls KillProcess.
 */
package com.quanevan.inst.klxt.channel;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.native_channel.FPMCommandBase;

public class KillProcessCommand extends FPMCommandBase {

    static String kMethodName = "KillProcess";
    private Context context;

    public KillProcessCommand(Context context) {
        super(kMethodName);
        this.context = context;
    }

    @Override
    public void doCommand(String params, IAsyncCallP1Listener<String> resultListener) {
        try {
            // On success the process ends inside killProcess, so the listener is not called and
            // Flutter gets no reply.
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            return;
        } catch (Exception e) {
            // The reply is built by string concatenation rather than Gson, with code -1 and the
            // exception message.
            String message = "{\"code\":-1,\"message\":\"" + e.getMessage() + "\"}";
            resultListener.onFinish(message);
            return;
        }
    }
}
