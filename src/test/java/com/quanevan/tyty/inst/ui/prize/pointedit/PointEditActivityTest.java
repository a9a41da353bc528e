package com.quanevan.tyty.inst.ui.prize.pointedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.adapter.RecyclerVH;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.buttonList.ButtonListRecyclerView;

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
 * The prize form in revise mode loads the prize into its fields; renamed and saved with "Save and
 * shelve", the prize is saved as public and the screen closes telling its caller so.
 */
@RunWith(RobolectricTestRunner.class)
public class PointEditActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        write("social/mdse/m1.json", "{\"code\":0,\"data\":{\"id\":\"m1\",\"title\":\"Ball\",\"desc\":\"Red\",\"isPublic\":false,"
                + "\"sku\":{\"points\":30},\"invt\":{\"quantity\":4}}}");
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void revisedPrizeIsSavedOnTheShelf() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointEditActivity.class)
                .putExtra("PRIZE_TYPE", "PRIZE_EDIT_REVISE").putExtra("MDSE_ID", "m1");
        PointEditActivity activity = Robolectric.buildActivity(PointEditActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.editName);
        idleUntil(() -> "Ball".contentEquals(name.getText()));
        assertEquals("30", ((EditText) activity.findViewById(R.id.editPint)).getText().toString());
        assertEquals("4", ((EditText) activity.findViewById(R.id.editInventory)).getText().toString());

        name.setText("Big ball");
        ButtonListRecyclerView buttons = activity.findViewById(R.id.titleRightRv);
        idleUntil(() -> buttons.getAdapter().getItemCount() == 2);
        RecyclerView list = (RecyclerView) buttons.getChildAt(0);
        RecyclerView.ViewHolder shelve = buttons.getAdapter().createViewHolder(list, buttons.getAdapter().getItemViewType(1));
        buttons.getAdapter().bindViewHolder((RecyclerVH) shelve, 1);
        assertEquals(activity.getString(R.string.button_prize_save_shelve_admin),
                ((TextView) shelve.itemView.findViewById(R.id.button)).getText().toString());
        shelve.itemView.performClick();
        idleUntil(activity::isFinishing);

        String saved = backend.getRequests().get(1).path + " " + backend.getRequests().get(1).body;
        assertTrue(saved, saved.contains("social/mdse/m1 ") && saved.contains("\"title\":\"Big ball\"") && saved.contains("\"isPublic\":true"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("IS_PUBLIC", false));
    }

    @Test
    public void savingAPrizeWithoutDescriptionSendsNoPlaceholder() throws Exception {
        write("social/mdse/m2.json", "{\"code\":0,\"data\":{\"id\":\"m2\",\"title\":\"Kite\",\"isPublic\":false,"
                + "\"sku\":{\"points\":10},\"invt\":{\"quantity\":2}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointEditActivity.class)
                .putExtra("PRIZE_TYPE", "PRIZE_EDIT_REVISE").putExtra("MDSE_ID", "m2");
        PointEditActivity activity = Robolectric.buildActivity(PointEditActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.editName);
        idleUntil(() -> "Kite".contentEquals(name.getText()));

        ButtonListRecyclerView buttons = activity.findViewById(R.id.titleRightRv);
        idleUntil(() -> buttons.getAdapter().getItemCount() == 2);
        RecyclerView list = (RecyclerView) buttons.getChildAt(0);
        RecyclerView.ViewHolder shelve = buttons.getAdapter().createViewHolder(list, buttons.getAdapter().getItemViewType(1));
        buttons.getAdapter().bindViewHolder((RecyclerVH) shelve, 1);
        shelve.itemView.performClick();
        idleUntil(activity::isFinishing);

        // nothing was edited, so no request carries the greyed placeholder as the description
        assertTrue(activity.isFinishing());
        for (BackendServer.Request request : backend.getRequests()) {
            assertTrue(request.path + " " + request.body, request.body == null || !request.body.contains(activity.getString(R.string.description_zwjj)));
        }
    }
}
