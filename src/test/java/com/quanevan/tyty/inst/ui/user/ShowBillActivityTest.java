package com.quanevan.tyty.inst.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SBillDetailItem;
import com.quanevan.tyty.common.app.AppContext;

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
 * The bill screen: it lists the institution's bills a page at a time and adds nothing for a page
 * past the server's last one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowBillActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/s";
        AppContext.session.institution.code = "c9";
        File bills = new File(data.getRoot(), "s/Bills.json");
        bills.getParentFile().mkdirs();
        Files.write(bills.toPath(), ("{\"code\":0,\"total_page\":\"1\",\"billDetail\":["
                + "{\"name\":\"Spring term\",\"money\":\"100\"},{\"name\":\"Summer term\",\"money\":\"80\"}]}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheBillsUpToTheServersLastPage() throws Exception {
        View root = Robolectric.buildActivity(ShowBillActivity.class).setup().get().getWindow().getDecorView();
        ListView list = waitForRows(root, 1);

        BackendServer.Request sent = backend.getRequests().stream().filter(r -> r.path.equals("/s/Bills")).findFirst().get();
        assertTrue(sent.query, sent.query.contains("instCode=c9") && sent.query.contains("page=1"));
        assertEquals(2, rows(list));
        assertEquals("Spring term", ((SBillDetailItem) list.getAdapter().getItem(list.getHeaderViewsCount())).name);

        // The list asks for page 2 at its end; the same bills answer, but the server has one page.
        waitForRows(root, 2);
        assertEquals(2, backend.getRequests().stream().filter(r -> r.path.equals("/s/Bills")).count());
        assertEquals(2, rows(list));
    }

    private ListView waitForRows(View root, int requests) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ListView list = null;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = find(root);
            if (backend.getRequests().stream().filter(r -> r.path.equals("/s/Bills")).count() >= requests && list != null && rows(list) > 0) {
                break;
            }
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
