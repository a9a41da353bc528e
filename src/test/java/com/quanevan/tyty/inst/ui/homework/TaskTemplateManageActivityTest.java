package com.quanevan.tyty.inst.ui.homework;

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
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eWorkcellType;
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

/** Adding templates to a collection: the list comes from outside the collection; the picked ones are put into it. A row reads its note after "Note: ". */
@RunWith(RobolectricTestRunner.class)
public class TaskTemplateManageActivityTest {

    private static final String LIST = "social/services/rest/workcell/Templates/plan/mine";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), LIST + ".json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"workcells\":[{\"workcellId\":\"w1\",\"title\":\"Reading\",\"remark\":\"Read aloud\"},"
                + "{\"workcellId\":\"w2\",\"title\":\"Maths\"}]}").getBytes(StandardCharsets.UTF_8));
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
    public void pickedTemplatesArePutIntoTheCollection() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskTemplateManageActivity.class)
                .putExtra("workcellType", eWorkcellType.plan)
                .putExtra("workcellSource", eWorkcellSource.mine)
                .putExtra("actionType", TaskTemplateManagePresenter.EActionType.ADD)
                .putExtra("collectionId", "c1");
        TaskTemplateManageActivity activity = Robolectric.buildActivity(TaskTemplateManageActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);

        BackendServer.Request load = backend.getRequests().stream().filter(r -> r.path.equals("/" + LIST)).findFirst().get();
        assertEquals("/" + LIST, load.path);
        // Adding lists the templates outside any collection, so the collection is not a filter.
        assertTrue(load.query, load.query.contains("scope=onlyOutsideTemplate") && !load.query.contains("collectionId"));

        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        waitFor(activity::isFinishing);

        BackendServer.Request add = backend.getRequests().stream().filter(r -> "POST".equals(r.method) && r.path.endsWith("/Workcells")).reduce((a, b) -> b).get();
        assertEquals("POST", add.method);
        assertEquals("/social/services/rest/workcell/Collection/c1/Workcells", add.path);
        assertTrue(add.body, add.body.contains("\"w2\"") && !add.body.contains("\"w1\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aTemplateRowReadsItsNoteAfterTheLabel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskTemplateManageActivity.class)
                .putExtra("workcellType", eWorkcellType.plan)
                .putExtra("workcellSource", eWorkcellSource.mine)
                .putExtra("actionType", TaskTemplateManagePresenter.EActionType.SORT);
        TaskTemplateManageActivity activity = Robolectric.buildActivity(TaskTemplateManageActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);

        assertEquals("Note: Read aloud", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.homework_desc_tv)).getText().toString());
        assertEquals("Note: -", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.homework_desc_tv)).getText().toString());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
