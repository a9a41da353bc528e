package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.brushes.DrawingBoardActivity;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

/**
 * The growth footprint lists the user's works from the server, a page of 20 at a time, with a day
 * header only where a work's day differs from the row above; back closes it. Create offers Picture,
 * Take photo and the drawing board, named as such.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthFootPrintActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/share/Opuses/u1.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"opuses\":["
                + "{\"id\":\"o1\",\"title\":\"Spring\",\"date\":\"2020-03-06 09:00:00\",\"user\":{\"nickname\":\"Amy\"}},"
                + "{\"id\":\"o2\",\"title\":\"Rain\",\"date\":\"2020-03-06 08:00:00\",\"user\":{\"nickname\":\"Amy\"}},"
                + "{\"id\":\"o3\",\"title\":\"Snow\",\"date\":\"2020-03-05 08:00:00\",\"user\":{\"nickname\":\"Amy\"}}]}")
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        // the app's zone is the device's, as at a start (an earlier test's plugin start may have moved the device's)
        GlobalConfig.instance.defaultTimeZone = java.util.TimeZone.getDefault();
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

    private static int countOpuses(ListView list) {
        int count = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SOpus) {
                count++;
            }
        }
        return count;
    }

    private ListView openAndLoad(GrowthFootPrintActivity activity) throws Exception {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (countOpuses(list) < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void listsTheUsersWorksFirstPage() throws Exception {
        GrowthFootPrintActivity activity = Robolectric.buildActivity(GrowthFootPrintActivity.class).setup().get();
        ListView list = openAndLoad(activity);

        assertTrue(countOpuses(list) >= 3);
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.endsWith("/social/share/Opuses/u1")).findFirst().get();
        assertTrue(request.path, request.path.endsWith("/social/share/Opuses/u1"));
        assertTrue(request.query, request.query.contains("startPos=0") && request.query.contains("endPos=19"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Spring", ((TextView) row.findViewById(R.id.opus_title)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w3000dp-h9000dp-land")
    public void twentyFiveWorksListEachOnceOverTwoPages() throws Exception {
        StringBuilder opuses = new StringBuilder("{\"code\":0,\"opuses\":[");
        for (int i = 1; i <= 25; i++) {
            opuses.append(i > 1 ? "," : "").append("{\"id\":\"o").append(i).append("\",\"title\":\"Work ").append(i)
                    .append("\",\"date\":\"2020-03-06 09:00:00\",\"user\":{\"nickname\":\"Amy\"}}");
        }
        Files.write(new File(data.getRoot(), "social/share/Opuses/u1.json").toPath(), opuses.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        GrowthFootPrintActivity activity = Robolectric.buildActivity(GrowthFootPrintActivity.class).setup().get();
        PullToRefreshListView pull = activity.findViewById(R.id.recycle_view);
        ListView list = pull.getRefreshableView();

        // the tall screen shows every row, so the list asks page after page until one comes empty
        long end = System.currentTimeMillis() + 10000;
        while (!(askedOpuses("startPos=40&") && pull.getMode() == PullToRefreshBase.Mode.PULL_FROM_START)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SOpus) {
                assertTrue("listed twice: " + i, ids.add(((SOpus) list.getAdapter().getItem(i)).id));
            }
        }
        assertEquals(25, ids.size());
        assertTrue(askedOpuses("startPos=0&endPos=19&") && askedOpuses("startPos=20&endPos=39&"));
    }

    private boolean askedOpuses(String page) {
        return backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/social/share/Opuses/u1") && r.query != null && (r.query + "&").contains(page));
    }

    @Test
    public void dayHeaderOnlyWhereTheDayChanges() throws Exception {
        GrowthFootPrintActivity activity = Robolectric.buildActivity(GrowthFootPrintActivity.class).setup().get();
        ListView list = openAndLoad(activity);

        View first = list.getAdapter().getView(0, null, list);
        View sameDay = list.getAdapter().getView(1, null, list);
        View nextDay = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.opus_date_header).getVisibility());
        assertEquals("2020-03-06", ((TextView) first.findViewById(R.id.opus_date_header_text)).getText().toString());
        assertEquals(View.GONE, sameDay.findViewById(R.id.opus_date_header).getVisibility());
        assertEquals(View.VISIBLE, nextDay.findViewById(R.id.opus_date_header).getVisibility());
        assertEquals("09:00", ((TextView) first.findViewById(R.id.opus_time)).getText().toString());
    }

    @Test
    public void aReRecordedWorkRefreshesTheList() throws Exception {
        GrowthFootPrintActivity activity = Robolectric.buildActivity(GrowthFootPrintActivity.class).setup().get();
        ListView list = openAndLoad(activity);
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof SOpus)) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent record = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UserRecordActivity.class.getName(), record.getComponent().getClassName());
        long before = countListRequests();

        // the record screen closes after a re-record with its result
        shadowOf(activity).receiveResult(record, 2578, null);

        long end = System.currentTimeMillis() + 10000;
        while (countListRequests() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(backend.getRequests().toString(), countListRequests() > before);
        activity.finish();
    }

    private long countListRequests() {
        return backend.getRequests().stream().filter(r -> r.path.endsWith("/social/share/Opuses/u1") && r.query.contains("startPos=0&")).count();
    }

    @Test
    public void shareOnARowListsTheTargetsAndAPickGoesOn() throws Exception {
        GrowthFootPrintActivity activity = Robolectric.buildActivity(GrowthFootPrintActivity.class).setup().get();
        ListView list = openAndLoad(activity);
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof SOpus)) {
            row++;
        }

        list.getAdapter().getView(row, null, list).findViewById(R.id.opus_share_text).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no share dialog", dialog != null && dialog.isShowing());
        assertEquals("WeChat", dialog.getListView().getAdapter().getItem(0).toString());
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Could not share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createOffersTheDrawingBoardByItsName() throws Exception {
        GrowthFootPrintActivity activity = Robolectric.buildActivity(GrowthFootPrintActivity.class).setup().get();

        activity.findViewById(R.id.growth_foot_print_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no create choice", dialog != null && dialog.isShowing());
        assertEquals("Drawing board", dialog.getListView().getAdapter().getItem(2).toString());
        shadowOf(dialog).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent board = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawingBoardActivity.class.getName(), board.getComponent().getClassName());
    }

    @Test
    public void backCloses() {
        GrowthFootPrintActivity activity = Robolectric.buildActivity(GrowthFootPrintActivity.class).setup().get();

        activity.findViewById(R.id.growth_foot_print_back).performClick();

        assertTrue(activity.isFinishing());
    }
}
