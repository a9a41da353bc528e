package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.webview.main.ActionParameter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.StudentCenterPresenter;
import com.quanevan.tyty.inst.ui.books.CustomContentActivity;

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
import java.util.function.Supplier;

import backend.BackendServer;

/** The cloud space opens from the home's cloud space module, tiles the entries the backend lists, and a tile opens its module. */
@RunWith(RobolectricTestRunner.class)
public class CloudSpaceActivity_HTest {

    public static class HostActivity extends BaseActivity {
    }

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "pages/CloudSpace.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"subassemblys\":[{\"moduleId\":\"m1\",\"moduleApplyType\":\"teaching\",\"hasReadModule\":false,"
                + "\"subassemblyTitle\":[{\"title\":\"Phonics（A1）\"}]},{\"moduleId\":\"m2\",\"hasReadModule\":true,"
                + "\"subassemblyTitle\":[{\"title\":\"Songs\"}]}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.AppPagesBaseUrl = server + "pages";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void entriesAreTiledAndATileOpensItsModule() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        new StudentCenterPresenter(host).openModule(eMainItemActionType.v2_cloud_space, new ActionParameter.Builder().build());
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(CloudSpaceActivity_H.class.getName(), intent.getComponent().getClassName());
        CloudSpaceActivity_H activity = Robolectric.buildActivity(CloudSpaceActivity_H.class, intent).setup().get();

        RecyclerView list = await(() -> {
            RecyclerView found = findRecycler(activity.getWindow().getDecorView());
            return found != null && found.getAdapter() != null && found.getAdapter().getItemCount() == 2 ? found : null;
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1600, 900);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/pages/CloudSpace")));

        View tile = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Phonics", ((TextView) tile.findViewById(R.id.content_manager_item_title_tv)).getText().toString());
        assertEquals("(A1)", ((TextView) tile.findViewById(R.id.content_manager_item_tips_tv)).getText().toString());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("", ((TextView) second.findViewById(R.id.content_manager_item_tips_tv)).getText().toString());

        tile.findViewById(R.id.content_manager_item_parent).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("m1", opened.getStringExtra("ITEM_ID"));
        assertEquals("Phonics（A1）", opened.getStringExtra("MODULE_NAME"));
        assertFalse(opened.getBooleanExtra("HASREADMODULE", true));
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

    private static <T> T await(Supplier<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T value = probe.get();
        while (value == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            value = probe.get();
        }
        assertNotNull(value);
        return value;
    }
}
