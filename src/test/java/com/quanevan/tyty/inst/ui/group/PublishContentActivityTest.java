package com.quanevan.tyty.inst.ui.group;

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
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.tyty.common.tools.IntentUtils;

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

/**
 * Publishing a class moment: the text goes to the moments service for the class, and the screen
 * closes with RESULT_OK so that the moments list reloads; with nothing written nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishContentActivityTest {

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
        GlobalConfig.urls.CommunityServiceBaseUrl = server + "community";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void sendsTheMomentToTheClassAndClosesWithOk() throws Exception {
        PublishContentActivity activity = start();
        View send = findText(activity.getWindow().getDecorView(), activity.getString(com.quanevan.tyty.inst.R.string.button_f_bu));

        send.performClick();
        assertTrue(backend.getRequests().isEmpty());

        findEdit(activity.getWindow().getDecorView()).setText("Concert on Friday");
        send.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BackendServer.Request request = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("POST /community/Moments")).findFirst().get();
        assertEquals("POST /community/Moments", request.method + " " + request.path);
        assertTrue(request.body, request.body.contains("\"targetIds\":[\"c1\"]"));
        assertTrue(request.body, request.body.contains("Concert on Friday"));
        assertTrue(request.body, request.body.contains("class_moment"));
    }

    private static PublishContentActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishContentActivity.class);
        intent.putExtra("PUBLISHGROUPID", "c1");
        IntentUtils.putExtra(intent, eMomentType.class_moment);
        IntentUtils.putExtra(intent, eTargetType.inst_class);
        return Robolectric.buildActivity(PublishContentActivity.class, intent).setup().get();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
