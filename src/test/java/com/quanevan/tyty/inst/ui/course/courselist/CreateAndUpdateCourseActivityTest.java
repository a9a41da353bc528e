package com.quanevan.tyty.inst.ui.course.courselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.tools.IntentUtils;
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
import java.util.Collections;

import backend.BackendServer;

/**
 * A new course of the chosen type is posted with its name and lecture count, and the server's copy
 * goes back to the caller. A fixed price of one lesson reads as its unit price and its bracket, and the
 * price radios show one mark each, the checked one on the option tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAndUpdateCourseActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/course.POST.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"courseDetail\":{\"id\":\"c9\",\"title\":\"Piano\",\"number\":2}}".getBytes(StandardCharsets.UTF_8));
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
    public void aOneLessonPriceReadsAsItsUnitPrice() {
        SCourseArgu course = new SCourseArgu();
        course.id = "c1";
        course.setFixPriced(true);
        course.coursePrices = Collections.singletonList(new CoursePrice(ePeriodType.ordinary, "Term", 300d, 1d, 300d));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAndUpdateCourseActivity.class);
        IntentUtils.putExtraObject(intent, course);
        CreateAndUpdateCourseActivity activity = Robolectric.buildActivity(CreateAndUpdateCourseActivity.class, intent).setup().get();

        ViewGroup unit = activity.findViewById(R.id.ll_class_period_price_parent);
        ViewGroup total = activity.findViewById(R.id.ll_class_period_parent);
        assertEquals("300 yuan / lesson", ((TextView) unit.getChildAt(0)).getText().toString());
        assertEquals("Term (300 yuan / lesson(s))", ((TextView) total.getChildAt(0)).getText().toString());
    }

    @Test
    public void aNewCourseIsPostedAndReturned() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CreateAndUpdateCourseActivity.launchForType(caller, eLectureType.offline, false, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        CreateAndUpdateCourseActivity activity = Robolectric.buildActivity(CreateAndUpdateCourseActivity.class, started).setup().get();

        ((EditText) activity.findViewById(R.id.create_course_title)).setText("Piano");
        ((EditText) activity.findViewById(R.id.course_number_et)).setText("2");
        activity.findViewById(R.id.save_course_model).performClick();
        BackendServer.Request request = null;
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (BackendServer.Request sent : backend.getRequests()) {
            if (sent.method.equals("POST") && sent.path.equals("/social/services/rest/course")) request = sent;
        }

        assertTrue(backend.getRequests().toString(), request != null);
        assertTrue(request.body, request.body.contains("\"Piano\"") && request.body.contains("\"offline\"") && request.body.contains("\"number\":2"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("Course").contains("c9"));
    }

    @Test
    public void theFixedPriceRadioShowsTheCheckedMarkAfterATap() {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CreateAndUpdateCourseActivity.launchForType(caller, eLectureType.offline, false, null);
        CreateAndUpdateCourseActivity activity = Robolectric.buildActivity(CreateAndUpdateCourseActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RadioButton no = activity.findViewById(R.id.rb_price_no);
        RadioButton yes = activity.findViewById(R.id.rb_price_yes);

        yes.performClick();

        assertEquals(R.drawable.ls_alone_select_p, shadowOf(yes.getButtonDrawable().getCurrent()).getCreatedFromResId());
        assertEquals(R.drawable.ls_alone_select_n, shadowOf(no.getButtonDrawable().getCurrent()).getCreatedFromResId());
    }
}
