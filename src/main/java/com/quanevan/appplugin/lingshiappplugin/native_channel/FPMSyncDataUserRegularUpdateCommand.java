/*
 * Applies a user and app state sync from Flutter to native globals. After parsing, it updates
 * server and token settings, language and font, the core resource version, startup data and
 * third-party config. It then tries the crash log upload, updates profile, institution and share
 * settings, refreshes theme paths, rechecks themes and answers with an empty string. The upload is
 * guarded by a flag on this object, so it runs on the first sync where the log service is valid
 * and not again after it succeeds.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.GlobalVar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.thirdpart.ThirdPartManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.CrashHandler;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import com.google.gson.Gson;

public class FPMSyncDataUserRegularUpdateCommand extends FPMCommandBase {
    static String kMethodName = "FPMSyncDataUserRegularUpdate";
    private Context context;
    /**
     * Set only after a read and upload attempt ends without exception; while the log service is
     * invalid it stays false, so a later sync retries.
     */
    private boolean hasUploadedCrashLog;

    public FPMSyncDataUserRegularUpdateCommand(Context context){
        super(kMethodName);
        this.context = context;
    }
    private void uploadCrashLog() {
        if (hasUploadedCrashLog) return;
        if (CommonGlobal.sInst.alilog.isValid()) {
            try {
                String crashLog = CrashHandler.getInstance().readCrashLog();
                // A null log means nothing was saved; the flag is still set, so no later sync
                // reads again.
                if (crashLog != null){
                    DCPService.aliLogService.logMessage(eLogTopic.crash, "crash", "crash_log", crashLog);
                }
                hasUploadedCrashLog = true;
            } catch (Exception e) {
                // On exception the flag stays false, so the next sync tries again.
                Log.w(kMethodName,"Failed to replay crash log", e);
            }
        }
    }
    @Override
    public void doCommand(String jsonstr, IAsyncCallP1Listener<String> resultListener) {
        Gson gson = new Gson();

        //转换为实体类
        FPMSyncDataUserRegularUpdateModel model = gson.fromJson(jsonstr, FPMSyncDataUserRegularUpdateModel.class);

        Log.d("@@@@@@@@User", jsonstr);

        Global.updateUserServerFromFlutter(model.server, model.token, model.appType, model.appVersion, model.channel);
        // Traditional Chinese is stored as the Chinese language plus the complex-font flag; every
        // other language clears that flag.
        if (model.lan == eLan.cht) { //处理繁体中文
            Global.setLanguage(eLan.ch, true);
            Global.setComplexFont(true);
        } else {
            Global.setLanguage(model.lan, false);
            Global.setComplexFont(false);
        }
        if (!TextUtils.isEmpty(model.coreversion)) { // flutter 传入的 coreversion 非空时更新
            try {
                Global.config.coreResVersion = Integer.parseInt(model.coreversion);
            }catch (NumberFormatException e) {
                // A non-numeric value is only logged, and the previous coreResVersion is kept.
                Log.d("@@@@@@@@@@corversion", model.coreversion);
            }
        }
        KidsUtils.updateStartup(model.startupResponse);
        GlobalVar globalVar = Global.var;
        // The third-party config refresh is skipped while Global.var or its manager is null.
        if (globalVar != null && globalVar.thirdPartManager != null)
            globalVar.thirdPartManager.updateConfig(context, true);
        // Called on every sync; after the first successful attempt it returns at once.
        uploadCrashLog();
        Global.user.updateMyProfile(model.myProfileResponse, model.deviceGuid, model.registerType, model.tokenType);
        Global.user.updateMyInstituion(model.institutionResponse);
        // Assigned directly, so a sync without this key sets it to null.
        Global.user.shareConfigInfo = model.shareConfigInfo;
        //主题路径
        LsFlutterThemePathCache lsFlutterThemePathCache = LsFlutterThemePathCache.getInstance();
        //更新主题路径
        lsFlutterThemePathCache.updateFromPaths(context, model.commonDir, model.langDir, model.textDir);
        //重新检测主题
        KidsUtils.checkUpdateAndLoadThemes(context);
        // The reply carries no data and only signals that every step ran.
        resultListener.onFinish("");
    }
}
