package com.quanevan.tyty.inst.ui.course.remark.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.remark.SelectedRemarksBean;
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
 * The recommended remarks are loaded by group; a group opens into its remarks, and the remark
 * tapped there goes back to the caller on confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendRemarkActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/remark/Categories.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"remarkCategorys\":[{\"categoryId\":\"g1\",\"categoryName\":\"Praise\","
                + "\"remarkList\":[{\"remarkId\":\"r1\",\"content\":\"Well played\"}]}]}").getBytes(StandardCharsets.UTF_8));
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
    public void aTappedRemarkIsReturnedOnConfirm() throws Exception {
        RecommendRemarkActivity activity = Robolectric.buildActivity(RecommendRemarkActivity.class, new Intent()).setup().get();
        RecyclerView list = awaitRow(activity, 0);
        assertTrue(backend.getRequests().get(0).query.contains("withRemarks=true"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list = awaitRow(activity, 1);
        View remark = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Well played", ((TextView) remark.findViewById(R.id.cftvRemark)).getText().toString());
        remark.performClick();
        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectedRemarksBean selected = (SelectedRemarksBean) shadowOf(activity).getResultIntent().getSerializableExtra(RecommendRemarkPage.EXTRA_SELECTED_REMARKS);
        assertEquals(1, selected.remarkList.size());
        assertEquals("r1", selected.remarkList.get(0).remarkId);
    }

    private static RecyclerView awaitRow(Activity activity, int position) throws InterruptedException {
        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.findViewHolderForAdapterPosition(position) == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findRecycler(activity.getWindow().getDecorView());
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 800, 1200);
            }
        }
        return list;
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
