package com.quanevan.tyty.inst.ui.select.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.tools.IntentHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** The camera's song picker lists the school's music courseware; a tap returns that song as 1003. */
@RunWith(RobolectricTestRunner.class)
public class SelectAgcGroupsActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aTappedSongReturnsAsTheBgmPick() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/coursewareGroup/Inst/V2/Coursewares.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"papers\":[{\"contentId\":\"p1\",\"title\":\"Song\"}]}".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAgcGroupsActivity.class);
        intent.putExtra("kActivityListenerCreator", SelectAgcToBgm.createParameter(eAgcType.music_score));
        intent.putExtra("kAgcType", eAgcType.music_score);
        ActivityController<SelectAgcGroupsActivity> controller = Robolectric.buildActivity(SelectAgcGroupsActivity.class, intent).setup();
        SelectAgcGroupsActivity activity = controller.get();

        ListView list = findList(activity.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Request request = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("GET /social/services/rest/coursewareGroup/Inst/V2/Coursewares")).findFirst().get();
        assertEquals("GET /social/services/rest/coursewareGroup/Inst/V2/Coursewares", request.method + " " + request.path);
        assertTrue(request.query, request.query.contains("categoryType=music_inst_all"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1003, shadow.getResultCode());
        SelectAgcToBgm.Parameter picked = IntentHelper.getParameter(shadow.getResultIntent(), SelectAgcToBgm.Parameter.class);
        assertEquals("p1", picked.mPaperList.get(0).contentId);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
