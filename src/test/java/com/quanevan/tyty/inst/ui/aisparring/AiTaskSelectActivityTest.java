package com.quanevan.tyty.inst.ui.aisparring;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.SelectAITaskCreateHomework;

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
 * The AI task picker lists the scenarios; without multiple choice a second pick replaces the
 * first, and Done returns the picked scenario as a task setting.
 */
@RunWith(RobolectricTestRunner.class)
public class AiTaskSelectActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File dir = new File(data.getRoot(), "ai");
        dir.mkdirs();
        Files.write(new File(dir, "ScenarioList.json").toPath(), ("{\"code\":0,\"scenarios\":[{\"id\":\"s1\",\"title\":\"Shop\"},"
                + "{\"id\":\"s2\",\"title\":\"Zoo\"}]}").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.AiServiceBaseUrl = server + "ai";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aSecondPickReplacesTheFirstAndDoneReturnsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiTaskSelectActivity.class)
                .putExtra("kActivityLisstenerCreator", SelectAITaskCreateHomework.createListenerCreator(eWorkcellType.all,
                        new STaskSetting(), eTaskType.chatProduction, false));
        AiTaskSelectActivity activity = Robolectric.buildActivity(AiTaskSelectActivity.class, intent).setup().get();
        RecyclerView list = AiActivityTest.findList(activity.getWindow().getDecorView());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        long end = System.currentTimeMillis() + 10000;
        while (adapter.getData().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();

        android.view.ViewGroup bar = activity.findViewById(R.id.toolbar_helper_bar);
        bar.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectAITaskCreateHomework.Parameter result = IntentHelper.getExtra(shadowOf(activity).getResultIntent(), SelectAITaskCreateHomework.Parameter.class);
        assertEquals(1, result.taskSettings.size());
        assertEquals("s2", result.taskSettings.get(0).contentId);
    }
}
