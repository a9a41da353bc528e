/*
 * SUser subtype holding per-user live-room state, such as flowers, speaking, hand position,
 * presence, mute and drawing rights, plus a converter from a plain SUser.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.io.Serializable;

public class SLiveOnlineUser extends SUser implements Serializable {
    /**
     * The flower count is kept as text and starts at "0".
     */
    public String lectureFlower = "0";
    public boolean hasSpeak;

    // 举手状态
    public String handType = "down_hand";

    // 用户在线状态
    public boolean online;

    // 直播的时候，禁言功能的状态
    public boolean isMute=false;

    public boolean drawEnable;

    public boolean drawAuthorized;

    /**
     * Returns the argument itself when it is already an SLiveOnlineUser, discarding the new
     * instance. Otherwise it copies userId, nickname, photourl and txImUserId, sets hasSpeak true
     * and handType down_hand, and leaves online, isMute and the drawing flags false. A null user
     * throws NullPointerException at user.userId.
     */
    public static SLiveOnlineUser transformToLightOnlineUser(SUser user) {
        SLiveOnlineUser liveOnlineUser = new SLiveOnlineUser();
        if (user instanceof SLiveOnlineUser) {
            return (SLiveOnlineUser) user;
        }
        liveOnlineUser.userId = user.userId;
        liveOnlineUser.nickname = user.nickname;
        liveOnlineUser.photourl = user.photourl;
        liveOnlineUser.hasSpeak = true;
        liveOnlineUser.handType = "down_hand";
        liveOnlineUser.txImUserId = user.txImUserId;
        return liveOnlineUser;
    }

    @Override
    public String toString() {
        return "[" + txImUserId + ", " + nickname + "]";
    }
}
