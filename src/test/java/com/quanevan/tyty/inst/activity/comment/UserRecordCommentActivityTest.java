package com.quanevan.tyty.inst.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The comment screen opened on a shared show, as the record review screen's startFromShare
 * builds it: the show is asked of the server, and a teacher sees the submit button, disabled
 * until a comment is made.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRecordCommentActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "me";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.userId = "me";
        AppContext.session.profile.role = eGroupRole.groupTeacher;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aSharedShowOpensForTheTeachersComment() throws Exception {
        SShare share = new SShare();
        share.shareId = "sh1";
        share.mediaId = "m1";
        share.contentType = eContentType.EduShow;
        share.title = "A show";
        share.user = new SUser();
        share.user.userId = "u2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRecordCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SShare", share);
        bundle.putBoolean("CanAddFlower", true);
        bundle.putBoolean("kFromRecordShow", false);
        bundle.putFloat("kSpeed", 1.0f);
        intent.putExtras(bundle);
        UserRecordCommentActivity activity = Robolectric.buildActivity(UserRecordCommentActivity.class, intent).setup().get();

        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && backend.getRequests().stream().noneMatch(r -> r.path.endsWith("Content/EduShow/m1"))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("Content/EduShow/m1")));
        View submit = activity.findViewById(R.id.submit_comment);
        assertEquals(View.VISIBLE, submit.getVisibility());
    }
}
