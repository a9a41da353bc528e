package com.quanevan.tyty.qpinst.ui.group.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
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
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** A class's ranking asks for the class's stars and draws its back button white, over the dark screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class RankActivityTest {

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
    public void theTitleBarsBackButtonIsTheWhiteOne() throws Exception {
        SGroupInfo group = new SGroupInfo();
        group.id = "g2";
        group.title = "Piano B";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class).putExtra("kGroupInfo", group);
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        BackendServer.Request ranking = null;
        long end = System.currentTimeMillis() + 10000;
        while (ranking == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendServer.Request request : backend.getRequests()) {
                if (request.path.startsWith("/social/achievements/Ranking/group")) ranking = request;
            }
        }
        assertNotNull(ranking);
        assertEquals(true, ranking.query.contains("groupId=g2"));
        ImageView back = activity.findViewById(R.id.title_bar_back);
        assertEquals(R.drawable.ls_new_back_icon_white, shadowOf(back.getDrawable()).getCreatedFromResId());
    }
}
