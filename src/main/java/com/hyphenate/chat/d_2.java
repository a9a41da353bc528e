/*
 * Runnable that defers one of several actions selected by mode a: modes 0 to 4 pass target c, flag
 * b and value d on to a static method, while modes 5 and up build an event map and post it as a
 * room or group event task through ChannelResultReporter.post. The two constructors differ only in
 * parameter order.
 */
package com.hyphenate.chat;

import android.view.View;

import com.hyphenate.EMCallBack;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetShowDetailResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.AutoScaleLayoutHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.LessonAudioManager;
import com.tencent.trtcplugin.vod.FTXVodPlayer;
import com.tencent.trtcplugin.vod.VodMethodChannelHandler;

import java.util.HashMap;
import java.util.Map;

import chatplugin.ChannelResultReporter;
import chatplugin.GroupEventTask;
import chatplugin.GroupHandler;
import chatplugin.RoomEventTask;
import chatplugin.RoomHandler;

import ParamUtils.TextJoiner;
/**
 * 事件
 */
public final class d_2 implements Runnable {
    public final Object c;
    public final Object d;
    public final int a;
    public final boolean b;

    /**
     * 构造函数
     * @param target 目标
     * @param value 值
     * @param flag 标志
     * @param mode 模式
     */
    public d_2(Object target, Object value, boolean flag, int mode) {
        this.a = mode;
        this.c = target;
        this.d = value;
        this.b = flag;
    }

    /**
     * 构造函数
     * @param target 目标
     * @param flag 标志
     * @param value 值
     * @param mode 模式
     */
    public d_2(Object target, boolean flag, Object value, int mode) {
        this.a = mode;
        this.c = target;
        this.b = flag;
        this.d = value;
    }

    /**
     * 运行
     */
    @Override
    public final void run() {

        // Any mode outside 0 to 6 goes to the default branch, which requires c to be a
        // GroupHandler and d a String.
        switch (this.a) {

            case 0: {

                EMChatManager.p((EMChatManager) c, b, (EMCallBack) d);
                break;
            }
            case 1: {

                AutoScaleLayoutHelper.runCalculateAndShow((AutoScaleLayoutHelper) c, (View)d, b);
                break;
            }
            case 2: {

                GetShowDetailResponse showDetailResponse = (GetShowDetailResponse)d;

                LessonAudioManager.notifyShowWithStatus((iLoadingFinishListener) c, b, showDetailResponse);
                break;
            }
            case 3: {

                FTXVodPlayer.b((FTXVodPlayer) c, (Map) d, b);
                break;
            }
            case 4: {

                VodMethodChannelHandler.j((VodMethodChannelHandler) c, b, (HashMap)d);
                break;
            }
            case 5: {

                RoomHandler roomHandler = (RoomHandler) c;
                HashMap hashMap1 = new HashMap();
                // Mode 5 reports a room's all-member mute state: d is the room id, b is autoboxed
                // as isMuted, and the type entry names the event.
                hashMap1.put("roomId", (String) d);
                hashMap1.put("isMuted", b);
                hashMap1.put("type", "onRoomAllMemberMuteStateChanged");
                // The integer given with each task (12 here, 10 and 23 below) is passed unchanged
                // alongside the handler and map.
                RoomEventTask task = new RoomEventTask(roomHandler, hashMap1, 12);
                ChannelResultReporter.post(task);
                break;
            }
            case 6: {

                GroupHandler groupHandler = (GroupHandler)c;
                // Mode 6 takes the group id from the group object in d rather than from a string
                // and reports b as isDisabled; the map returned by TextJoiner.mapOf is extended in
                // place.
                HashMap hashMap = TextJoiner.mapOf("type", "onGroupStateChanged");
                hashMap.put("groupId", ((EMGroup)d).getGroupId());
                hashMap.put("isDisabled", b);
                GroupEventTask groupEventTask = new GroupEventTask(groupHandler, hashMap, 10);
                ChannelResultReporter.post(groupEventTask);
                break;
            }
            default: {

                GroupHandler groupHandler = (GroupHandler) c;
                // The default mode mirrors mode 5 for groups: d is already the group id string and
                // b goes in as isMuted.
                HashMap hashMap = TextJoiner.mapOf("type", "onGroupAllMemberMuteStateChanged");
                hashMap.put("groupId", (String)d);
                hashMap.put("isMuted", b);
                ChannelResultReporter.post(new GroupEventTask(groupHandler, hashMap, 23));
                break;
            }
        }
    }
}
