/*
 * Request arguments for an institution's settings: instId, a chat type and five feature switches,
 * all fixed in the constructor.
 */
package com.quanevan.service.social.model;

public class InstSettingArgu {
    public String instId;
    public int chatType;
    public boolean hasStore;      //是否具备在线支付
    public boolean hasFlower;
    public boolean hasShareFlower;
    public boolean hasFriend;
    public boolean hasPageAudio;

    public InstSettingArgu(String instId, int chatType, boolean hasStore, boolean hasFlower
            , boolean hasShareFlower, boolean hasFriend, boolean hasPageAudio) {
        this.instId = instId;
        // Values below -1 are made positive, e.g. -3 becomes 3, while -1 and anything larger are
        // kept, so -1 is the only negative chatType that can be stored.
        if (chatType < -1) {
            this.chatType = Math.abs(chatType);
        } else {
            this.chatType = chatType;
        }
        this.hasStore = hasStore;
        this.hasFlower = hasFlower;
        this.hasShareFlower = hasShareFlower;
        this.hasFriend = hasFriend;
        this.hasPageAudio = hasPageAudio;
    }
}
