package com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend.addnewremark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.remark.RecommendRemarkDet;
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
 * Editing a recommended remark: the edit is saved as the remark's new text under its group and
 * closes the screen; empty text is refused without a request.
 */
@RunWith(RobolectricTestRunner.class)
public class EditRecommendRemarkActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File dir = new File(data.getRoot(), "s/remark");
        dir.mkdirs();
        Files.write(new File(dir, "Categories.json").toPath(), ("{\"code\":0,\"message\":\"\",\"remarkCategorys\":"
                + "[{\"categoryId\":\"g1\",\"categoryName\":\"Praise\",\"categoryType\":\"useRemark\"}]}").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/s";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anEditIsSavedUnderTheRemarksGroup() throws Exception {
        EditRecommendRemarkActivity activity = open();
        ((EditText) activity.findViewById(R.id.etAddRemark)).setText("Works hard");
        save(activity);
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.method.equals("PUT")).findFirst().get();
        assertEquals("/s/remark/Remarks", request.path);
        assertTrue(request.body, request.body.contains("\"remarkId\":\"r1\"") && request.body.contains("\"categoryId\":\"g1\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyTextIsNotSaved() throws Exception {
        EditRecommendRemarkActivity activity = open();
        ((EditText) activity.findViewById(R.id.etAddRemark)).setText("  ");
        save(activity);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertTrue(backend.getRequests().stream().noneMatch(r -> r.method.equals("PUT") || r.method.equals("POST")));
    }

    private static EditRecommendRemarkActivity open() {
        RecommendRemarkDet remark = new RecommendRemarkDet();
        remark.remarkId = "r1";
        remark.categoryId = "g1";
        remark.setContent("Works");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditRecommendRemarkActivity.class);
        intent.putExtra("remark_data", remark);
        return Robolectric.buildActivity(EditRecommendRemarkActivity.class, intent).setup().get();
    }

    private static void save(EditRecommendRemarkActivity activity) {
        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_b_cun)).performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
