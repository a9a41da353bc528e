/*
 * Wraps the Tencent IM V2TIM SDK as one shared instance for live sessions: init starts the SDK
 * with a listener that forwards connection events to a per-login listener, initSender sets the
 * account and registers this object for incoming messages, and login signs that account in.
 * Incoming messages are routed by peer to conversations kept in a map keyed by the name or group
 * id they were created with. While the connection is marked offline, new group messages are queued
 * on their conversation; on reconnect each group conversation fetches history before the offline
 * flag is cleared.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.LSTXV2IMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.Callback;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.IIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.IIMConnectCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.IIMUserStatusCallback;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天管理类,封装V2TIMManager的功能
 */
public class LVIMManager extends V2TIMAdvancedMsgListener {

    private final String TAG = "LVIMManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LVIMManager mInstance;
    /**
     * Keyed by the name given to createLectureConversation or the group id given to
     * createClassConversation; parseMessage looks up entries by message peer.
     */
    private final Map<String, LSIMConversation> mConversationMap = new HashMap<>();
    /**
     * Account passed to the SDK login and compared against the SDK's login user in isLogin.
     */
    private String mIdentifier;  //  用户ID
    private boolean _isInited = false;
    /**
     * Last signature given to login, reused by checkLogin to log in again; it stays null until
     * login has run once.
     */
    private String _userSign = null;
    private int _appId;

    private LVIMManager() {
    }

