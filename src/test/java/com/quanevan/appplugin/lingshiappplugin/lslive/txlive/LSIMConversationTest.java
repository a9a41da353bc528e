package com.quanevan.appplugin.lingshiappplugin.lslive.txlive;

import static org.junit.Assert.assertEquals;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseMsgData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.iReceiveImMessageHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.LSCustmIMMessageElem;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.LSIMMessageElem;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LSIMConversationTest {

    /** A received IM message from the sender holding one custom element with the course command's JSON. */
    private static IIMMessage received(String sender, CourseMsgData data) {
        return received(sender, data.toJsonByte(), data.t);
    }

    /** The same with the custom element's raw data. */
    private static IIMMessage received(String sender, byte[] json, long t) {
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.setData(json);
        return new IIMMessage() {
            private boolean read;
            public boolean isSelf() { return false; }
            public String getPear() { return "class-group"; }
            public String getSender() { return sender; }
            public String getMsgId() { return "m1"; }
            public int getMsgPriority() { return V2TIMMessage.V2TIM_PRIORITY_NORMAL; }
            public long timestamp() { return t; }
            public LSIMMessageElem getNextElem() {
                if (read) return null;
                read = true;
                return new LSCustmIMMessageElem(elem);
            }
            public void resetNextElem() { read = false; }
            public V2TIMMessage getTIMMessage() { return null; }
        };
    }

    @After
    public void online() {
        LVIMManager.getInstance().haveBeenOffline = false;
    }

    @Test
    public void commandsOfThisLessonReachTheirListenersAndOfflineCopiesOnlyAfterBeingOffline() {
        LSIMConversation conversation = new LSIMConversation(null, "class-group", true, "lesson-7");
        List<String> handsUp = new ArrayList<>();
        List<Integer> all = new ArrayList<>();
        iReceiveImMessageHolder h1 = conversation.regReceiveMsg(eCmdType.HANDS_UP, data -> handsUp.add(data.senderId));
        iReceiveImMessageHolder h2 = conversation.regReceiveAllMsg(data -> all.add(data.cmd));

        CourseMsgData raise = new CourseMsgData("lesson-7", eCmdType.HANDS_UP, 1700000000L, "student-3");
        CourseMsgData offlineCopy = new CourseMsgData(raise);
        offlineCopy.SetOffline(true);
        conversation.getRecMsgQueue().add(received("student-3", raise));
        conversation.getRecMsgQueue().add(received("student-4", new CourseMsgData("lesson-8", eCmdType.HANDS_UP, 1700000001L)));
        conversation.getRecMsgQueue().add(received("student-3", new CourseMsgData("lesson-7", eCmdType.TEXT, 1700000002L)));
        conversation.getRecMsgQueue().add(received("student-3", offlineCopy));
        conversation.startHandleRecMsg();

        assertEquals(List.of("student-3"), handsUp);
        assertEquals(List.of(eCmdType.HANDS_UP.id, eCmdType.TEXT.id), all);

        LVIMManager.getInstance().haveBeenOffline = true;
        conversation.onNewMessages(received("student-5", offlineCopy));
        assertEquals(List.of("student-3", "student-5"), handsUp);
        assertEquals(3, all.size());
        h1.release();
        h2.release();
    }

    @Test
    public void aCommandWithEmptyDataIsSkippedAndTheNextOneStillArrives() {
        LSIMConversation conversation = new LSIMConversation(null, "class-group", true, "lesson-7");
        List<String> handsUp = new ArrayList<>();
        iReceiveImMessageHolder holder = conversation.regReceiveMsg(eCmdType.HANDS_UP, data -> handsUp.add(data.senderId));

        conversation.getRecMsgQueue().add(received("student-2", new byte[0], 1700000000L));
        conversation.getRecMsgQueue().add(received("student-3", new CourseMsgData("lesson-7", eCmdType.HANDS_UP, 1700000001L)));
        conversation.startHandleRecMsg();

        assertEquals(List.of("student-3"), handsUp);
        holder.release();
    }
}
