/*
 * Every command a course IM message can carry, each with an integer id, a flag for whether it
 * shows as a message, and a priority from CmdTypePriority. Ids run consecutively from 0 to 50 in
 * declaration order, then 1000 for UPLOAD_ROOM_STATUS. Messages store only the id, in
 * IMCustomMsgBase.cmd, and CMDList.parse and the CmdHelper tables map it back. Changing an id
 * therefore changes both the serialized JSON and those lookups.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean;

public enum  eCmdType {
    // 未知
    UNKNOW(0, false, CmdTypePriority.Normal),

    // 创建直播间
    LIVE_CREATE(1, false, CmdTypePriority.High),

    // 房间已关闭
    LIVE_CLOSE(2, false, CmdTypePriority.High),

    // 文本消息
    TEXT(3, true, CmdTypePriority.Normal),

    // 成功进入了直播间
    ENTER(4, true, CmdTypePriority.High),

    // 离开了直播间
    LEAVE(5, true, CmdTypePriority.High),

    // 举手
    HANDS_UP(6, true, CmdTypePriority.High),

    // 放手,即取消了举手
    HANDS_DOWN(7, true, CmdTypePriority.High),

    // 拒绝插播邀请
    LINK_MIC_REJECT(8, true, CmdTypePriority.High),

    // 同意插播邀请
    LINK_MIC_AGREE(9, false, CmdTypePriority.High),

    // 强制结束插播
    LINK_MIC_CLOSE(10, true, CmdTypePriority.High),

    // 插播已成功连接
    LINK_MIC_SUCCESS(11, true, CmdTypePriority.High),

    // 插播连接失败
    LINK_MIC_FAILED(12, false, CmdTypePriority.High),

    // 禁止举手
    HANDS_BAN(13, true, CmdTypePriority.High),

    // 允许举手
    HANDS_ALLOW(14, true, CmdTypePriority.High),

    // 禁止发消息
    MESSAGE_BAN(15, true, CmdTypePriority.High),

    // 允许发消息
    MESSAGE_ALLOW(16, true, CmdTypePriority.High),

    // 打开白板
    OPEN_WB(17, false, CmdTypePriority.High),

    // 关闭白板
    CLOSE_WB(18, false, CmdTypePriority.High),

    // 上台
    UP_PLATFORM(19, false, CmdTypePriority.High),

    // 下台
    DOWN_PLATFORM(20, false, CmdTypePriority.High),

    // 打开台上人话筒
    OPEN_MIC(21, false, CmdTypePriority.High),

    // 关闭台上人话筒
    CLOSE_MIC(22, false, CmdTypePriority.High),

    //禁麦
    MIC_BAN(23, true, CmdTypePriority.High),

    //连麦心跳
    LINK_MIC_HEART_BEAT(24, false, CmdTypePriority.High),

    //送花
    GIVE_FLOWERS(25, true, CmdTypePriority.High),

    //答题卡
    ANSWER_CARD_START(26, false, CmdTypePriority.High),

    /**
     * ANSWER_CARD_START, SUBMIT, END and RIGHT (26, 27, 28, 32) are all online-only in CmdHelper,
     * so needSendOffline returns false for each.
     */
    ANSWER_CARD_SUBMIT(27, false, CmdTypePriority.High),

    ANSWER_CARD_END(28, false, CmdTypePriority.High),

    //打开主播的辅路
    OPEN_SUBSTREAM(29, false, CmdTypePriority.High),

    //关闭主播的辅路
    CLOSE_SUBSTREAM(30, false, CmdTypePriority.High),

    // 解麦
    REMOVE_MIC_BAN(31, true, CmdTypePriority.High),

    //答题卡-正确答案
    ANSWER_CARD_RIGHT(32, false, CmdTypePriority.High),

    //座位列表
    SEAT_LIST(33, false, CmdTypePriority.High),

    //清除白板所有的数据
    CLEAR_H5WHITEBOARDDRAW(34, false, CmdTypePriority.High),

    //计时开始
    TIMER_START(35, false, CmdTypePriority.High),
    //计时暂停
    TIMER_PAUSE(36, false, CmdTypePriority.High),
    //计时结束
    TIMER_END(37, false, CmdTypePriority.High),

    //随机点名-开始
    LIVE_ROLLCALL_START(38, false, CmdTypePriority.High),
    //随机点名-结束
    LIVE_ROLLCALL_END(39, false, CmdTypePriority.High),

    //骰子-开始
    DICE_START(40, false, CmdTypePriority.High),
    //骰子-结束
    DICE_END(41, false, CmdTypePriority.High),

    //抢答-开始
    LIVE_RESPONDER_START(42, false, CmdTypePriority.High),
    //抢答-抢答
    LIVE_RESPONDER_CALL(43, false, CmdTypePriority.High),
    //抢答-结束
    LIVE_RESPONDER_END(44, false, CmdTypePriority.High),
    //抢答-关闭
    LIVE_RESPONDER_CLOSE(45, false, CmdTypePriority.High),

    //授权画笔
    LIVE_AUTHORIZED_BRUSH(46, false, CmdTypePriority.High),
    /**
     * Ids 47 to 50 appear in no CmdHelper table. needSendOffline and isWantedLog both return true
     * for them, and isGroupCmdType returns false.
     */
    LIVE_UNAUTHORIZED_BRUSH(47, false, CmdTypePriority.High),
    LIVE_STU_NO_MIC(48, false, CmdTypePriority.High),
    LIVE_TEA_SWITCH_STATUS_ON(49, false, CmdTypePriority.High),
    LIVE_TEA_SWITCH_STATUS_OFF(50, false, CmdTypePriority.High),
    //上传房间状态
    UPLOAD_ROOM_STATUS(1000, false, CmdTypePriority.High);

    /**
     * CMDList puts each constant under this key. If two constants shared an id, only the later one
     * would remain in the table.
     */
    public int id;

    //这个消息是否显示
    public boolean canShowMessage;

    /**
     * No constructor argument sets this, so each constant starts as false.
     */
    public boolean isDebugCmd = false;

    //TIM消息优先级
    public int timMsgPriority;

    /**
     * The priority is read from CmdTypePriority's static ints during enum initialization. Every
     * constant except UNKNOW and TEXT takes High.
     */
    eCmdType(int id, boolean canShowMessage, int timMsgPriority) {
        this.id = id;
        this.canShowMessage = canShowMessage;
        this.timMsgPriority = timMsgPriority;
    }
}