    public static LVIMManager getInstance() {
        if (mInstance == null) {
            synchronized (LVIMManager.class) {
                if (mInstance == null) {
                    mInstance = new LVIMManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Called from onConnectSuccess before haveBeenOffline is reset, so after a failed connection
     * each group conversation fetches history with the flag still true.
     */
    private void getMessageOffline(){
        for (Map.Entry<String, LSIMConversation> entry : mConversationMap.entrySet()) {
            LSIMConversation conversation=entry.getValue();
            if(conversation.isGroupMsg()){
                conversation.getHistoryMessage(haveBeenOffline);
            }
        }
    }

    /**
     * Builds the config handed to initSDK, with log level 3 whatever arguments are passed.
     */
    private V2TIMSDKConfig initTimConfig(boolean shouldLog,String path) {
        V2TIMSDKConfig timSdkConfig = new V2TIMSDKConfig();
        // debug 日志级别
        timSdkConfig.setLogLevel(3);
        return timSdkConfig;
    }

    /**
     * Forwards the SDK join result to timCallBack, which is called without a null check and so
     * must not be null.
     */
    public static void joinGroup(String groupId, String hello_message, final IIMCallback timCallBack) {
        V2TIMManager.getInstance().joinGroup(groupId, hello_message, new V2TIMCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                timCallBack.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                timCallBack.onSuccess();
            }
        });
    }

    /**
     * Written from SDK connection callbacks and read while parsing messages, hence volatile; true
     * from a connection failure until the next successful connect.
     */
    public volatile boolean haveBeenOffline;

    /**
     * Drops messages sent by the current user, messages with no peer, and messages whose peer has
     * no registered conversation.
     */
    private void parseMessage(IIMMessage message){
        if(message.isSelf()) {
            return;
        }
        String pear=message.getPear();
        if(pear==null) return;
        LSIMConversation iml=mConversationMap.get(pear);
        if(iml!=null) {
            // While offline, group messages are queued instead of delivered; other conversations
            // receive them at once.
            if(haveBeenOffline&&iml.isGroupMsg()){
                iml.getRecMsgQueue().offer(message);
            }else{
                iml.onNewMessages(message);
            }
        }
    }

    private void parseMessages(List<IIMMessage> messages){
        for(IIMMessage message:messages){
            parseMessage(message);
        }
    }

    private IIMUserStatusCallback mStatusListener;
    /**
     * Per-login listener that the init listener forwards to; while null, connection events are
     * ignored.
     */
    private V2TIMSDKListener _timsdkListener;

    private IIMConnectCallback timConnListener;
    /**
     * Both times are in whole seconds since the epoch, from currentTimeMillis divided by 1000.
     */
    public long mInOfflineTime;
    public long mInOnlineTime;

    private void releaseTIMUserConfig()
    {
        _timsdkListener = null;
    }

    private void removeMessageListener(){
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(this);
    }

    /**
     * Replaces the per-login listener; login calls this before the SDK login so events from that
     * login reach the new listener.
     */
    private void setTIMUserConfig()
    {
        releaseTIMUserConfig();
        _timsdkListener = new V2TIMSDKListener()
        {
            @Override
            public void onConnectFailed(int code, String error)
            {
                super.onConnectFailed(code, error);
                haveBeenOffline=true;
                mInOfflineTime=System.currentTimeMillis()/1000;
                LSLogUtils.dTim("IM onDisconnected, code:%d, desc: %s", code, error);
                if (timConnListener != null)
                {
                    timConnListener.onDisconnected(code, error);
                }
            }

            @Override
            public void onConnecting()
            {
                super.onConnecting();
            }

            @Override
            public void onConnectSuccess()
            {
                super.onConnectSuccess();
                mInOnlineTime=System.currentTimeMillis()/1000;
                LSLogUtils.dTim("IM onConnected");
                // History is fetched before the flag is cleared so group conversations still know
                // they were offline.
                getMessageOffline();
                haveBeenOffline=false;
                if (timConnListener != null)
                {
                    timConnListener.onConnected();
                }
            }

            // 当前用户被踢下线，此时可以 UI 提示用户，并再次调用 V2TIMManager 的 login() 函数重新登录。
            @Override
            public void onKickedOffline()
            {
                super.onKickedOffline();
                LSLogUtils.dTim("onForceOffline, 用户被挤下线");
                if (mStatusListener != null)
                {
                    mStatusListener.onForceOffline();
                }
            }

            /**
             * 在线时票据过期：此时您需要生成新的 UserSig 并再次调用 V2TIMManager 的 login() 函数重新登录。
             */
            @Override
            public void onUserSigExpired()
            {
                super.onUserSigExpired();
                LSLogUtils.dTim("onUserSigExpired, 用户登录时长过期");
                if (mStatusListener != null)
                {
                    mStatusListener.onUserSigExpired();
                }
            }
        };
    }

    /**
     * Logs in again only when not logged in as mIdentifier; the callback may be null here, unlike
     * in login.
     */
    public void checkLogin(V2TIMCallback callBack){
        if(!isLogin()){
            final V2TIMCallback localCallBack=callBack;
            login(_userSign, new V2TIMCallback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    if(localCallBack!=null) localCallBack.onError(errorCode, errorMessage);
                }

                @Override
                public void onSuccess() {
                    if(localCallBack!=null) localCallBack.onSuccess();
                }
            });
        }else if(callBack!=null){
            callBack.onSuccess();
        }
    }

    public void closeConversation(String name){
        mConversationMap.remove(name);
    }
    /**
     * Putting under an existing name replaces the earlier conversation, which then stops receiving
     * messages.
     */
    public LSIMConversation createLectureConversation(boolean isGroup, String name,String id){
        LSIMConversation conversation=new LSIMConversation(V2TIMManager.getMessageManager(), name, isGroup,id);
        mConversationMap.put(name, conversation);
        return conversation;
    }
    public LSIMConversation createClassConversation(String groupId){
        LSIMConversation conversation=new LSIMConversation(V2TIMManager.getMessageManager(), groupId, true,null);
        mConversationMap.put(groupId, conversation);
        return conversation;
    }

