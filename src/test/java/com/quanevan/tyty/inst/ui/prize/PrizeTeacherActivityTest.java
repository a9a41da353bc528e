package com.quanevan.tyty.inst.ui.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The teacher prize screen opens on its prize management page, which lists the shelved prizes;
 * taking one off the shelf saves it as not public and lists the shelf again.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeTeacherActivityTest {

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
        write("social/mdse/List.json", "{\"code\":0,\"mdses\":[{\"id\":\"m1\",\"title\":\"Ball\",\"isPublic\":true,"
                + "\"sku\":{\"points\":30},\"invt\":{\"quantity\":4}}]}");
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
        AppContext.session.profile.token = "tok";
        AppContext.session.profile.role = eGroupRole.groupTeacher;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private RecyclerView waitForRows(PrizeTeacherActivity activity, int requests) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        RecyclerView list = activity.findViewById(R.id.rv_prize_manage);
        while ((backend.getRequests().size() < requests || list.getAdapter() == null || list.getAdapter().getItemCount() == 0)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void theTitleBarTabsAreEachAsWideAsTheirTitle() throws Exception {
        PrizeTeacherActivity activity = Robolectric.buildActivity(PrizeTeacherActivity.class, new Intent()).setup().get();
        waitForRows(activity, 1);
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1024, 600);
        for (int i = 0; i < 3; i++) {
            TextView tab = (TextView) activity.getMenuModel().getTabMenu().getTabTextView(i);
            String title = tab.getText().toString();
            assertTrue(title + " is " + tab.getWidth() + " px wide", tab.getWidth() >= tab.getPaint().measureText(title));
        }
    }

    @Test
    public void shelvedPrizesListAndOneGoesOffTheShelf() throws Exception {
        PrizeTeacherActivity activity = Robolectric.buildActivity(PrizeTeacherActivity.class, new Intent()).setup().get();
        RecyclerView list = waitForRows(activity, 1);
        assertTrue(backend.getRequests().get(0).query, backend.getRequests().get(0).query.contains("status=shelve"));
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Ball", ((TextView) row.findViewById(R.id.prize_title_tv)).getText().toString());

        int before = backend.getRequests().size();
        clickable(row.findViewById(R.id.prize_handle_btn)).performClick();
        waitForRows(activity, before + 2);
        assertTrue(backend.getRequests().get(before).path.endsWith("social/mdse/m1"));
        assertTrue(backend.getRequests().get(before).body, backend.getRequests().get(before).body.contains("\"isPublic\":false"));
        assertTrue(backend.getRequests().get(before + 1).path.endsWith("social/mdse/List"));
    }

    @Test
    public void draggingARowByItsNumberSavesTheNewOrder() throws Exception {
        write("social/mdse/List.json", "{\"code\":0,\"mdses\":[{\"id\":\"m1\",\"title\":\"Ball\",\"index\":0},"
                + "{\"id\":\"m2\",\"title\":\"Pen\",\"index\":1}]}");
        PrizeTeacherActivity activity = Robolectric.buildActivity(PrizeTeacherActivity.class, new Intent()).setup().get();
        RecyclerView list = waitForRows(activity, 1);
        TeacherPrizeAdapter adapter = (TeacherPrizeAdapter) list.getAdapter();
        assertTrue(adapter.isItemDraggable());

        int before = backend.getRequests().size();
        adapter.onItemDragMoving(list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        adapter.onItemDragEnd(list.findViewHolderForAdapterPosition(0));
        waitForRows(activity, before + 2);
        StringBuilder saved = new StringBuilder();
        for (int i = before; i < backend.getRequests().size(); i++) {
            saved.append(backend.getRequests().get(i).path).append(' ').append(backend.getRequests().get(i).body).append('\n');
        }
        assertTrue(saved.toString(), saved.toString().matches("(?s).*social/mdse/m2 [^\\n]*\"index\":0.*"));
        assertTrue(saved.toString(), saved.toString().matches("(?s).*social/mdse/m1 [^\\n]*\"index\":1.*"));
    }

    /** The shelf button passes its listener to its inner button. */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
