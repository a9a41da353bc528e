package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.SelectContent;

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

/**
 * The works picker opens on the user's recorded works for the lecture's content picker, and
 * closes at once when it is given no picker to serve.
 */
@RunWith(RobolectricTestRunner.class)
public class StuSelectContentActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/share/Opuses/u1.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"opuses\":[{\"id\":\"o1\",\"title\":\"My song\"}]}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theRecordedWorksAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StuSelectContentActivity.class)
                .putExtra("SELECT_ACTION", new SelectContent.Parameter(true));
        StuSelectContentActivity activity = Robolectric.buildActivity(StuSelectContentActivity.class, intent).setup().get();
        ListView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findList(activity.getWindow().getDecorView());
        }

        assertTrue(backend.getRequests().get(0).query, backend.getRequests().get(0).query.contains("show"));
        View row = list.getAdapter().getView(0, null, list);
        TextView text = row instanceof TextView ? (TextView) row : row.findViewById(android.R.id.text1);
        assertEquals("My song", text.getText().toString());
    }

    @Test
    public void withoutAPickerItCloses() {
        StuSelectContentActivity activity = Robolectric.buildActivity(StuSelectContentActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
