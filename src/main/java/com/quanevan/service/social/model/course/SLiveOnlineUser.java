/*
 * Extends the user model with live-classroom state: presence, drawing rights, speech, mute, hand
 * position and this lecture's flower count.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.user.model.SUser;

public class SLiveOnlineUser extends SUser {

    public boolean online;

    public boolean drawAuthorized;

    //是否可以画笔
    public boolean drawEnable;

    //是否已经发言
    public boolean hasSpeak;

    //本节课已经得到的小红花数
    public String lectureFlower = "0";

    //是否被禁说话
    public boolean isMute;

    //主要用于：上下麦操作
    public String handType = "down_hand";


    /**
     * Returns the same object when the user already is an SLiveOnlineUser. Otherwise it builds a
     * new one that copies only the id, nickname, photo and IM id, sets hasSpeak to true and puts
     * the hand down; every other field keeps its default, e.g. lectureFlower stays "0".
     */
    public static SLiveOnlineUser transformToLightOnlineUser(SUser user) {
        SLiveOnlineUser toUser = new SLiveOnlineUser();
        if (user instanceof SLiveOnlineUser) {
            toUser = (SLiveOnlineUser) user;
        } else {
            toUser.userId = user.userId;
            toUser.nickname = user.nickname;
            toUser.photourl = user.photourl;
            toUser.hasSpeak = true;
            toUser.handType = "down_hand";
            toUser.txImUserId = user.txImUserId;
        }

        return toUser;
    }

    @Override
    public String toString() {
        // Shows only the IM id and the nickname.
        return "[" + txImUserId + ", " + nickname + "]";
    }
}
