/*
 * Static helpers shared across the app. They move objects through Intents as Gson JSON, run the
 * startup request and copy its answer into global state, and fetch and cache the home-page config.
 * They also check free storage with warning dialogs, measure audio length, convert timing arrays
 * and compute MD5 digests. The home-page path runs updateCustomConfig, then
 * checkStudentHideModeType, then getMainPageConfig_V4, its callback and cacheNoveltyCustomConfig,
 * falling back to the V3 request when V4 fails. The mutable static cache keys must be set by
 * updateCacheKey before cacheNoveltyCustomConfig or updateChchedKeys reads SUBJECT_CACHE_KEY.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.media.MediaPlayer;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.Version;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CheckActiveCourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.DrameCourseBuyResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eAssignType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.AuthResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SCampusAndSubjectResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupReader;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.GlobalVar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ThemeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static members, plus mutable static key fields shared by the home-page caching
 * methods below.
 */
public class KidsUtils {

    public static String TAG = "KidsUtils";

    /**
     * The extra key defaults to the fully qualified name of tClass, which matches the key the
     * two-argument resultToIntent writes from obj.getClass(). A round trip therefore finds the
     * extra only when the stored object's runtime class is exactly tClass; a subclass instance
     * stored by its own name is not found when read back through its base class.
     */
    public static <T> T resultFromIntent(Intent intent, Class<T>tClass)
    {
        return resultFromIntent(intent, tClass, tClass.getName());
    }

    /**
     * Returns null when the intent is null or has no string extra under name; otherwise Gson
     * decodes the JSON into tClass, with a fresh Gson per call.
     */
    public static <T> T resultFromIntent(Intent intent, Class<T>tClass, String name)
    {
        if(intent != null)
        {
            String json = intent.getStringExtra(name);
            if (json != null) {
                Gson mGson = new Gson();
                return mGson.fromJson(json, tClass);

            }
        }
        return null;
    }

    /**
     * obj must be non-null, because its runtime class name is read here to build the key before
     * the null check in the three-argument overload runs.
     */
    public static void resultToIntent(Intent intent, Object obj) {
        resultToIntent(intent, obj, obj.getClass().getName());
    }

    /**
     * A null obj leaves the intent unchanged; otherwise the JSON replaces any extra already stored
     * under name.
     */
    public static void resultToIntent(Intent intent, Object obj, String name)
    {
        if(obj != null)
        {
            Gson mGson = new Gson();
            String json = mGson.toJson(obj);
            intent.putExtra(name, json);
        }
    }

