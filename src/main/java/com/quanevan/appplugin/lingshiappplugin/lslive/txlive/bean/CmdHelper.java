/*
 * Sorts command ids using three static tables built once at class load. The first table lists
 * commands that are not to be sent offline. The second maps each command to the group of related
 * ids it belongs to, such as the timer start, pause and end commands. The third lists commands
 * kept out of logs. Callers pass an id to needSendOffline, isGroupCmdType, isExistsInTheGroup or
 * isWantedLog. Nothing changes the tables after initialization.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public class CmdHelper {
    /**
     * Read only by needSendOffline through a linear contains. Any id listed here makes that method
     * return false.
     */
    private static final List<Integer> onlyOnlineCmdList = new ArrayList<>();

    private static void AddOnlyOnlineCmdList(eCmdType cmdType) {
        onlyOnlineCmdList.add(cmdType.id);
    }

    static {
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
    }

    //<cmdList> 只需要处理最新的消息数据就可以了
    private static final Map<Integer, List<Integer>> onlyHandleNewMap = new HashMap<>();

    static {
        {
            List<Integer> tempList = new ArrayList<>();
            tempList.add(eCmdType.UP_PLATFORM.id);
            tempList.add(eCmdType.DOWN_PLATFORM.id);

            // Both ids map to the same list object, so looking up either one returns the full
            // pair. isExistsInTheGroup then matches queued entries of either kind.
            onlyHandleNewMap.put(eCmdType.UP_PLATFORM.id, tempList);
            onlyHandleNewMap.put(eCmdType.DOWN_PLATFORM.id, tempList);
        }

        {
            List<Integer> tempList = new ArrayList<>();
            tempList.add(eCmdType.OPEN_WB.id);
            tempList.add(eCmdType.CLOSE_WB.id);

            onlyHandleNewMap.put(eCmdType.OPEN_WB.id, tempList);
            onlyHandleNewMap.put(eCmdType.CLOSE_WB.id, tempList);
        }

        {
            List<Integer> tempList = new ArrayList<>();
            tempList.add(eCmdType.OPEN_SUBSTREAM.id);
            tempList.add(eCmdType.CLOSE_SUBSTREAM.id);

            onlyHandleNewMap.put(eCmdType.OPEN_SUBSTREAM.id, tempList);
            onlyHandleNewMap.put(eCmdType.CLOSE_SUBSTREAM.id, tempList);
        }

        {
            // This group has three members, so a lookup for 35, 36 or 37 matches a pending entry
            // of any of those ids.
            List<Integer> tempList = new ArrayList<>();
            tempList.add(eCmdType.TIMER_START.id);
            tempList.add(eCmdType.TIMER_PAUSE.id);
            tempList.add(eCmdType.TIMER_END.id);

            onlyHandleNewMap.put(eCmdType.TIMER_START.id, tempList);
            onlyHandleNewMap.put(eCmdType.TIMER_PAUSE.id, tempList);
            onlyHandleNewMap.put(eCmdType.TIMER_END.id, tempList);
        }
    }

    /**
     * Returns true only when id has a group and some queued entry's cmdo equals a group member.
     * The PriorityQueue iterator does not visit entries in priority order, but only existence
     * matters here. The test reads cmdo, not cmd; after SetOffline(true) the command id sits in
     * cmdo. For example, id 36 with a queued cmdo of 35 gives true. Id 3 has no group and gives
     * false without touching the queue. For a grouped id the queue is iterated, so it must be
     * non-null.
     */
    public static boolean isExistsInTheGroup(Integer id, PriorityQueue<CourseIMRecData> unFireCmdList) {
        List<Integer> matchCmdList = onlyHandleNewMap.get(id);
        if (null != matchCmdList && matchCmdList.size() != 0) {
            for (CourseIMRecData cmdData : unFireCmdList) {
                for (Integer tempId : matchCmdList) {
                    // The int cmdo is compared with the unboxed Integer, so this is a numeric
                    // comparison, not a reference comparison.
                    if (cmdData.cmdo == tempId) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean isGroupCmdType(Integer integer) {
        return onlyHandleNewMap.containsKey(integer);
    }

    private static final List<Integer> unwantedLogList = new ArrayList<>();

    static {
        unwantedLogList.add(eCmdType.UNKNOW.id);
        unwantedLogList.add(eCmdType.SEAT_LIST.id);
        unwantedLogList.add(eCmdType.TEXT.id);
        unwantedLogList.add(eCmdType.LINK_MIC_HEART_BEAT.id);
    }

    /**
     * Returns false only for ids 0, 33, 3 and 24 (UNKNOW, SEAT_LIST, TEXT, LINK_MIC_HEART_BEAT).
     * Every other id, including unknown ones, returns true.
     */
    public static boolean isWantedLog(int id) {
        return !unwantedLogList.contains(id);
    }

    /**
     * Inverts membership in onlyOnlineCmdList. GIVE_FLOWERS (25) gives false, while UP_PLATFORM
     * (19) gives true, as does any unlisted or unknown id.
     */
    public static boolean needSendOffline(int id) {
        return !onlyOnlineCmdList.contains(id);
    }
}
