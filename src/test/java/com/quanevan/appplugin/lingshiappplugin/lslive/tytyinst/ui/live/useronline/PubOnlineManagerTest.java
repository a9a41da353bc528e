package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import static org.junit.Assert.assertEquals;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The public class's online list: the online count follows the users who enter and leave. */
@RunWith(RobolectricTestRunner.class)
public class PubOnlineManagerTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private int shownCount = -1;

    @Test
    public void aRepeatedLeaveDoesNotLowerTheOnlineCountAgain() throws Exception {
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(RuntimeEnvironment.getApplication(), root, root, new InstKidsConfig("/assets/config.properties") {
        });
        PubOnlineManager manager = new PubOnlineManager("7", "teacher");
        manager.setLiveCountListener(new IOnlineManager.ILiveCountListener() {
            @Override
            public void callback(int membersCount, int callUpCount) {
                shownCount = membersCount;
            }

            @Override
            public void hostStatusChangedCallback(SLiveOnlineUser host, boolean isHost) {
            }

            @Override
            public void assTeacherStatusChangedCallback(SLiveOnlineUser user) {
            }

            @Override
            public void UpFormChangedCallback(int formid) {
            }
        });
        manager.localRecordList.put("s1", student("s1"));
        manager.localRecordList.put("s2", student("s2"));
        manager.userEnter("s1", ok -> { });
        manager.userEnter("s2", ok -> { });
        assertEquals(2, shownCount);

        // the leave notice of one student comes twice
        manager.userLeave("s1");
        manager.userLeave("s1");
        assertEquals(1, shownCount);

        manager.userEnter("s1", ok -> { });
        assertEquals(2, shownCount);
    }

    private static SLiveOnlineUser student(String id) {
        SLiveOnlineUser user = new SLiveOnlineUser();
        user.userId = id;
        user.txImUserId = id;
        user.handType = "down_hand";
        return user;
    }
}
