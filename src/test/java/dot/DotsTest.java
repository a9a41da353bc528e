package dot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.message.model.SMessageDot;
import com.quanevan.service.message.model.eDotType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DotsTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Dots dots = new Dots();
    private final TextView view = new TextView(RuntimeEnvironment.getApplication());

    private static SMessageDot dot(eDotType type) {
        SMessageDot d = new SMessageDot();
        d.dotType = type;
        return d;
    }

    @Test
    public void typeDotsCountBoundTypesOnTheirSharedView() {
        dots.typeDots.bind(eDotType.class_notice, view);
        dots.typeDots.bindCount(eDotType.reserve_course, view);
        List<SMessageDot> list = new ArrayList<>();
        list.add(dot(eDotType.reserve_course));
        list.add(dot(eDotType.reserve_course));
        list.add(dot(eDotType.class_notice));
        list.add(dot(eDotType.inst_notice)); // no screen asked for it
        dots.typeDots.update(list);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("3", view.getText().toString());
        assertEquals(0, dots.typeDots.getCount(eDotType.inst_notice));

        dots.typeDots.clear(eDotType.class_notice);
        assertEquals("2", view.getText().toString());
        dots.typeDots.update(Collections.emptyList());
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void countersAddUpAndClearTakesTheDotOff() {
        dots.workcellDot.bind(view, true);
        dots.friendsDot.bind(view, true);
        dots.workcellDot.setCount(100);
        dots.friendsDot.setCount(3);
        assertEquals("99+", view.getText().toString());
        dots.workcellDot.clear();
        assertEquals("3", view.getText().toString());
        dots.friendsDot.setCount(0);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void lectureDotCountsEachItemOnce() {
        Object lecture = new Object();
        dots.lectureDot.bind(view);
        dots.lectureDot.add("kUnFinishCourseNumber", lecture);
        dots.lectureDot.add("kUnFinishCourseNumber", lecture);
        assertEquals(1, dots.lectureDot.getCount());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("", view.getText().toString());
        dots.lectureDot.remove("kUnFinishCourseNumber", lecture);
        assertEquals(View.GONE, view.getVisibility());
    }

    /** An entry (a tab) stays as it is and carries the dot while the count is above 0, also after the counts reload. */
    @Test
    public void anEntryStaysAndCarriesTheDot() {
        view.setText("Manage");
        dots.friendsDot.bindEntry(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertNull(view.getForeground());
        dots.friendsDot.clear();
        dots.friendsDot.setCount(2);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Manage", view.getText().toString());
        assertNotNull(view.getForeground());
        dots.friendsDot.setCount(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertNull(view.getForeground());
    }

    /** The counters and the typed dots load their counts from the message service. */
    @Test
    public void countsLoadFromTheMessageService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = BackendServer.start(data.getRoot());
        try {
            GlobalConfig.initGlobal(app);
            GlobalConfig.session.account = new UserConfig(app);
            GlobalConfig.session.account.token = "tok";
            String base = "http://" + backend.getAddress() + "/message/services/rest";
            GlobalConfig.urls.MessageServiceBaseUrl = base;
            write("message/services/rest/message/UnreadCount.json", "{\"code\":0,\"friendsCount\":2,\"workcellCount\":5,\"otherInfoCount\":1}");
            write("message/services/rest/message/Dots.json", "{\"code\":0,\"dots\":[{\"dotType\":\"join_inst\"},{\"dotType\":\"join_inst\"}]}");

            dots.typeDots.bindCount(eDotType.join_inst, view);
            dots.friendsDot.refresh();
            dots.typeDots.refresh();
            long end = System.currentTimeMillis() + 10000;
            while ((dots.workcellDot.getCount() == 0 || dots.typeDots.getCount(eDotType.join_inst) == 0)
                    && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, dots.friendsDot.getCount());
            assertEquals(5, dots.workcellDot.getCount());
            assertEquals(1, dots.otherInfoDot.getCount());
            assertEquals("2", view.getText().toString());
        } finally {
            backend.stop();
        }
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
