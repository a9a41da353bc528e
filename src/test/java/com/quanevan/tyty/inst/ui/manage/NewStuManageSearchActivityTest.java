package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** The class search (type 1) lists the institution's classes whose title matches the key. */
@RunWith(RobolectricTestRunner.class)
public class NewStuManageSearchActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/group/Groups/Classes/V2.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"groups\":[{\"id\":\"c1\",\"title\":\"Class One\"}]}".getBytes(StandardCharsets.UTF_8));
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
    public void theClassSearchListsMatchingClasses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewStuManageSearchActivity.class).putExtra("type", 1);
        NewStuManageSearchActivity activity = Robolectric.buildActivity(NewStuManageSearchActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.ed_text);
        edit.setText("Class");
        activity.onEditorAction(edit, 0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (findList(root) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Class One", findList(root).getAdapter().getItem(0));
        String query = backend.getRequests().stream().filter(r -> r.path.endsWith("Groups/Classes/V2")).reduce((a, b) -> b).get().query;
        assertTrue(query, query.contains("search=Class"));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
