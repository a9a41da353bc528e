/*
 * Serializable state of a live lecture room: the main and shared-screen pull URLs, chat group and
 * whiteboard ids, lecture status, the viewer's user type and attendee counts. It also holds flags
 * for mute, whiteboard, silent mode, speaking, raised hand and sub-stream.
 */
package com.quanevan.service.social.model.course;

import java.io.Serializable;

/**
 *
 * v2版本直播课房间数据结构
 *
 */
public class SV2Room implements Serializable {
    public String id;
    public String title;
    public String desc;

    public String pullUrl;//播放拉流地址
    public String screenPullUrl;//共享屏幕的流地址

    public String startTime;
    public String endTime;

    public String txGroupId;//加入群聊天用的群id
    public eLectureStatus lectureStatus;
    public eLiveUserType liveUserType;

    public int attendeeIn;//多少人正在听课
    public int attendeeTotal;

    public int txWhiteBoardId;
    public String teacherWyAccid;
    public String lectureId;//标识直播课唯一标志

    public String teacherId;
    public String cloudRoomId;

    public boolean mute;
    public boolean canWhite;
    public boolean openWhiteBoard;
    public boolean silentMode;
    public boolean hasSpeak;
    public boolean hasHand;

    public boolean hasSubStream;//是否存在子流

    public boolean filter2RecordAsZero;

}