    /**
     * The SDK takes one listener at init, so it forwards to the swappable per-login listener;
     * _isInited becomes true even if initSDK returns false.
     */
    public boolean init(Context context, int sdkAppId, boolean isOpenLog,String path) {
        V2TIMSDKConfig sdkConfig = initTimConfig(isOpenLog,path);
        // The SDK takes one listener at init; it passes each event on to the listener of the
        // current login (setTIMUserConfig), if any.
        boolean ret = V2TIMManager.getInstance().initSDK(context, sdkAppId, sdkConfig, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                if (_timsdkListener != null) _timsdkListener.onConnecting();
            }

            @Override
            public void onConnectSuccess() {
                if (_timsdkListener != null) _timsdkListener.onConnectSuccess();
            }

            @Override
            public void onConnectFailed(int code, String error) {
                if (_timsdkListener != null) _timsdkListener.onConnectFailed(code, error);
            }

            @Override
            public void onKickedOffline() {
                if (_timsdkListener != null) _timsdkListener.onKickedOffline();
            }

            @Override
            public void onUserSigExpired() {
                if (_timsdkListener != null) _timsdkListener.onUserSigExpired();
            }
        });
        Logger.d("IM SDK 初始化：%s, %s", ret, sdkAppId);
        _appId = sdkAppId;
        _isInited = true;
        return ret;
    }

    /**
     * 设置当前用户ID并注册消息监听
     */
    public void initSender(String userName) {
        // Must run before login, which signs in with mIdentifier.
        mIdentifier = userName;
        registMessageListener();
    }

    public boolean isInited() {
        return _isInited;
    }

    /**
     * True only when the SDK reports a non-empty login user equal to mIdentifier; false whenever
     * mIdentifier is null.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())
                && mIdentifier != null
                && V2TIMManager.getInstance().getLoginUser().equals(mIdentifier);
    }



    /**
     * 登录
     * mIdentifier 聊天账号
     */
    public void login(String userSig, V2TIMCallback callback) {
        // When already logged in, the callback is called directly without a null check.
        if (!isLogin()) {
            setTIMUserConfig();
            Logger.d("mIdentifier:%s,getLoginUser:%s,getSdkConfig:%s,userSig:%s",
                    mIdentifier,
                    V2TIMManager.getInstance().getLoginUser(),
                    _appId,
                    userSig == null ? null : "***"
            );
            // Kept so checkLogin can log in again with the same signature.
            _userSign = userSig;
            V2TIMManager.getInstance().login(mIdentifier, userSig, callback);
        } else {
            callback.onSuccess();
        }
    }


    /**
     * 登出
     */
    public void logout(final Callback callback) {
        // The message listener and conversations are removed before the SDK answers, so they stay
        // removed even if logout fails.
        removeMessageListener();
        mConversationMap.clear();
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(true);
                // release runs only after a successful SDK logout.
                release();
                LSLogUtils.dTim("%s%s", TAG, "IM logout");
            }
        });
    }


    /**
     * 释放单例资源
     */
    public void release() {
        // Leaves the conversation map and the connection and status listeners in place; only the
        // message listener, per-login listener and account are cleared.
        removeMessageListener();
        releaseTIMUserConfig();
        mIdentifier = null;
    }

    /**
     * Always returns true and clears the init flag whatever the SDK does.
     */
    public boolean unInit() {
        V2TIMManager.getInstance().unInitSDK();
        _isInited = false;
        return true;
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage message) {
        // Wraps the SDK message so parseMessage can read its sender and peer.
        LSTXV2IMMessage imMessage = new LSTXV2IMMessage(message);
        parseMessage(imMessage);
    }

    /**
     * Same local clean-up as logout, without logging out of the SDK.
     */
    public void quitAllConversations(){
        removeMessageListener();
        mConversationMap.clear();
    }

    /**
     * Registers this object for incoming messages; initSender calls it after setting the account.
     */
    public void registMessageListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this);
    }

    public void setTIMConnListener(IIMConnectCallback connectCallback) {
        this.timConnListener = connectCallback;
    }

    public void setTIMUserStatusListener(IIMUserStatusCallback statusCallback) {
        this.mStatusListener = statusCallback;
    }
}
