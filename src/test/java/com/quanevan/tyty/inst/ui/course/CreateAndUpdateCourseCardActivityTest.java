package com.quanevan.tyty.inst.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.CourseTimeCard;
import com.quanevan.service.social.model.course.eUserRange;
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
import backend.Settle;

/**
 * A new course card is posted with its name and range and closes the screen with RESULT_OK; an
 * edited card is checked for orders first and then saved under its id, closing the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAndUpdateCourseCardActivityTest {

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
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void aNewCardIsPostedWithItsName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAndUpdateCourseCardActivity.class).putExtra("KEY_TYPE", 0);
        CreateAndUpdateCourseCardActivity activity = Robolectric.buildActivity(CreateAndUpdateCourseCardActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_card_name)).setText("Ten lessons");
        activity.findViewById(R.id.tv_sure).performClick();
        BackendServer.Request request = await(activity::isFinishing, "POST", "/social/services/rest/courseCard");

        assertTrue(request.body, request.body.contains("Ten lessons") && request.body.contains("\"all\""));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anEditedCardIsSavedUnderItsId() throws Exception {
        CourseTimeCard card = new CourseTimeCard();
        card.setCourseCardId("card1");
        card.setTitle("Old");
        card.setUserRange(eUserRange.all);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAndUpdateCourseCardActivity.class)
                .putExtra("KEY_TYPE", 1).putExtra("KEY_COURSE_CARD", card);
        CreateAndUpdateCourseCardActivity activity = Robolectric.buildActivity(CreateAndUpdateCourseCardActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.et_card_name);
        await(() -> "Old".contentEquals(name.getText()), null, "/social/services/rest/courseCard/card1/Orders");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Old", name.getText().toString());

        name.setText("New");
        activity.findViewById(R.id.tv_sure).performClick();
        BackendServer.Request request = await(activity::isFinishing, "PUT", "/social/services/rest/courseCard");

        assertTrue(request.body, request.body.contains("card1") && request.body.contains("New"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private BackendServer.Request await(java.util.function.BooleanSupplier done, String method, String path) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendServer.Request request : backend.getRequests()) {
                if ((method == null || request.method.equals(method)) && request.path.equals(path)) {
                    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
                        Thread.sleep(20);
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                    return request;
                }
            }
        }
        throw new AssertionError(method + " " + path + " not sent: " + backend.getRequests());
    }
}
