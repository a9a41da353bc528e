package com.quanevan.tyty.qpinst.ui.msgcenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;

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

import backend.BackendServer;

/** The notices screen: the first tab lists the notices posted to the user's institution. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File notices = new File(data.getRoot(), "community/Moments.json");
        notices.getParentFile().mkdirs();
        Files.write(notices.toPath(), "{\"code\":0,\"moments\":[{\"id\":\"m1\",\"title\":\"Holiday\",\"user\":{\"nickname\":\"Head\"}}]}"
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.CommunityServiceBaseUrl = server + "community";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.institution = new MyInstitution(app);
        AppContext.session.institution.id = "i1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void firstTabListsTheInstitutionNotices() throws Exception {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (findRow(root, "Head") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("notice listed", findRow(root, "Head") != null);
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.endsWith("community/Moments")).findFirst().get();
        assertTrue(request.path.endsWith("community/Moments"));
        assertTrue(request.query, request.query.contains("targetType=institution") && request.query.contains("targetId=i1")
                && request.query.contains("momentType=inst_notice"));
    }

    private static ListView findRow(View view, String title) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    return list;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findRow(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
