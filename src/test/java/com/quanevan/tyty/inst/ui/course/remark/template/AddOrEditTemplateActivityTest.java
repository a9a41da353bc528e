package com.quanevan.tyty.inst.ui.course.remark.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.SRemarkTemplate;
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

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

/**
 * A new remark template: the title bar's OK button (which the screen asks the bar for by its text)
 * sends the template with its title and rating dimension, and the screen closes with its result.
 * A dimension row and a bound course row each show a delete mark that removes the row.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOrEditTemplateActivityTest {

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
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void okSendsTheNewTemplateAndCloses() throws Exception {
        AddOrEditTemplateActivity activity = Robolectric.buildActivity(AddOrEditTemplateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_title)).setText("Piano basics");
        RecyclerView dimensions = activity.findViewById(R.id.rv_dimension);
        ((EditText) dimensions.getChildAt(0).findViewById(R.id.et)).setText("Rhythm");

        View ok = findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding));
        ok.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/remark/Template")).findFirst().get();
        assertEquals("/social/remark/Template", request.path);
        assertTrue(request.body, request.body.contains("Piano basics") && request.body.contains("Rhythm"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aDimensionRowsDeleteMarkShowsAndRemovesTheRow() {
        AddOrEditTemplateActivity activity = Robolectric.buildActivity(AddOrEditTemplateActivity.class).setup().get();
        RecyclerView dimensions = activity.findViewById(R.id.rv_dimension);
        int rows = dimensions.getAdapter().getItemCount();

        View delete = dimensions.getChildAt(0).findViewById(R.id.iv_del);
        assertTrue("no delete mark", delete instanceof ImageView && ((ImageView) delete).getDrawable() != null);
        assertTrue(delete.getWidth() + "x" + delete.getHeight(), delete.getWidth() > 0 && delete.getHeight() > 0);
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(rows - 1, dimensions.getAdapter().getItemCount());
    }

    @Test
    public void aBoundCourseRowsDeleteMarkShowsAndRemovesTheRow() {
        SRemarkTemplate template = new SRemarkTemplate();
        template.title = "Piano basics";
        template.vdoings = new ArrayList<>(Collections.singletonList(new SRemarkTemplate.VdoingsBean()));
        template.courses = new ArrayList<>(Collections.singletonList(new SRemarkTemplate.CoursesBean("c1", "Piano", eLectureType.offline, true, null)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrEditTemplateActivity.class);
        IntentUtils.putTemplate(intent, template);
        AddOrEditTemplateActivity activity = Robolectric.buildActivity(AddOrEditTemplateActivity.class, intent).setup().get();
        RecyclerView courses = activity.findViewById(R.id.rv_range);

        View delete = courses.getChildAt(0).findViewById(R.id.iv_delete);
        assertTrue("no delete mark", delete instanceof ImageView && ((ImageView) delete).getDrawable() != null);
        assertTrue(delete.getWidth() + "x" + delete.getHeight(), delete.getWidth() > 0 && delete.getHeight() > 0);
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, courses.getAdapter().getItemCount());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
