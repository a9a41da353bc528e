/*
 * Parses the JSON argument of a flutterRequestDataForResult call and decides how the callback is
 * answered. A settingType request hands the callback to a SyncDataManager that is asked for the
 * current user. Any other type, or a null model, finishes the callback at once with an empty
 * string.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel.flutter_request_data;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.native_channel.FPMCommandBase;
import com.quanevan.appplugin.lingshiappplugin.syncUserData.SyncDataManager;

import com.google.gson.Gson;

public class FPMFlutterRequestDataCommand extends FPMCommandBase{
    static String kMethodName = "flutterRequestDataForResult";

    private Context mContext;

    public FPMFlutterRequestDataCommand(Context context){
        super(kMethodName);
        mContext = context;
    }

    @Override
    public void doCommand(String argu, IAsyncCallP1Listener<String> callback) {
        Gson s = new Gson();
        // Gson returns null for a null or empty argument, which falls through to the empty-string
        // answer below.
        FPMFlutterRequestDataCommandModel model = s.fromJson(argu,FPMFlutterRequestDataCommandModel.class);
        if (model != null) {
            if (model.requestDataType == ERequestDataType.settingType) {
                // The callback goes to the manager, so finishing this call is left to it rather
                // than done here.
                SyncDataManager syncDataManager = new SyncDataManager(callback);
                syncDataManager.getCurrentUser(mContext);
            } else {
                callback.onFinish("");
            }
        }
        else {
            callback.onFinish("");
        }
    }
}
