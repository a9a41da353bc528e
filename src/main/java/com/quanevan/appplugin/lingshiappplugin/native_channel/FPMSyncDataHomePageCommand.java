/*
 * Pushes home-page, course-purchase and paid-content data from Flutter into native global state.
 * The JSON is parsed into the model, and each part is handed to its updater in turn. The listener
 * then gets an empty string.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import com.google.gson.Gson;

public class FPMSyncDataHomePageCommand extends FPMCommandBase {
    static String kMethodName = "FPMSyncDataHomePage";

    public FPMSyncDataHomePageCommand() {
        super(kMethodName);
    }

    @Override
    public void doCommand(String jsonstr, IAsyncCallP1Listener<String> resultListener) {
        Gson gson = new Gson();

        //转换为实体类
        FPMSyncDataHomePageCommandModel model = gson.fromJson(jsonstr, FPMSyncDataHomePageCommandModel.class);
        Log.d("@@@@@@@@Home", jsonstr);
        KidsUtils.updateHomePageData(model.homePageResponse);
        KidsUtils.initDrameCourseBuyResponse(model.drameCourseBuyResponse);
        Global.user.checkAuthorizedPaidContentEqual(model.paidContentResponse);
        // The reply carries no data and only signals that all three updates ran.
        resultListener.onFinish("");
    }
}
