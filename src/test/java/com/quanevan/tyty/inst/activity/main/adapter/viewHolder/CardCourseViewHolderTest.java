package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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
import java.util.HashMap;

import backend.BackendServer;

/**
 * The home page's next-lecture card: it asks for the next lecture and shows its start and kind,
 * and hides itself when there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class CardCourseViewHolderTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.AppPagesBaseUrl = server + "apppages";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheNextLecturesStartAndKind() throws Exception {
        write("apppages/NextLecture.json", "{\"code\":0,\"lecture\":{\"startTime\":\"2020-03-05 09:30:00\",\"lectureType\":\"offline\"}}");
        View card = load();

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/apppages/NextLecture")));
        assertEquals(View.VISIBLE, card.findViewById(R.id.acl_course).getVisibility());
        assertEquals("20/03/05 09:30", ((TextView) card.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(activity.getString(R.string.button_offline), ((TextView) card.findViewById(R.id.tv_course_type)).getText().toString());
    }

    @Test
    public void withoutANextLectureTheCardIsHidden() throws Exception {
        write("apppages/NextLecture.json", "{\"code\":0}");
        View card = load();

        assertEquals(View.GONE, card.findViewById(R.id.acl_course).getVisibility());
    }

    private View load() throws InterruptedException {
        CardCourseViewHolder holder = new CardCourseViewHolder(new FrameLayout(activity), activity, new HashMap<>());
        View course = holder.itemView.findViewById(R.id.acl_course);
        course.setVisibility(View.INVISIBLE);
        long end = System.currentTimeMillis() + 10000;
        while (course.getVisibility() == View.INVISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", course.getVisibility() != View.INVISIBLE);
        return holder.itemView;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