    /**
     * Scans from the last character to the first and stops at the first non-digit. An empty string
     * passes the loop and returns true, and a null str throws. Character.isDigit also accepts
     * non-ASCII Unicode digits. Example: "12a" fails on 'a' in the first iteration.
     */
    public static boolean isNumeric(String str){
        for (int i = str.length();--i>=0;){
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }

    /**
     * Shortcut with mainAndLoginShowDialog set to false.
     */
    public static void startUp(final BaseActivity activity, final boolean includAds, final iAsyncCallListener listener) {
        startUp(activity,includAds,false,listener);
    }

    /**
     * The user server is updated before the startup request is sent. Global.login runs only when
     * startup reports success, which includes offline mode. listener must be non-null and always
     * receives the same flag.
     */
    public static void startUpAndLogin(final BaseActivity activity, final AuthResponse loginRsp, final SCampusAndSubjectResponse campusAndSubjectResponse, final iAsyncCallListener listener) {
        Global.updateUserServer(loginRsp);
        startUp(activity, true, true, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (success){
                    Global.login(loginRsp,campusAndSubjectResponse);
                }
                listener.onFinish(success);
            }
        });
    }

    /**
     * The answer is handled in four ways. A transport error or an unsuccessful answer drops the
     * stored startup JSON, shows a toast and reports false. A successful answer is applied through
     * updateStartup and reports true. Offline mode shows a toast and reports true without applying
     * anything. mainAndLoginShowDialog appears here only in the log line.
     */
    public static void startUp(final BaseActivity activity,boolean includAds,final boolean mainAndLoginShowDialog, final iAsyncCallListener listener) {
        DCPService.userService.startUp(new onServiceListener<StartupResponse>() {
            @Override
            public void onFinish(StartupResponse startResp, Exception error) {

                // When error is set, startResp is not read. Every later branch dereferences
                // startResp, so it must be non-null whenever error is null.
                if (error != null){
                    String offLinetip = SkinResourcesUtils.getString(R.string.message_tst_current_network_not_steady);
                    ToastUtils.makeText(activity, offLinetip, Toast.LENGTH_LONG).show();
                    Global.setting.removeByKey(KidsUtils.H5STARTUP);
                    listener.onFinish(false);
                }
                else if (startResp.isSucess()) {
                    StartupReader reader = updateStartup(startResp);
                    Logger.d("startUp","appVersion: "+ reader.appVersion+", appVersionOption: "+ startResp.appVersionOption+", androidInsideRealVersion: "+ startResp.androidInsideRealVersion+", mainAndLoginShowDialog: "+ mainAndLoginShowDialog);
                    listener.onFinish(true);
                } else if (startResp.isOfflineMode() ){
                    String offLinetip = SkinResourcesUtils.getString(R.string.message_tst_current_network_not_available_and_goes_offline);
                    ToastUtils.makeText(activity, offLinetip, Toast.LENGTH_LONG).show();
                    listener.onFinish(true);
                }
                else {
                    Global.setting.removeByKey(KidsUtils.H5STARTUP);
                    String tip = SkinResourcesUtils.getString(R.string.message_tst_connect_server_fail_check_network_restart);
                    ToastUtils.makeText(activity, tip, Toast.LENGTH_LONG).show();
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * Applies a successful startup answer: servers, third-party config, subject, server id, time
     * zone and versions. Returns the reader made from it.
     */
    public static StartupReader updateStartup(StartupResponse startResp) {
        // The raw startup JSON is kept under H5STARTUP. The error and failure branches of
        // startUp remove it.
        Global.setting.saveByKey(KidsUtils.H5STARTUP, startResp.json);

        // ServiceGlobal and the third-party config both read the same reader. The second
        // initFromStartup overload takes the upload, CDN and log settings straight from the
        // response instead.
        StartupReader reader = new StartupReader(startResp);
        ServiceGlobal.initFromStartup(reader, false);
        Global.var.thirdPartConfig.initFromStartup(reader);
        Global.var.thirdPartConfig.initFromStartup(startResp.ossUploadUrls, startResp.cdnDownloadUrls, startResp.logConfig);

        Global.var.liveTaskMaxUserId = startResp.liveTaskMaxUserId;
        Global.var.assessType = startResp.assessType;
        Global.var.isLiving = startResp.isLiving;
        // The test subject override is used for one startup only and is cleared right after. The
        // next startup takes its subject from the server again.
        if(KidsUtils.sSubjectTypeForTest!=null){
            //调试用
            Global.setSubjectConfig(KidsUtils.sSubjectTypeForTest);
            KidsUtils.sSubjectTypeForTest =null;
        }
        else {
            Global.setSubjectConfig(startResp.subject);
        }



        Global.common.config.useNewHomepage = startResp.useNewHomepage;
        // An empty serverId leaves both the database and the config untouched. The database update
        // must read the old serverIdUser before it is overwritten. Example: stored "" and response
        // "s1" first fill null ids in the database with "s1", then store "s1". A later response
        // "s2" only replaces the config value.
        if (!TextUtils.isEmpty(startResp.serverId)) {
            if (TextUtils.isEmpty(Global.common.config.serverIdUser)) {
                Global.db.updateNullServerId(startResp.serverId);
            }
            Global.common.config.serverIdUser = startResp.serverId;
        }
        // An empty zone from the server falls back to "GMT+08". TimeZone.setDefault changes the
        // default for the whole process, and an ID Java does not recognise makes getTimeZone
        // return GMT.
        Global.common.config.timeZone = TextUtils.isEmpty(startResp.timeZone) ? "GMT+08" : startResp.timeZone;

        TimeZone.setDefault(TimeZone.getTimeZone(Global.common.config.timeZone));
        // Saved once, after every config field above has been assigned.
        Global.common.config.save();

        // All three versions are stored on Global.var. The comparisons below only log to the
        // remote log; nothing here prompts the user.
        Version serverVersion = new Version(reader.appVersion);
        Version versionOption = new Version(startResp.appVersionOption);
        Version androidInsideRealVersion = new Version(startResp.androidInsideRealVersion);
        Global.var.androidInsideRealVersion = androidInsideRealVersion;
        Global.var.versionOption = versionOption;
        Global.var.serverVersion = serverVersion;
        if (versionOption.Compare(androidInsideRealVersion ) > 0){
            Global.common.alilog.logMessage("update_logic_check", "versionOption大于androidInsideRealVersion，需要进行检查版本号");
        }
        if (serverVersion.Compare(androidInsideRealVersion ) > 0){
            Global.common.alilog.logMessage("update_logic_check", "serverVersion大于androidInsideRealVersion，需要进行检查版本号");
        }
        // A positive versionOption.Compare(serverVersion) selects the optional-update description.
        // Zero or negative selects the regular appVersionDesc.
        if (versionOption.Compare(serverVersion ) > 0){
            Global.var.serverVersionDesc = startResp.appVersionOptionDesc;
        }else{
            Global.var.serverVersionDesc = startResp.appVersionDesc;
        }

        Log.i("startup","appversion: "+Global.var.appVersion.versionStr + " server version: "+reader.appVersion+" apptype : {"+Global.getAppType()+"}");
        return reader;
    }

    /**
     * Global.var.mainThreadId must already hold the main thread's id for this comparison to mean
     * anything.
     */
    public static boolean isMainThread() {
        return (Global.var.mainThreadId == Thread.currentThread().getId());
    }

    /**
     * Off the main thread, the toast is posted to Global.var.mainthreadHandler. The context is
     * held until that Runnable runs.
     */
    public static void showToast(final Context context,final String message,final int length){

        if (isMainThread()) {
            ToastUtils.makeText(context, message, length).show();
        } else {
            Global.var.mainthreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(context, message, length).show();
                }
            });//在主线程里
        }
    }

    /**
     * Any exception, including a failed prepare, is printed and turned into 1, and nothing is
     * cached in that case. An empty name still returns 0 from the inner method. A result of 1 can
     * therefore mean either a failure or a real 1 ms duration.
     */
    public static int getAudioDuration(String localFullName)
    {
        try {
            return getAudioDurationThrowExcepiton(localFullName);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

    }

    /**
     * The name is first mapped through downloadedFileManager, falling back to the given name when
     * no local path comes back. The player is released in the finally block even when
     * setDataSource or prepare throws; the exception then propagates to the caller. getDuration
     * gives milliseconds.
     */
    public   static int getAudioDurationThrowExcepiton(String localFullName) throws  IOException
    {
        if(TextUtils.isEmpty(localFullName))
        {
            return 0;
        }

        String newFullName = Global.downloadedFileManager.getLocalFilePath(localFullName);

        if (TextUtils.isEmpty(newFullName)){
            newFullName = localFullName;
        }

        MediaPlayer player = new MediaPlayer();
        int duration;
        try {
            player.setDataSource(newFullName);
            player.prepare();
            duration = player.getDuration();
        } finally {
            player.release();
        }

        // Only durations above 1 ms are cached, keyed by the original name rather than the
        // resolved path. This method writes the cache but never reads it.
        if (duration > 1){
            Global.var.audioDurationCache.put(localFullName,duration);
        }




        return duration;
    }

    //关闭所有界面，并重置书本和课程的版本检查状态
    public static void closeApp() {
        Global.common.activityStack.finishAllActivities();
        Global.bookManager.resetVersionCheck();
        Global.lessonManager.resetVersionCheck();
    }

    /**
     * Needs an exact string match, including scheme and trailing slash, against a fixed set of
     * base URLs, each mapped to a short label. Any other value, such as a listed URL without its
     * trailing slash, is returned unchanged. A null argument throws.
     */
    public static String getWebsiteName(String websitepath){
        if (websitepath.equals("https://s2.learning.example/")){
            return "240";
        }else if (websitepath.equals("https://gs.learning.example/")){
            return "gs";
        }else if (websitepath.equals("https://192.168.10.167/")){
            return "167";
        }else if (websitepath.equals("https://school.reading.example/")){
            return "4";
        }else if (websitepath.equals("https://203.0.113.45/")){
            return "45";
        }else if (websitepath.equals("https://203.0.113.161/")){
            return "161";
        } else {
            return websitepath;
        }
    }

    /**
     * matches() must cover the whole string. The default pattern needs 11 digits, a leading 1 and
     * a second digit from 1 to 9. The USA pattern accepts exactly 10 digits, or 11 digits starting
     * with 1. Null or empty input returns false before any regex is applied.
     */
    public static boolean isMobileNO(String mobiles) {

        String phoneRegEx = "[1][1-9]\\d{9}";
        if (Global.isTytyUSA()){
            phoneRegEx="\\d{10}|[1]\\d{10}";
        }
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(phoneRegEx);
    }

    /**
     * Reads the stream as UTF-8 line by line and appends "\n" after every line. Example: "a\r\nb"
     * becomes "a\nb\n". An IOException part way through returns the text read so far. The stream
     * is not closed here, so the caller still owns it.
     */
    public static String getString(InputStream ins) {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(ins,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BufferedReader br = new BufferedReader(isr);
        StringBuffer result = new StringBuffer("");
        String line = null;
        try {
            while((line = br.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Returns null only when the field's Editable is null; otherwise returns its current text.
     */
    public static String getInput(EditText text) {
        if (text.getText() == null) {
            return null;
        }
        return text.getText().toString();
    }

    /**
     * Checks only after read/write storage permission is granted. The limit is 30 × 1024 × 1024 =
     * 31,457,280 bytes. The -1 that getAvailableBytes returns on error is also below the limit, so
     * it shows the dialog too. The dialog's single button does nothing beyond closing.
     */
    public static void checkStorageCapacity(final BaseActivity activity) {
        PermissionUtils.inst.checkReadWriteStoragePermissions(activity, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean isSucceed) {
                if (isSucceed) {
                    long availableBytes = getAvailableBytes(Global.var.cacheRoot);
                    LSLogUtils.d("checkStorageCapacity cacheRoot " + Global.var.cacheRoot + "  可用空间 " + availableBytes);
                    if ( availableBytes < (30 * 1024 * 1024)){
                        MDialog mDialog = new MDialog(activity);
                        mDialog.setTitle(SkinResourcesUtils.getString(R.string.title_cckjbz));
                        mDialog.setMessage(SkinResourcesUtils.getString(R.string.message_dig_check_storage_lack_release_space_restart));
                        mDialog.addYesAction(SkinResourcesUtils.getString(R.string.button_wzdl_le), new MDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        mDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Creates the directory first if it is missing, because StatFs needs an existing path; the
     * result of mkdirs is not checked. Free space is block size times available blocks. Example:
     * 4,096-byte blocks × 25,600 free blocks = 104,857,600 bytes. Any exception is logged remotely
     * and returns -1.
     */
    public static long getAvailableBytes(String root) {
        long size = 0;
        try {
            File f = new File(root);
            if (!f.exists()) {
                f.mkdirs();
            }
            StatFs stat = new StatFs(f.getPath());
            size = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } catch (Exception e) {
            String msg = "获取可用空间时出错：" + e.getMessage() + "，文件目录：" + root;
            LSLogUtils.dAli(msg);
            size = -1;
        }
        return size;
    }


    /**
     * Denied permission reports false and shows no dialog. With permission, more than 100 × 1024 ×
     * 1024 = 104,857,600 free bytes runs the listener with true. Exactly that amount or less
     * reports false and then shows the storage dialog.
     */
    public static void runOnCheckDatabaseStorageCapacity(final BaseActivity activity, final iAsyncCallListener listener) {
        PermissionUtils.inst.checkReadWriteStoragePermissions(activity, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean isSucceed) {
                if (isSucceed) {
                    long availableBytes = getAvailableBytes(Global.var.dbRoot);
                    // A failed size lookup is treated as unlimited space, so an error never blocks
                    // the database work.
                    if (availableBytes == -1) {
                        availableBytes = Long.MAX_VALUE;
                        LSLogUtils.d("checkDatabaseStorageCapacity dbRoot " + Global.var.dbRoot + "  可用空间 -1 ，设置为 Long.MAX_VALUE");
                    } else {
                        LSLogUtils.d("checkDatabaseStorageCapacity dbRoot " + Global.var.dbRoot + "  可用空间 " + availableBytes);
                    }
                    if (availableBytes > (100 * 1024 * 1024)) {
                        // A SQLiteFullException thrown synchronously by the listener's own work is
                        // caught here. It leads to the storage dialog; the listener is not called
                        // again.
                        try {
                            listener.onFinish(true);
                        } catch (SQLiteFullException sqlEx) {
                            sqlEx.printStackTrace();
                            showStorageFullDialog(activity);
                        }
                    } else {
                        listener.onFinish(false);
                        showStorageFullDialog(activity);
                    }

                } else {
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * Does nothing unless the activity is in the foreground. The dialog is built inside
     * runOnUiThread, so callers may come from any thread.
     */
    public static void showStorageFullDialog(final BaseActivity activity) {
        if (activity.isForegroud()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MDialog mDialog = new MDialog(activity);
                    mDialog.setTitle(SkinResourcesUtils.getString(R.string.title_cckjbz));
                    mDialog.setMessage(SkinResourcesUtils.getString(R.string.message_dig_check_storage_lack_release_space_restart));
                    mDialog.addYesAction(SkinResourcesUtils.getString(R.string.button_wzdl_le), new MDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    mDialog.show();
                }
            });
        }
    }



    /**
     * Joins the subject name, or "default" when none is set, with the version suffix and the
     * institution code. Example: no subject, suffix "_new_" and code "X" give "default_new_X". A
     * null institution code is appended as the text "null".
     */
    public static String getSubjectCacheKey(String version) {
        eSubjectType subjectModel = Global.setting.subjectModel;
        return (subjectModel == null ? "default" : subjectModel.toString()) + version + Global.common.config.institutionCode;
    }

    /**
     * Null until updateCacheKey runs. cacheNoveltyCustomConfig stores the fetched config under
     * this key, and updateChchedKeys records it.
     */
    public static String SUBJECT_CACHE_KEY;
    public static String START_PAGE_CACHE_KEY;
    public static String START_PAGE_PORT_CACHE_KEY;
    /**
     * Version suffixes keep each page-config format in its own cache entry. The setting on the
     * previous line is chosen by updateCacheKey; the last two are also read directly by
     * cacheNoveltyCustomConfig's fallback.
     */
    private static final String VERSION_2_SUB = "_";
    private static final String VERSION_3_SUB = "_new_";
    private static final String VERSION_4_SUB = "_new_v4_";
    /**
     * Setting key for the raw startup JSON. updateStartup writes it, and the failing branches of
     * startUp remove it.
     */
    public static final String H5STARTUP = "h5_startup";
    /**
     * Setting key for a comma-separated list of every SUBJECT_CACHE_KEY value saved so far.
     */
    public static final String CACHED_KEYS = "cached_keys";

    /**
     * One-shot subject override. updateStartup uses it in place of the server subject and then
     * clears it.
     */
    public static eSubjectType sSubjectTypeForTest;


    /**
     * The loading view is dismissed in getMainPageConfigV3Callback, which every answer reaches
     * whether it succeeded or not.
     */
    public static void getMainPageConfig_V3(final BaseActivity activity, final iAsyncCallListener finishListener) {
        activity.showLoadingView();
        DCPService.appPagesService.getNoveltyCustomConfig(
                Global.user.profile.role.toString(),
                (resp, p2) -> getMainPageConfigV3Callback(activity, finishListener, resp, p2));
    }

    /**
     * Ignores the success flag and passes both the response and the error on.
     * cacheNoveltyCustomConfig then decides between the fresh data and a stored copy.
     * updateCacheKey runs first so SUBJECT_CACHE_KEY reflects the current UI flags. Sub-modules
     * are initialised only after the config has been applied.
     */
    private static void getMainPageConfigV3Callback(final BaseActivity activity, final iAsyncCallListener finishListener, CustomNoveltyConfigResponse resp, Exception p2) {
        updateCacheKey();
        cacheNoveltyCustomConfig(3, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean isSucceed) {
                activity.dismissLoadingView();
                MainDataHelper.initSubModule(null);
                if (finishListener != null) {
                    finishListener.onFinish(isSucceed);
                }
            }
        }, resp, p2);
    }

    /**
     * The drama purchase request is not awaited. Global.var.isBugDrameCourse is set whenever it
     * answers, which may be after finishListener has run; any failed or missing answer sets it to
     * false.
     */
    public static void getMainPageConfig_V4(final BaseActivity activity, final iAsyncCallListener finishListener) {
        if (Global.subjectConfig.isShowEnglishDrama()){
            DCPService.achievementsService.getActivationDeadlineByPaymentType(Global.user.profile.userId, "englishDrama", new onServiceListener<DrameCourseBuyResponse>() {
                @Override
                public void onFinish(DrameCourseBuyResponse resp, Exception error) {
                    if (resp != null && resp.isSucess()) {
                        Global.var.isBugDrameCourse = resp.isActive;
                    } else {
                        Global.var.isBugDrameCourse = false;
                    }
                }
            });
        }
        activity.showLoadingView();
        DCPService.appPagesService.getNoveltyCustomConfig_V4(
                Global.user.profile.role.toString(),
                (resp, p2) -> getMainPageConfigV4Callback(activity, finishListener, resp, p2));
    }

    /**
     * Unlike the purchase callback in getMainPageConfig_V4, a null or unsuccessful answer here
     * leaves the flag unchanged.
     */
    public static void initDrameCourseBuyResponse(DrameCourseBuyResponse resp) {
        if (resp != null && resp.isSucess()) {
            Global.var.isBugDrameCourse = resp.isActive;
        }
    }

    /**
     * Global.useUI4 is set before updateCacheKey, so the cache key takes the matching suffix. Only
     * the version 3 path initialises sub-modules. A null or failed answer clears useUI4 and issues
     * the V3 request through getMainPageConfig_V3.
     */
    private static void getMainPageConfigV4Callback(final BaseActivity activity, final iAsyncCallListener finishListener, final CustomNoveltyConfigResponse resp, final Exception p2) {
        if (resp != null && resp.isSucess()) {
            Global.useUI4 = resp.useUI4();
            if (resp.useUI4()) {
                updateCacheKey();
                cacheNoveltyCustomConfig(4, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean isSucceed) {
                        activity.dismissLoadingView();
                        if (finishListener != null) {
                            finishListener.onFinish(isSucceed);
                        }
                    }
                }, resp, p2);
            } else {
                updateCacheKey();
                cacheNoveltyCustomConfig(3, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean isSucceed) {
                        activity.dismissLoadingView();
                        MainDataHelper.initSubModule(null);
                        if (finishListener != null) {
                            finishListener.onFinish(isSucceed);
                        }
                    }
                }, resp, p2);
            }
        } else {
            LSLogUtils.dAli("getMainPageConfig_V4  resp == null");
            Global.useUI4 = false;
            getMainPageConfig_V3(activity, finishListener);
        }
    }

    /**
     * Clears all three config fields first, so values from an earlier load cannot outlive this
     * refresh.
     */
    public static void updateCustomConfig(final BaseActivity activity, final iAsyncCallListener listener) {
        final GlobalVar globalVar = Global.var;

        globalVar.customConfig = null;
        globalVar.customNoveltyConfig = null;
        globalVar.customNoveltyConfig_V4 = null;

        final WaitAllFinishHelper mWaitAllHelper = new WaitAllFinishHelper("WaitAll_UpdateCustomConfig");
        final iAsyncCallListener wait_checkStudentHideModeType = mWaitAllHelper.newWaitingObj("wait_checkStudentHideModeType");
        // The V4 waiting object is created before wait_checkStudentHideModeType reports, so both
        // are outstanding at that moment. The V4 request is sent even when the check did not
        // succeed.
        ModuleEmptyDataChecker.getInstance().checkStudentHideModeType(new iAsyncCallP2Listener<Boolean, ModuleEmptyDataChecker.DataChangeNotify>() {
            @Override
            public void onFinish(Boolean isSucceed, ModuleEmptyDataChecker.DataChangeNotify changedNotify) {
                if (!isSucceed) {
                    LSLogUtils.d("checkStudentHideModeType 初始化未完成");
                }
                //在 checkStudentHideModeType 完成后再请求首页数据
                getMainPageConfig_V4(activity, mWaitAllHelper.newWaitingObj("wait_getMainPageConfig_V4"));
                wait_checkStudentHideModeType.onFinish(true);
            }
        });

        // Registered after the work has started. listener must be non-null.
        mWaitAllHelper.setOnFinishListener(isSucceed -> listener.onFinish(isSucceed));
    }

    /**
     * MainDataHelper.clearAll runs first. A response counts as usable only if its template has a
     * non-empty areas list. A usable one is saved under SUBJECT_CACHE_KEY and recorded in
     * CACHED_KEYS; version 3 or 4 also selects which global field receives it. Otherwise the
     * stored V4 copy is tried, then the V3 copy, each given the current institution name and
     * setting useUI4 to match. The listener always gets true, even when nothing was loaded.
     */
    public static void cacheNoveltyCustomConfig(int version, final iAsyncCallListener listener, CustomNoveltyConfigResponse resp, Exception error) {
        MainDataHelper.clearAll();
        if (resp != null && resp.template != null && resp.template.areas != null && !resp.template.areas.isEmpty()) {
            Global.setting.saveByKey(SUBJECT_CACHE_KEY, JsonUtils.objToJson(resp));
            updateChchedKeys();
            if (version == 3) {
                Global.var.customNoveltyConfig = resp;
            } else if (version == 4) {
                Global.var.customNoveltyConfig_V4 = resp;
            }
        } else {
            LSLogUtils.dTagAli("customNoveltyConfig", JsonUtils.objToJson(resp));
            // The fallback keys are rebuilt here from the version suffixes and do not depend on
            // SUBJECT_CACHE_KEY. Example: empty areas, no V4 copy and a stored V3 copy leave
            // customNoveltyConfig filled from the cache and useUI4 false.
            String cacheKey = getSubjectCacheKey(VERSION_4_SUB);
            try {
                if (!TextUtils.isEmpty(Global.setting.getStringValueByKey(cacheKey))) {
                    Global.var.customNoveltyConfig_V4 = JsonUtils.jsonToObj(Global.setting.getStringValueByKey(cacheKey), CustomNoveltyConfigResponse.class);
                    if (Global.var.customNoveltyConfig_V4 != null && Global.var.customNoveltyConfig_V4.template != null) {
                        Global.var.customNoveltyConfig_V4.template.setInstName(Global.user.adInst.title);
                    }
                    Global.useUI4 = true;
                } else {
                    cacheKey = getSubjectCacheKey(VERSION_3_SUB);
                    if (!TextUtils.isEmpty(Global.setting.getStringValueByKey(cacheKey))) {
                        Global.var.customNoveltyConfig = JsonUtils.jsonToObj(Global.setting.getStringValueByKey(cacheKey), CustomNoveltyConfigResponse.class);
                        if (Global.var.customNoveltyConfig != null && Global.var.customNoveltyConfig.template != null) {
                            Global.var.customNoveltyConfig.template.setInstName(Global.user.adInst.title);
                        }
                        Global.useUI4 = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onFinish(true);
        }
    }

    /**
     * Applies an already-fetched answer the same way the V4 callback does, but without a loading
     * view or a new request. A failed or null answer goes to version 3 caching, which then falls
     * back to the stored copies.
     */
    public static void updateHomePageData(CustomNoveltyConfigResponse resp) {
        if (resp != null && resp.isSucess()) {
            Global.useUI4 = resp.useUI4();
            if (resp.useUI4()) {
                updateCacheKey();
                cacheNoveltyCustomConfig(4, isSucceed -> {
                }, resp, null);
            } else {
                updateCacheKey();
                cacheNoveltyCustomConfig(3, isSucceed -> MainDataHelper.initSubModule(null), resp, null);
            }
        } else {
            LSLogUtils.dAli("getMainPageConfig_V4  resp == null");
            Global.useUI4 = false;
            updateCacheKey();
            cacheNoveltyCustomConfig(3, isSucceed -> MainDataHelper.initSubModule(null), resp, null);
        }
    }

    /**
     * Adds SUBJECT_CACHE_KEY to the comma-separated list only when it is not already there.
     * Example: stored "a" and key "b" save "a,b". An empty list saves just the key.
     */
    public static void updateChchedKeys() {
        StringBuilder builder = new StringBuilder();
        String cacheKeys = Global.setting.getStringValueByKey(CACHED_KEYS);
        if (!TextUtils.isEmpty(cacheKeys)) {
            LSLogUtils.d("Key cached : " + cacheKeys);
            if (!cacheKeys.contains(SUBJECT_CACHE_KEY)) {
                builder.append(cacheKeys).append(",").append(SUBJECT_CACHE_KEY);
                Global.setting.saveByKey(CACHED_KEYS, builder.toString());
                LSLogUtils.d("Key new : " + SUBJECT_CACHE_KEY);
            }
        } else {
            builder.append(SUBJECT_CACHE_KEY);
            Global.setting.saveByKey(CACHED_KEYS, builder.toString());
            LSLogUtils.d("Key new : " + SUBJECT_CACHE_KEY);
        }
    }

    /**
     * Only water-melon style subjects send the request. The profile is updated and saved only when
     * the response passes ServiceUtils.checkServiceResponse. The listener gets true in every case.
     */
    public static void checkActiveCourse(final iAsyncCallListener checkActiveCourseListener) {
        if (Global.subjectConfig.isWaterMelonStyle()) {
            DCPService.activeCodeService.checkActiveCourse(new onServiceListener<CheckActiveCourseResponse>() {
                @Override
                public void onFinish(CheckActiveCourseResponse resp, Exception error) {
                    if (ServiceUtils.checkServiceResponse(resp, error, "")) {
                        Global.user.profile.updateActiveCourseInfo(resp);
                        Global.user.profile.save();
                    }
                    checkActiveCourseListener.onFinish(true);
                }
            });
        } else {
            checkActiveCourseListener.onFinish(true);
        }
    }

    /**
     * True only when the institution and the subject both allow a level test and a scheme string
     * is present.
     */
    public static boolean showLevelTest(String levelTestScheme) {
        return Global.user.adInst.hasLevelTest && Global.subjectConfig.hasLevelTest && !TextUtils.isEmpty(levelTestScheme);
    }

    /**
     * useUI4 takes priority over useNewUI, and the plain "_" suffix is used when neither is set.
     * Example: useUI4, no subject and code "X" give "default_new_v4_X", with start-page keys
     * "default_new_v4_X_startPage" and "default_new_v4_X_startPage_port".
     */
    public static void updateCacheKey() {
        if (Global.useUI4()) {
            SUBJECT_CACHE_KEY = getSubjectCacheKey(VERSION_4_SUB);
        } else if (Global.useNewUI()) {
            SUBJECT_CACHE_KEY = getSubjectCacheKey(VERSION_3_SUB);
        } else {
            SUBJECT_CACHE_KEY = getSubjectCacheKey(VERSION_2_SUB);
        }
        START_PAGE_CACHE_KEY = SUBJECT_CACHE_KEY + "_startPage";
        START_PAGE_PORT_CACHE_KEY = SUBJECT_CACHE_KEY + "_startPage_port";
    }

    public static String makeLogTag(Class<?> c) {
        return c.getSimpleName();
    }

    /**
     * A null type returns "". Public courses split on whether the assign type is inst, and live
     * courses share the non-inst public-course string. Any other type gets the default label.
     */
    public static String getFlagLectureType(eLectureType type, eAssignType assignType) {
        if (null == type) return "";

        String templateString = "";

        switch (type) {
            case one_to_one_live:
                templateString = SkinResourcesUtils.getString(R.string.description_online_one_to_one);
                break;
            case one_to_many_live:
                templateString = SkinResourcesUtils.getString(R.string.title_online_one_to_many);
                break;
            case public_course:
                if (assignType == eAssignType.inst) {
                    templateString = SkinResourcesUtils.getString(R.string.button_live_school);
                } else {
                    templateString = SkinResourcesUtils.getString(R.string.description_xsbj);
                }
                break;
            case foreign_teacher_offline:
                templateString = SkinResourcesUtils.getString(R.string.title_dual_teacher);
                break;
            case live:
                templateString = SkinResourcesUtils.getString(R.string.description_xsbj);
                break;
            default:
                templateString = SkinResourcesUtils.getString(R.string.description_x_xia);
                break;
        }
        return templateString;
    }

    /**
     * Skipped when Global.isTytyAppAndUser() is true. Otherwise the theme check runs silently with
     * preloading disabled on failure, and its result is only logged.
     */
    public static void checkUpdateAndLoadThemes(Context context) {
        if (!Global.isTytyAppAndUser()) {
            ThemeUtils.getInstance().setCanLoadPreIfFailed(false)
                    .setCurrentPageTheme()
                    .checkThemeSilence(context, isSucceed -> Log.i("ThemeApply", "onFinish: " + isSucceed));
        }
    }

    /**
     * Converts milliseconds to seconds with three decimals, joined by commas; Locale.US keeps '.'
     * as the decimal mark. Example: {1500, 20} gives "1.500,0.020". An empty array gives "" and a
     * null array gives null.
     */
    public static String timesArrayToString(int[] times) {
        if (times != null) {
            StringBuilder builder = new StringBuilder();
            if (times.length >= 1) {
                builder.append(String.format(Locale.US, "%.3f", 0.001 * times[0]));
            }
            for (int i = 1; i < times.length; i++) {
                builder.append(',');
                builder.append(String.format(Locale.US, "%.3f", 0.001 * times[i]));
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Strips square and curly brackets, splits on commas and turns seconds into milliseconds,
     * truncating by the int cast. Float.parseFloat ignores surrounding spaces. Any part that
     * cannot be parsed makes the whole result null.
     */
    public static int[] timesStringToArray(String times) {
        if (TextUtils.isEmpty(times)) {
            return null;
        }
        if (times.contains("[")) {
            times = times.replace("[", "");
        }
        if (times.contains("]")) {
            times = times.replace("]", "");
        }
        if (times.contains("{")) {
            times = times.replace("{", "");
        }
        if (times.contains("}")) {
            times = times.replace("}", "");
        }
        String[] timeStringArray = times.split(",");
        int[] timeIntArray = new int[timeStringArray.length];

        int prePos = 0;
        for (int i = 0; i < timeStringArray.length; i++) {
            try {
                timeIntArray[i] = (int) (Float.parseFloat(timeStringArray[i]) * 1000);
                // Values are clamped so the array never decreases, and prePos starts at 0, so
                // negative values become 0. Example: "[1.5,0.8,2]" gives {1500, 1500, 2000}.
                if (timeIntArray[i] < prePos) {
                    timeIntArray[i] = prePos;
                    continue;
                } else {
                    prePos = timeIntArray[i];
                }
            } catch (Exception e) {
                return null;
            }
        }
        return timeIntArray;
    }

    /**
     * Debuggable builds throw on null; other builds return the null, so callers must still handle
     * it.
     */
    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            if (Global.var.isApkDebuggable)
                throw new NullPointerException();
            else {
                return obj;
            }
        } else {
            return obj;
        }
    }

    /**
     * Hashes the UTF-8 bytes of info and writes each byte as two lowercase hex digits, padding
     * single digits with '0', giving 32 characters. A null info throws, since only the algorithm
     * and encoding exceptions are caught; those return null.
     */
    public static String getMD5(String info) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(info.getBytes("UTF-8"));
            byte[] result = md.digest();

            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < result.length; offset++) {
                int i = result[offset];
                if (Integer.toHexString(0xFF & i).length() == 1)
                    buf.append("0").append(Integer.toHexString(0xFF & i));
                else
                    buf.append(Integer.toHexString(0xFF & i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            return null;
        } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
           return null;
        }
    }

    /**
     * Returns null for a null array, or when index is not below size(). Otherwise SparseArray.get
     * treats index as a key and gives null when no entry has that key. A negative index passes the
     * size check.
     */
    public static <T> T get(SparseArray<T> arrays, int index) {
        if (arrays != null && index < arrays.size())
            return arrays.get(index);
        return null;
    }

    /**
     *
     * 读取文件的MD5码
     */
    public static String getMd5ByFile(File file) {
        // Memory-maps the whole file read-only and digests it in one update. "%032x" pads the
        // unsigned digest to 32 lowercase hex digits. Any exception, such as a missing file,
        // yields null, and the stream is closed in finally either way.
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                   e.printStackTrace();
                }
            }
        }
        return value;
    }
}
