/*
 * Installs an APK whose path arrives as JSON and replies asynchronously. doCommand parses the
 * parameters and hands the path and the activity to AppUtils.installApk. When that reports an
 * integer code, the code is wrapped in InstallPackageResult and its JSON goes through the result
 * listener.
 */
package com.quanevan.inst.klxt.channel;

import android.content.Context;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.native_channel.FPMCommandBase;
import com.quanevan.inst.klxt.AppUtils;
import com.quanevan.inst.klxt.BaseFlutterActivity;

import com.google.gson.Gson;

public class InstallPackageCommand extends FPMCommandBase {

    static String kMethodName = "installpackage";
    private Context context;

    public InstallPackageCommand(Context context) {
        super(kMethodName);
        this.context = context;
    }

    @Override
    public void doCommand(String params, IAsyncCallP1Listener<String> resultListener) {
        Log.d(kMethodName, params);
        // Params must be JSON with a packagePath field; if the field is absent, the model keeps
        // its default empty string.
        InstallPackageModel model = new Gson().fromJson(params, InstallPackageModel.class);
        AppUtils.installApk((BaseFlutterActivity) this.context, model.packagePath, new IAsyncCallP1Listener<Integer>() {
            @Override
            public void onFinish(Integer result) {
                InstallPackageResult resultModel = new InstallPackageResult(result);
                resultListener.onFinish(new Gson().toJson(resultModel));
            }
        });
    }
}
