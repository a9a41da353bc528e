package com.quanevan.tyty.inst.ui.select.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.share.ShareParamter;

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
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import sharing.ShareFinishListener;

/** Sharing picked items to a class sends them one after another, then reports the batch done. */
@RunWith(RobolectricTestRunner.class)
public class SelectGroupShareContentTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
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
    public void itemsGoToTheClassInOrderThenTheBatchFinishes() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<ShareParamter> items = Arrays.asList(
                new ShareParamter("p1", "Paper 1", eContentType.ExaminationPaper),
                new ShareParamter("p2", "Paper 2", eContentType.ExaminationPaper));
        SelectGroupShareContent share = (SelectGroupShareContent) SelectGroupShareContent
                .creator(eContentType.ExaminationPaper, null, null, null, items, null, null)
                .create(activity.getResultHelper());

        List<String> results = new ArrayList<>();
        boolean[] finished = {false};
        share.share("g1", items.iterator(), new ShareFinishListener() {
            @Override
            public void onShareResult(boolean success, ShareParamter paramter) {
                results.add(paramter.mContentId + "=" + success);
            }

            @Override
            public void onFinish(boolean totalSuccess) {
                finished[0] = totalSuccess;
            }
        });

        long end = System.currentTimeMillis() + 10000;
        while (!finished[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(finished[0]);
        assertEquals(Arrays.asList("p1=true", "p2=true"), results);
        assertEquals(2, backend.getRequests().size());
        for (int i = 0; i < 2; i++) {
            BackendServer.Request request = backend.getRequests().get(i);
            assertEquals("/social/services/rest/share/ShareMedia", request.path);
            assertTrue(request.body, request.body.contains("\"p" + (i + 1) + "\"") && request.body.contains("\"g1\""));
        }
    }

    @Test
    public void withTheServerDownEveryItemIsReportedFailedAndTheBatchFinishes() throws Exception {
        GlobalConfig.urls.SocialServiceBaseUrl = "http://127.0.0.1:1/social/services/rest";
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<ShareParamter> items = Arrays.asList(
                new ShareParamter("p1", "Paper 1", eContentType.ExaminationPaper),
                new ShareParamter("p2", "Paper 2", eContentType.ExaminationPaper));
        SelectGroupShareContent share = (SelectGroupShareContent) SelectGroupShareContent
                .creator(eContentType.ExaminationPaper, null, null, null, items, null, null)
                .create(activity.getResultHelper());

        List<String> results = new ArrayList<>();
        boolean[] finished = {false};
        share.share("g1", items.iterator(), new ShareFinishListener() {
            @Override
            public void onShareResult(boolean success, ShareParamter paramter) {
                results.add(paramter.mContentId + "=" + success);
            }

            @Override
            public void onFinish(boolean totalSuccess) {
                finished[0] = totalSuccess;
            }
        });

        long end = System.currentTimeMillis() + 10000;
        while (!finished[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(finished[0]);
        assertEquals(Arrays.asList("p1=false", "p2=false"), results);
    }
}
