/*
 * Wraps the AppLog SDK: initSdk starts the SDK once and creates the VolcengUtils name mapping, and
 * initVolcengImp supplies the object that gives the user id and a base JSON for each event. Every
 * tracking call first passes isValid, which needs both a non-empty app id and that object,
 * otherwise it logs and does nothing. Events are built by taking the base JSON, adding Builder
 * pairs or view-derived page and view names, then calling AppLog.onEventV3. Click tracking works
 * from a real View, or from a synthetic TextView whose text carries the name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.UriConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog.model.MappingAV;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolcengHelper {
    // 区分不同的key的后缀
    public static final String suffix = "_scene_";
    /**
     * Empty or null makes isValid fail, which turns every tracking call into a no-op.
     */
    private String mAppId;
    /**
     * Gives the user id on login and a base JSON for each event; parameters are added to that
     * object before sending.
     */
    private iVolcengBase mVolcengImp;
    private String mLogTag = getClass().getSimpleName();
    /**
     * Created only at the end of a full initSdk run, so it stays null if the app id is empty or
     * the SDK had already started.
     */
    private VolcengUtils mLogInfoUtils;

    /**
     * Returns the configured display name for a page key, or "" when the mapping is not ready or
     * the key is unknown.
     */
    public String getMappingAv(String avKey) {
        MappingAV mappingAV = null;
        if (mLogInfoUtils == null) {
            return "";
        }
        mappingAV = mLogInfoUtils.getMappingAv(avKey);
        if (mappingAV == null) {
            return "";
        } else {
            return mappingAV.getAvName();
        }
    }

    public String getMappingIdName(String avKey, String idKey) {
        if (mLogInfoUtils == null) {
            return "";
        }
        return mLogInfoUtils.getIdName(avKey, idKey);
    }

    /**
     * 初始化Sdk
     * 
     */
    public void initSdk(Context context, String AppID, String buildChannel) {
        // Stored before the early returns, so isValid reflects this id even when the SDK was
        // already running.
        this.mAppId = AppID;
        if (TextUtils.isEmpty(mAppId)) {
            return;
        }

        // Skips a second init, which also means no VolcengUtils is created on this path.
        if (AppLog.hasStarted()) {
            return;
        }

        InitConfig mInitConfig = new InitConfig(AppID, buildChannel);
        UriConfig uriConfig = UriConfig.createByDomain("https://gator.volces.com", null);
        mInitConfig.setUriConfig(uriConfig);
        mInitConfig.setAutoStart(false);        // 控制session启动，默认为true
        // With automatic tracking off, events come from the explicit calls in this class rather
        // than from automatic collection.
        mInitConfig.setAutoTrackEnabled(false);
        mInitConfig.setLogEnable(false);
        // 开启数据加密（端上使用加密、服务端使用解密），建议开启。
        AppLog.setEncryptAndCompress(true);
        // Encryption is switched on before init so it applies to the started SDK.
        AppLog.init(context, mInitConfig);
        mLogInfoUtils = new VolcengUtils(context);
    }

    public void initVolcengImp(iVolcengBase VolcengImp) {
        this.mVolcengImp = VolcengImp;
    }

    /**
     * Gate for every tracking method; requires initSdk with a non-empty id and initVolcengImp with
     * a non-null object.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(mAppId)) {
            Log.d(mLogTag, "无效 mAppId");
            return false;
        }
        if (mVolcengImp == null) {
            Log.d(mLogTag, "埋点参数实体类  未初始化");
            return false;
        }
        return true;
    }

    /**
     * 登录UserId,账号发生变化时
     */
    public void loginUserID() {
        if (!isValid()) {
            return;
        }
        // The id comes from the implementation at call time, so call this after it already reports
        // the new account.
        AppLog.setUserUniqueID(mVolcengImp.getUserUniqueID());
    }

    /**
     * 退出UserId,账号发生变化时
     */
    public void logoutUserID() {
        if (!isValid()) {
            return;
        }
        // Clearing the id to null detaches later events from the logged-out user.
        AppLog.setUserUniqueID(null);
    }

    /**
     * 暂停时长事件埋点
     * 
     * @param event_name
     */
    public void pauseDurationEvent(String event_name) {
        if (!isValid()) {
            return;
        }
        // The name must match one passed to startDurationEvent for the pause to apply to it.
        AppLog.pauseDurationEvent(event_name);
    }

    /**
     * 恢复时长事件埋点
     * 
     * @param event_name
     */
    public void resumeDurationEvent(String event_name) {
        if (!isValid()) {
            return;
        }
        AppLog.resumeDurationEvent(event_name);
    }

    /**
     * 解析View中所需传递的参数
     * 
     * @param mView 当前点击View
     * @param bJsonObject 写入参数的JsonObject
     */
    public boolean setViewParams(View mView, JSONObject bJsonObject) {
        if (!isValid()) {
            return false;
        }
        if (mView == null) {
            return false;
        }
        try {
            bJsonObject.put("ls_app_viewType", mView.getClass().getSimpleName());
            Context mContext = mView.getContext();
            if (mContext != null) {
                String avKey = "";
                if (mContext instanceof BaseActivity) {
                    // The page key is the simple class name of the activity, or of the activity
                    // found under wrapper contexts, else of the context itself.
                    avKey = ((BaseActivity) mContext).getClass().getSimpleName();
                } else {
                    Context pageContext = mContext;
                    // Walks through wrapper contexts such as ContextThemeWrapper to the underlying
                    // Activity, stopping when a base context is null.
                    while (!(pageContext instanceof Activity) && pageContext instanceof ContextWrapper
                            && ((ContextWrapper) pageContext).getBaseContext() != null) {
                        pageContext = ((ContextWrapper) pageContext).getBaseContext();
                    }
                    // If no Activity was reached, the original context's class name is used as the
                    // page key.
                    if (!(pageContext instanceof Activity)) {
                        pageContext = mContext;
                    }
                    avKey = pageContext.getClass().getSimpleName();
                }

                String viewName = "";
                int resourceID = mView.getId();
                // Unset ids are View.NO_ID (-1), so only positive ids are looked up as resource
                // names.
                if (resourceID > 0 && mContext.getResources() != null) {
                    try {
                        String idKey = mContext.getResources().getResourceEntryName(resourceID);
                        if (!TextUtils.isEmpty(idKey)) {
                            // First choice is the configured name for this page key and resource
                            // entry name.
                            viewName = mLogInfoUtils.getIdName(avKey, idKey);
                        }
                    } catch (Exception e) {
                        //没找到就不用注册了
                        e.printStackTrace();
                    }
                }

                // 未找到id对应名，自动获取ui
                if (TextUtils.isEmpty(viewName)) {
                    if (mView instanceof TextView) {
                        CharSequence textSequence = ((TextView) mView).getText();
                        if (!TextUtils.isEmpty(textSequence)) {
                            viewName = textSequence.toString();
                        }
                    } else if (mView instanceof AbsListView) {
                        // 列表View不取text
                    } else {
                        // 自定义View实现的接口特征，用作埋点中获取text的操作
                        if (mView instanceof iVolcengViewInfo) {
                            viewName = ((iVolcengViewInfo) mView).getVolcengViewText();
                        }
                    }
                }

                // 使用配置的id名 可复用
                if (resourceID > 0 && mContext.getResources() != null && TextUtils.isEmpty(viewName)) {
                    try {
                        // Last resort is the raw resource entry name, such as "btn_submit", so a
                        // view with an id still gets a name.
                        String idName = mContext.getResources().getResourceEntryName(resourceID);
                        if (!TextUtils.isEmpty(idName)) {
                            viewName = idName;
                        }
                    } catch (Exception e) {
                        //没找到就不用注册了
                        e.printStackTrace();
                    }
                }

                // A configured display name for the page replaces the class name.
                String avName = mLogInfoUtils.getAVName(avKey);
                if (!TextUtils.isEmpty(avName)) {
                    avKey = avName;
                }

                // 当前页面名 或 隶属的页面名
                if (mContext instanceof BaseActivity) {
                    // For BaseActivity contexts the activity's own name overrides both the class
                    // name and any configured display name.
                    avKey = ((BaseActivity) mContext).getActivityName();   // getTitle Label
                }

                // A missing page or view name leaves the JSON without these two keys and makes the
                // caller skip the event.
                if (!TextUtils.isEmpty(avKey) && !TextUtils.isEmpty(viewName)) {
                    bJsonObject.put("ls_app_affiliated_page", avKey);
                    bJsonObject.put("ls_app_view_name", viewName);

                    // Logs each successful parse at error level with the view type, page and view
                    // name.
                    Log.e("埋点","key_ViewType："+ mView.getClass().getSimpleName()
                            +" , key_AffiliatedPage："+ avKey+" , key_viewName："+ viewName);

                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置开始事件时长
     *
     * @param event_name
     */
    public void startDurationEvent(String event_name) {
        if (!isValid()) {
            return;
        }
        AppLog.startDurationEvent(event_name);
    }

    /**
     * 设置结束时间时长
     *
     * @param event_name
     * @param params
     */
    public void stopDurationEvent(String event_name, Builder params) {
        if (!isValid()) {
            return;
        }
        // Builder pairs are written over the base object, so a Builder key replaces a base key
        // with the same name.
        JSONObject mBaseJsonObject = mVolcengImp.getBaseJsonObject();
        parseBuilder(mBaseJsonObject, params);
        AppLog.stopDurationEvent(event_name, mBaseJsonObject);
    }

    /**
     * 发送事件
     * 
     * @param event_name
     * @param bJsonObject
     */
    public void trackBaseEvent3(String event_name, JSONObject bJsonObject) {
        if (!isValid()) {
            return;
        }
        try {
            // Exceptions from the SDK are caught and printed, so a failed send does not reach the
            // caller.
            AppLog.onEventV3(event_name, bJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送事件
     * 
     * @param event_name
     */
    public void trackEvent3(String event_name) {
        if (!isValid()) {
            return;
        }
        AppLog.onEventV3(event_name);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Collects string key-value pairs for one event; a repeated key keeps only its last value.
     */
    public static final class Builder {
        private HashMap<String, String> params = new HashMap<>();

        /**
         * 额外参数 埋点属性名一律以ls_app_开始
         * 
         * @param key
         * @param value
         * @return
         */
        public Builder buildEvent(String key, String value) {
            params.put(key, value);
            return this;
        }
    }

    /**
     * A null builder leaves the JSON unchanged; an exception stops the remaining entries, keeping
     * the ones already written.
     */
    public static void parseBuilder(JSONObject mJsonObject, Builder params) {
        if (params == null) {
            return;
        }
        try {
            for (Map.Entry<String, String> entry : params.params.entrySet()) {
                mJsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击View
     * 
     * @param mClickView    点击View 如果存在注册的ID,则存ID唯一ID和父类名
     */
    public void trackEvent_LSClick(View mClickView) {
        trackEvent_LSClick(mClickView, "");
    }

    /**
     * 点击View
     * 
     * @param mClickView    点击View 如果存在注册的ID,则存ID唯一ID和父类名
     * @param sub_page_Name
     */
    public void trackEvent_LSClick(View mClickView, String sub_page_Name) {
        if (!isValid()) {
            return;
        }
        JSONObject mBaseJsonObject = mVolcengImp.getBaseJsonObject();
        // The click is sent only when a page and view name could be derived; otherwise nothing is
        // recorded.
        if (setViewParams(mClickView, mBaseJsonObject)) {
            // An empty or null sub-page name is left out instead of being sent as an empty value.
            if (!StringUtil.isEmpty(sub_page_Name)) {
                try {
                    mBaseJsonObject.put(VolcengConstants.key_Sub_PageName, sub_page_Name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            trackBaseEvent3(VolcengConstants.kEventType_click, mBaseJsonObject);
        }
    }

    /**
     * 点击View
     * @param context   上下文
     * @param id_Key    id 唯一名
     */
    public void trackEvent_LSClick_AcType(Activity context, String id_Key) {
        trackEvent_LSClick_AcType(context, id_Key, null);
    }

    /**
     * 点击View AC Id
     * 
     * @param context
     * @param id_key
     * @param sub_page_Name
     */
    public void trackEvent_LSClick_AcType(Activity context, String id_key, String sub_page_Name) {
        // An empty key sends nothing.
        if (TextUtils.isEmpty(id_key)) {
            return;
        }
        // The TextView has no id, so setViewParams takes its text as the view name and the page
        // from the activity; the text is the configured name found through the shared CommonGlobal
        // instance, or the raw key when none is configured.
        TextView mTextView = new TextView(context);
        String mIdName = CommonGlobal.sInst.volcengLog.getMappingIdName(context.getClass().getSimpleName(),id_key);
        if (!TextUtils.isEmpty(mIdName)) {
            mTextView.setText(mIdName);
        } else {
            mTextView.setText(id_key);
        }
        trackEvent_LSClick(mTextView, sub_page_Name);
    }


    /**
     * 点击记录 Text
     * 
     * @param context
     * @param mTextParams 点击View的 text 如果存在注册的ID,则存ID唯一ID和父类名
     */
    public void trackEvent_LSClick_Content(Activity context, String mTextParams) {
        // Same synthetic TextView approach; empty text gives no view name, so no event is sent.
        TextView mClickView = new TextView(context);
        mClickView.setText(mTextParams);
        trackEvent_LSClick(mClickView);
    }

    /**
     * 页面曝光埋点
     * 
     * @param mBuilder
     */
    public void trackEvent_LSPageShow(Builder mBuilder) {
        // Page show, page switch and task card events all go through trackEvent3 with a Builder.
        trackEvent3(VolcengConstants.kEventType_page_show, mBuilder);
    }

    /**
     * 页面跳转
     * 
     * @param mBuilder
     */
    public void trackEvent_LSPageSwitch(Builder mBuilder) {
        trackEvent3(VolcengConstants.kEventType_page_switch, mBuilder);
    }

    /**
     * 任务卡点击埋点
     */
    public void trackEvent_LSTask_Click(Builder mBuilder) {
        trackEvent3(VolcengConstants.kEventType_task_card, mBuilder);
    }

    /**
     * 纯属性数据传递 (最普遍使用)
     * 
     * @param event_name
     * @param params
     */
    public void trackEvent3(String event_name, Builder params) {
        // Sends the base JSON merged with the Builder pairs under the given event name.
        if (!isValid()) {
            return;
        }
        JSONObject mBaseJsonObject = mVolcengImp.getBaseJsonObject();
        parseBuilder(mBaseJsonObject, params);
        trackBaseEvent3(event_name, mBaseJsonObject);
    }

}
