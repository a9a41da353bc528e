/*
 * Wraps one SRoomArgu in the public field RoomArgu, which the constructor assigns directly from
 * its argument.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public class gson_RoomArgu {
    public SRoomArgu RoomArgu;

    public gson_RoomArgu(SRoomArgu roomArgu) {
        this.RoomArgu = roomArgu;
    }
}
