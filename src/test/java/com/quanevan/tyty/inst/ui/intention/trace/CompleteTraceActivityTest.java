package com.quanevan.tyty.inst.ui.intention.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.EnumItemBean;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** A trace tapped in the trace list opens its completion form, which sends it with the chosen way and stage and closes with OK. */
@RunWith(RobolectricTestRunner.class)
public class CompleteTraceActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "s";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void completingSendsTheFollowUp() throws Exception {
        AppContext.flags.traceModes = items("phone", "Phone");
        AppContext.flags.traceStages = items("visit", "Visit");
        File file = new File(data.getRoot(), "s/trace/ManageList.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"data\":{\"total\":1,\"list\":[{\"id\":\"t7\",\"intendedStudentId\":\"s3\","
                + "\"studentName\":\"Tom\",\"content\":\"Call about the trial\"}]}}").getBytes(StandardCharsets.UTF_8));
        TraceManageActivity list = Robolectric.buildActivity(TraceManageActivity.class).setup().get();
        ListView rows = null;
        long end = System.currentTimeMillis() + 10000;
        while ((rows == null || rows.getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            rows = findList(list.getWindow().getDecorView());
        }
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        CompleteTraceActivity activity = Robolectric.buildActivity(CompleteTraceActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_trace_way).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        activity.findViewById(R.id.tv_trace_stage).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        BackendServer.Request sent = null;
        while ((sent == null || !activity.isFinishing()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendServer.Request request : backend.getRequests()) {
                if (request.path.endsWith("trace/Add")) {
                    sent = request;
                }
            }
        }

        assertTrue(sent != null);
        assertTrue(sent.body, sent.body.contains("\"id\":\"t7\"") && sent.body.contains("\"intendedStudentId\":\"s3\"")
                && sent.body.contains("\"traceMode\":\"phone\"") && sent.body.contains("\"traceStage\":\"visit\"")
                && sent.body.contains("\"content\":\"Call about the trial\""));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static List<EnumItemBean> items(String type, String title) {
        EnumItemBean bean = new EnumItemBean();
        bean.id = "1";
        bean.type = type;
        bean.title = title;
        List<EnumItemBean> list = new ArrayList<>();
        list.add(bean);
        return list;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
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

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
