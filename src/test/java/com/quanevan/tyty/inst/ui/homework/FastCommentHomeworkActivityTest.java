package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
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

import backend.BackendServer;

/** The quick-comment screen lists the current group's homework and filters it by state. */
@RunWith(RobolectricTestRunner.class)
public class FastCommentHomeworkActivityTest {

    private static final String LIST = "social/share/GroupSharesWorkcell/g2/workcell";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), LIST + ".json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"shares\":[{\"id\":\"s1\",\"title\":\"Reading\"}]}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        MyInstitution group = new MyInstitution(app);
        group.groupId = "g2";
        AppContext.session.currentGroup = group;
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
        AppContext.session.currentGroup = null;
        backend.stop();
    }

    @Test
    public void filteringByStateAsksForThatState() throws Exception {
        FastCommentHomeworkActivity activity = Robolectric.buildActivity(FastCommentHomeworkActivity.class).setup().get();
        ListView list = ExamineHomeworkActivity_HTest.find(activity.getWindow().getDecorView(), ListView.class);
        ExamineHomeworkActivity_HTest.waitFor(() -> list.getAdapter().getCount() >= 1);
        assertEquals("Reading", list.getAdapter().getItem(0));

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_shai_xuan)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        ((RadioButton) findText(root, activity.getString(R.string.description_jxz))).setChecked(true);
        findText(root, activity.getString(R.string.button_q_ding_confirm)).performClick();
        ExamineHomeworkActivity_HTest.waitFor(() -> backend.getRequests().size() >= 2);

        String query = backend.getRequests().get(1).query;
        assertTrue(query, query.contains("status=ongoing"));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
