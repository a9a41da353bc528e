/*
 * Handles the goToAppStoreDetail call by asking AppUtils to open the app's store page. It replies
 * with a Gson-serialized result object whose code field is 0 on success or -1 on failure.
 */
package com.quanevan.inst.klxt.channel;

import android.content.Context;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.native_channel.FPMCommandBase;
import com.quanevan.inst.klxt.AppUtils;
import com.quanevan.inst.klxt.BaseFlutterActivity;

import com.google.gson.Gson;

public class GoToAppStoreDetailCommand extends FPMCommandBase {

    static String kMethodName = "goToAppStoreDetail";
    private Context context;

    public GoToAppStoreDetailCommand(Context context) {
        super(kMethodName);
        this.context = context;
    }

    public class GoToAppStoreDetailModel {
    }

    public class GoToAppStoreDetailResult {
        static final int kCodeSuccess = 0;
        static final int kCodeFail = -1;
        int code = 0;

        public GoToAppStoreDetailResult(int code) {
            this.code = code;
        }
    }

    @Override
    public void doCommand(String params, IAsyncCallP1Listener<String> resultListener) {
        Log.d(kMethodName, params);

        // Starts at failure and switches to success only when gotoAppStoryDetail returns true. The
        // context must be a BaseFlutterActivity or the cast throws ClassCastException.
        int code = GoToAppStoreDetailResult.kCodeFail;
        if (AppUtils.gotoAppStoryDetail((BaseFlutterActivity) this.context)) {
            code = GoToAppStoreDetailResult.kCodeSuccess;
        }

        GoToAppStoreDetailResult result = new GoToAppStoreDetailResult(code);
        // Gson skips static fields, so the reply holds only the code field, for example {"code":0}
        // after a successful open.
        resultListener.onFinish(new Gson().toJson(result));
    }
}
