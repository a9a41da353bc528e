package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import static org.junit.Assert.assertEquals;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LSIMConversation;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseMsgData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.LSCustmIMMessageElem;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.LSIMMessageElem;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The link-mic heartbeat that a public-course student and teacher exchange over IM.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkMicStatusNotifierTest {

    private static IIMMessage received(String sender, CourseMsgData data) {
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.setData(data.toJsonByte());
        return new IIMMessage() {
            private boolean read;
            public boolean isSelf() { return false; }
            public String getPear() { return "teacher-1"; }
            public String getSender() { return sender; }
            public String getMsgId() { return "m" + data.t; }
            public int getMsgPriority() { return V2TIMMessage.V2TIM_PRIORITY_NORMAL; }
            public long timestamp() { return data.t; }
            public LSIMMessageElem getNextElem() {
                if (read) return null;
                read = true;
                return new LSCustmIMMessageElem(elem);
            }
            public void resetNextElem() { read = false; }
            public V2TIMMessage getTIMMessage() { return null; }
        };
    }

    @Test
    public void heartbeatsOfTheLinkReachTheListenersUntilTheHeartbeatStops() {
        LSIMConversation conversation = new LSIMConversation(null, "teacher-1", false, "lesson-9");
        HeartbeatTimer timer = new HeartbeatTimer();
        timer.setLinking(true);
        List<Boolean> linkingStates = new ArrayList<>();
        List<String> beatsFrom = new ArrayList<>();
        LinkMicStatusNotifier notifier = new LinkMicStatusNotifier(timer, "student-2", "lesson-9", "key",
                conversation, data -> beatsFrom.add(data.senderId));
        notifier.setLinkMicHeartBeatListener(linkingStates::add);

        conversation.onNewMessages(received("teacher-1", new CourseMsgData("lesson-9", eCmdType.LINK_MIC_HEART_BEAT, 1700000000L)));
        conversation.onNewMessages(received("teacher-1", new CourseMsgData("lesson-9", eCmdType.TEXT, 1700000001L)));

        assertEquals(List.of(true), linkingStates);
        assertEquals(List.of("teacher-1"), beatsFrom);

        notifier.stopHeartBeat();
        conversation.onNewMessages(received("teacher-1", new CourseMsgData("lesson-9", eCmdType.LINK_MIC_HEART_BEAT, 1700000002L)));
        assertEquals(1, linkingStates.size());
        assertEquals(1, beatsFrom.size());
    }
}
