/*
 * Serializable description of a live classroom: its time span, identifiers, lecture status,
 * attendee counts, stream pull addresses and switches for muting, hand raising, speaking,
 * whiteboard and sub-streams. V2RoomOnlineResponse carries it alongside the room's online users.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import java.io.Serializable;

public class SV2Room implements Serializable {
    public String endTime;
    public String startTime;
    public String cloudRoomId;
    public String id;
    public String uniqueKey;    //唯一标识
    public String title;
    public eLiveUserType liveUserType;
    public String lectureId;
    public String teacherId;
    public eLectureStatus lectureStatus;
    public int attendeeTotal;
    public int attendeeIn;
    public String pullUrl;
    public String screenPullUrl;
    public String desc;
    public boolean mute;
    public boolean hasHand;
    public boolean hasSpeak;
    public boolean silentMode;
    public boolean openWhiteBoard;
    public boolean hasSubStream;
    public String txGroupId;
    public long txWhiteBoardId;
    public String teacherWyAccid;
    public boolean canWhite;
    public String imAccessKey;
    public boolean filter2RecordAsZero;
}
