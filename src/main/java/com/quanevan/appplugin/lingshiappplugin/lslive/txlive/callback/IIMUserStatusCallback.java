package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback;

/**
 * Both events end the current IM login session for this user.
 */
public interface IIMUserStatusCallback {
    void onForceOffline(); //被踢下线

    void onUserSigExpired();  //用户签名过期了，需要刷新 userSig 重新登录

}
