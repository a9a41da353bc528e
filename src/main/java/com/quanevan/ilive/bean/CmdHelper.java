/*
 * Classifies command ids for the live course message flow using three tables filled once in a
 * static block: commands sent only while online, groups of related commands, and commands left out
 * of logs. needSendOffline and isWantedLog are negative membership tests, so any id not listed,
 * even an unknown one, counts as sent offline and as worth logging. isExistsInTheGroup looks up
 * the group of a command and scans a message queue for any member of that group.
 */
package com.quanevan.ilive.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

// 与CMD相关的帮助类
public class CmdHelper {
    /**
     * Static initialisers run in text order, so these fields must stay above the static block;
     * otherwise it would add to null lists and class loading would fail.
     */
    private final static List<Integer> onlyOnlineCmdList = new ArrayList<>();
    private final static Map<Integer, List<Integer>> onlyHandleNewMap = new HashMap<>();
    private final static List<Integer> unwantedLogList = new ArrayList<>();

    static {
        // 只在线发送的CMD
        AddOnlyOnlineCmdList(eCmdType.GIVE_FLOWERS);
        AddOnlyOnlineCmdList(eCmdType.SEAT_LIST);
        AddOnlyOnlineCmdList(eCmdType.TEXT);
        AddOnlyOnlineCmdList(eCmdType.LINK_MIC_HEART_BEAT);
        AddOnlyOnlineCmdList(eCmdType.ANSWER_CARD_START);
        AddOnlyOnlineCmdList(eCmdType.ANSWER_CARD_SUBMIT);
        AddOnlyOnlineCmdList(eCmdType.ANSWER_CARD_END);
        AddOnlyOnlineCmdList(eCmdType.ANSWER_CARD_RIGHT);
        AddOnlyOnlineCmdList(eCmdType.LIVE_RESPONDER_START);
        AddOnlyOnlineCmdList(eCmdType.LIVE_RESPONDER_CALL);
        AddOnlyOnlineCmdList(eCmdType.LIVE_RESPONDER_CLOSE);
        AddOnlyOnlineCmdList(eCmdType.LIVE_RESPONDER_END);
        AddOnlyOnlineCmdList(eCmdType.LIVE_ROLLCALL_START);
        AddOnlyOnlineCmdList(eCmdType.LIVE_ROLLCALL_END);
        AddOnlyOnlineCmdList(eCmdType.DICE_START);
        AddOnlyOnlineCmdList(eCmdType.DICE_END);

        // 分组的CMD，同组共用一个列表
        List<Integer> platformList = new ArrayList<Integer>();
        platformList.add(eCmdType.UP_PLATFORM.id);
        platformList.add(eCmdType.DOWN_PLATFORM.id);
        // Both members map to the same list object, so looking up either UP_PLATFORM or
        // DOWN_PLATFORM yields the whole pair.
        onlyHandleNewMap.put(eCmdType.UP_PLATFORM.id, platformList);
        onlyHandleNewMap.put(eCmdType.DOWN_PLATFORM.id, platformList);

        List<Integer> wbList = new ArrayList<Integer>();
        wbList.add(eCmdType.OPEN_WB.id);
        wbList.add(eCmdType.CLOSE_WB.id);
        onlyHandleNewMap.put(eCmdType.OPEN_WB.id, wbList);
        onlyHandleNewMap.put(eCmdType.CLOSE_WB.id, wbList);

        List<Integer> subStreamList = new ArrayList<Integer>();
        subStreamList.add(eCmdType.OPEN_SUBSTREAM.id);
        subStreamList.add(eCmdType.CLOSE_SUBSTREAM.id);
        onlyHandleNewMap.put(eCmdType.OPEN_SUBSTREAM.id, subStreamList);
        onlyHandleNewMap.put(eCmdType.CLOSE_SUBSTREAM.id, subStreamList);

        List<Integer> timerList = new ArrayList<Integer>();
        timerList.add(eCmdType.TIMER_START.id);
        timerList.add(eCmdType.TIMER_PAUSE.id);
        timerList.add(eCmdType.TIMER_END.id);
        onlyHandleNewMap.put(eCmdType.TIMER_START.id, timerList);
        onlyHandleNewMap.put(eCmdType.TIMER_PAUSE.id, timerList);
        onlyHandleNewMap.put(eCmdType.TIMER_END.id, timerList);

        // 不需要记录的
        unwantedLogList.add(eCmdType.UNKNOW.id);
        unwantedLogList.add(eCmdType.SEAT_LIST.id);
        unwantedLogList.add(eCmdType.TEXT.id);
        unwantedLogList.add(eCmdType.LINK_MIC_HEART_BEAT.id);
    }

    public static boolean isExistsInTheGroup(Integer cmd, PriorityQueue<CourseIMRecData> queue) {
        List<Integer> cmdlist = onlyHandleNewMap.get(cmd);
        if (cmdlist == null || cmdlist.size() == 0) return false;

        // Compares each queued message's cmdo, not cmd, against every member of the group. For
        // example, asking about TIMER_PAUSE returns true if any queued message holds TIMER_START,
        // TIMER_PAUSE or TIMER_END in cmdo. Queue order does not matter because the first match
        // returns.
        for (CourseIMRecData msg : queue) {
            for (Integer elem : cmdlist) {
                // elem is unboxed, so this compares numeric values rather than Integer references.
                if (msg.cmdo == elem) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void AddOnlyOnlineCmdList(eCmdType cmd) {
        onlyOnlineCmdList.add(cmd.id);
    }

    /* cmd是否属于onlyHandleNewMap中的某个分组 */
    public static boolean isGroupCmdType(Integer cmd) {
        return onlyHandleNewMap.containsKey(cmd);
    }

    /* 该类型的命令是否需要显示在log上 */
    public static boolean isWantedLog(int cmd) {
        return !unwantedLogList.contains(cmd);
    }

    public static boolean needSendOffline(int cmd) {
        return !onlyOnlineCmdList.contains(cmd);
    }
}
