package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SV2Room;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLiveLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLiveUserType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUserForeignTeacher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.AsyncFinishBoolDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The way into the live room: a prepared room and lecture open the room screen, and a failed
 * Tencent set-up ends the Flutter request without a room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomEntryTest {

    private BaseActivity host;

    @Before
    public void setUp() {
        CommonGlobal.sInst.initGlobal(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private static SLecture lecture() {
        SLecture lecture = new SLecture();
        lecture.id = 42;
        lecture.lectureType = eLectureType.one_to_many_live;
        lecture.teacher = new SUserForeignTeacher();
        lecture.teacher.userId = "t-1";
        lecture.teacher.txImUserId = "im-t-1";
        return lecture;
    }

    @Test
    public void aPatrolRoomOpensTheRoomScreenWithTheLectureMarkedForPatrol() {
        SV2Room room = new SV2Room();
        room.liveUserType = eLiveUserType.patrol;
        SLecture lecture = lecture();

        SyroRoActivity.joinRoom(host, room, lecture, (resultCode, data) -> { });

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SyroRoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        SLecture sent = (SLecture) started.getSerializableExtra("lecture");
        assertEquals(42, sent.id);
        assertEquals(eLiveLectureType.patrolLecture, sent.liveLectureType);
        assertSame(eLiveUserType.patrol, ((SV2Room) started.getSerializableExtra("roomInfo")).liveUserType);
    }

    @Test
    public void aFailedTencentSetUpAnswersWithoutARoom() {
        List<Object> answers = new ArrayList<>();
        SLecture lecture = lecture();

        iAsyncCallP2Listener<SV2Room, SLecture> flutter = (room, sameLecture) -> {
            answers.add(room);
            answers.add(sameLecture);
        };
        new AsyncFinishBoolDispatcher(6, host, lecture, flutter).onFinish(false);

        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertNull(answers.get(1));
    }
}
