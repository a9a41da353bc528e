/*
 * Forwards a log record from Flutter into the native log. The JSON string is parsed into the log
 * model, and its fields are copied into a log entry built from its topic and source. The entry is
 * then handed to logInThread on the shared global logger.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.FromFlutterLog;

import com.google.gson.Gson;

public class AlilogToNativeCommand extends FPMCommandBase {
    static String kMethodName = "AlilogToNative";

    public AlilogToNativeCommand() {
        super(kMethodName);
    }

    @Override
    public void doCommand(String jsonstr, IAsyncCallP1Listener<String> resultListener) {
        Gson gson = new Gson();
        //转换为实体类
        FPMAlilogModel model = gson.fromJson(jsonstr, FPMAlilogModel.class);
        if (model != null) {
            FromFlutterLog fromFlutterLog = new FromFlutterLog(model.topic, model.source);
            fromFlutterLog.fillNoEmptyFieldToLog(model);
            CommonGlobal.sInst.alilog.logInThread(fromFlutterLog);
        }
        // The listener gets an empty string whether or not a model was parsed, so the Flutter call
        // completes.
        resultListener.onFinish("");
    }
}
