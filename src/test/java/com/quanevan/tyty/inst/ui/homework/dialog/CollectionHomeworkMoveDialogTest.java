package com.quanevan.tyty.inst.ui.homework.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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
import java.util.Arrays;

import backend.BackendServer;

/** Moving homework into a collector: the collectors come from the backend, confirm moves the picked ones. */
@RunWith(RobolectricTestRunner.class)
public class CollectionHomeworkMoveDialogTest {

    private static final String LIST = "social/services/rest/workcellCollector/pub/workcell/list/V2";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), LIST + ".json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"workcells\":[{\"workcellCollectorId\":\"c7\",\"title\":\"Spring\",\"pubWorkcellType\":\"workcellCollector\"}]}"
                .getBytes(StandardCharsets.UTF_8));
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
    public void confirmMovesTheWorkcellsIntoThePickedCollector() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CollectionHomeworkMoveDialog dialog = new CollectionHomeworkMoveDialog(activity, true, Arrays.asList("w1", "w2"));
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // showDefaultItem set: only the backend's collectors are listed.
        assertEquals(1, list.getAdapter().getItemCount());

        // Nothing is picked yet: confirm sends nothing.
        dialog.findViewById(R.id.tv_que_ding).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(R.id.tv_que_ding).performClick();
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/Collector/Move")));

        assertEquals(2, backend.getRequests().size());
        BackendServer.Request move = backend.getRequests().get(1);
        assertEquals("/social/services/rest/workcellCollector/Collector/Move", move.path);
        assertTrue(move.body, move.body.contains("c7") && move.body.contains("w1") && move.body.contains("w2"));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
