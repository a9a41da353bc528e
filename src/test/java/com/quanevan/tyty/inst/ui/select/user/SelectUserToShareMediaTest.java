package com.quanevan.tyty.inst.ui.select.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.share.ShareParamter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import share.ShareFinishListener;

/**
 * Sharing media to a picked friend: the items go out one request at a time, and an item the
 * server refuses keeps the server's message for the failure text.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectUserToShareMediaTest {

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
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void eachItemIsSharedInTurnAndRefusalsKeepTheMessage() throws Exception {
        File reply = new File(data.getRoot(), "social/share/ShareMedia.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":3,\"message\":\"Not allowed\"}".getBytes(StandardCharsets.UTF_8));
        List<ShareParamter> items = Arrays.asList(new ShareParamter("m1", "Song", eContentType.EduBook),
                new ShareParamter("m2", "Story", eContentType.EduBook));
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectUserToShareMedia helper = (SelectUserToShareMedia) SelectUserToShareMedia
                .createListenerCreator("m1", "Songs", null, items, true).create(new ActivityLauncher(activity));

        List<String> failed = new ArrayList<>();
        boolean[] finished = {false};
        helper.shareSequentially("u9", items.iterator(), new ShareFinishListener() {
            @Override
            public void onItemShared(boolean isSuccess, ShareParamter paramter) {
                if (!isSuccess) {
                    failed.add(paramter.mContentId + ":" + paramter.mMessage);
                }
            }

            @Override
            public void onFinish(boolean isTrue) {
                finished[0] = isTrue;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!finished[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(finished[0]);
        assertEquals(Arrays.asList("m1:Not allowed", "m2:Not allowed"), failed);
        assertEquals(2, backend.getRequests().size());
        assertEquals("/social/share/ShareMedia", backend.getRequests().get(1).path);
        assertTrue(backend.getRequests().get(1).body.contains("u9"));
    }
}
