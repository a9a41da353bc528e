package com.quanevan.tyty.inst.ui.course.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureStatus;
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

/**
 * The attendance changes of a lecture are asked of the server for that lecture, and each row shows
 * the student, the status before and after, and who changed it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyAttendanceHistoryActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/UserOperatorRecords.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"userOperatorRecords\":[{\"nickName\":\"Amy\",\"operatorNickName\":\"Ms Li\","
                + "\"recordDetail\":{\"srcRecord\":{\"lectureStatus\":\"absent\"},\"operatorRecord\":{\"lectureStatus\":\"leave\"}}}]}")
                .getBytes(StandardCharsets.UTF_8));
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
    public void listsTheLecturesAttendanceChanges() throws Exception {
        SLecture lecture = new SLecture();
        lecture.id = 7;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyAttendanceHistoryActivity.class).putExtra("kLecture", lecture);
        ModifyAttendanceHistoryActivity activity = Robolectric.buildActivity(ModifyAttendanceHistoryActivity.class, intent).setup().get();

        ListView list = LectureHiddenUserActivityTest.find(activity.getWindow().getDecorView(), ListView.class);
        View row = null;
        long end = System.currentTimeMillis() + 10000;
        while (row == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && row == null; i++) {
                View v = list.getAdapter().getView(i, null, list);
                if (v.findViewById(R.id.operator_record_first) != null) row = v;
            }
        }
        assertTrue(backend.getRequests().get(0).query.contains("lectureId=7"));
        assertEquals("Amy", ((TextView) row.findViewById(R.id.operator_record_first)).getText().toString());
        assertEquals(eLectureStatus.absent.getStatusText() + " → " + eLectureStatus.leave.getStatusText(),
                ((TextView) row.findViewById(R.id.operator_record_second)).getText().toString());
        assertEquals("Ms Li", ((TextView) row.findViewById(R.id.operator_record_third)).getText().toString());
    }
}
