/*
 * Sets the dictionary folder of the OpenCC converter manager from a path sent by Flutter. An empty
 * or missing path is passed on as null. A non-null listener is answered with an empty string in
 * both branches.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.opencc.LsOpenCCConverterManager;

import com.google.gson.Gson;

public class FPMSyncOpenccDictPathCommand extends FPMCommandBase {
    static String kMethodName = "FPMSyncOpenccDictPath";

    public FPMSyncOpenccDictPathCommand() {
        super(kMethodName);
    }

    @Override
    public void doCommand(String jsonstr, IAsyncCallP1Listener<String> resultListener) {
        Gson gson = new Gson();
        FPMSyncOpenccDictPathModel model = gson.fromJson(jsonstr, FPMSyncOpenccDictPathModel.class);
        // A null jsonstr is logged as empty, and Gson returns null for it, which takes the first
        // branch.
        Log.d("FPMSyncOpenccDictPath", jsonstr == null ? "" : jsonstr);
        if (model == null) {
            if (resultListener != null) resultListener.onFinish("");
        } else {
            // An empty path becomes null before it reaches the manager.
            LsOpenCCConverterManager.getInstance().setDictPath(TextUtils.isEmpty(model.openccDataPath) ? null : model.openccDataPath);
            if (resultListener != null) resultListener.onFinish("");
        }
    }
}
