package com.quanevan.ilive.bean;

/**
 * The custom IM command types of a live class, by the id carried in IMCustomMsgBase.cmd/cmdo.
 * The ids are the protocol's, shared with the plugin's copy of this list.
 */
public enum eCmdType {
    UNKNOW(0),
    LIVE_CREATE(1),
    LIVE_CLOSE(2),
    TEXT(3),
    ENTER(4),
    LEAVE(5),
    HANDS_UP(6),
    HANDS_DOWN(7),
    LINK_MIC_REJECT(8),
    LINK_MIC_AGREE(9),
    LINK_MIC_CLOSE(10),
    LINK_MIC_SUCCESS(11),
    LINK_MIC_FAILED(12),
    HANDS_BAN(13),
    HANDS_ALLOW(14),
    MESSAGE_BAN(15),
    MESSAGE_ALLOW(16),
    OPEN_WB(17),
    CLOSE_WB(18),
    UP_PLATFORM(19),
    DOWN_PLATFORM(20),
    OPEN_MIC(21),
    CLOSE_MIC(22),
    MIC_BAN(23),
    LINK_MIC_HEART_BEAT(24),
    GIVE_FLOWERS(25),
    ANSWER_CARD_START(26),
    ANSWER_CARD_SUBMIT(27),
    ANSWER_CARD_END(28),
    OPEN_SUBSTREAM(29),
    CLOSE_SUBSTREAM(30),
    REMOVE_MIC_BAN(31),
    ANSWER_CARD_RIGHT(32),
    SEAT_LIST(33),
    CLEAR_H5WHITEBOARDDRAW(34),
    TIMER_START(35),
    TIMER_PAUSE(36),
    TIMER_END(37),
    LIVE_ROLLCALL_START(38),
    LIVE_ROLLCALL_END(39),
    DICE_START(40),
    DICE_END(41),
    LIVE_RESPONDER_START(42),
    LIVE_RESPONDER_CALL(43),
    LIVE_RESPONDER_END(44),
    LIVE_RESPONDER_CLOSE(45),
    LIVE_AUTHORIZED_BRUSH(46),
    LIVE_UNAUTHORIZED_BRUSH(47),
    LIVE_STU_NO_MIC(48),
    LIVE_TEA_SWITCH_STATUS_ON(49),
    LIVE_TEA_SWITCH_STATUS_OFF(50),
    UPLOAD_ROOM_STATUS(1000);

    public final int id;

    eCmdType(int id) {
        this.id = id;
    }
}
