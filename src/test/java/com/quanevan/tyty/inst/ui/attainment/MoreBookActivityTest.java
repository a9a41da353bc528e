package com.quanevan.tyty.inst.ui.attainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.PaidBookTypeConstant;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import backend.BackendServer;

/** "More" of a category lists its papers page by page; an attainment book among them opens in the book's lesson screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreBookActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        PaidBookTypeConstant.attainmentBookType = new ArrayList<>(Collections.singletonList("Poem_Book"));
        File file = new File(data.getRoot(), "social/share/Category/c1/Papers.json");
        file.getParentFile().mkdirs();
        StringBuilder papers = new StringBuilder("{\"shareId\":\"s1\",\"mediaId\":\"M1\",\"title\":\"Little Poems\","
                + "\"paidBookType\":\"Poem_Book\",\"validDate\":\"2030-01-31 00:00:00\"}");
        for (int i = 2; i <= 25; i++) papers.append(",{\"shareId\":\"s" + i + "\",\"mediaId\":\"M" + i + "\",\"title\":\"Book " + i + "\"}");
        Files.write(file.toPath(), ("{\"code\":0,\"papers\":[" + papers + "]}").getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        backend.stop();
        PaidBookTypeConstant.attainmentBookType = null;
    }

    @Test
    public void aCategorysBooksAreListedAndOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreBookActivity.class)
                .putExtra("TITLE_KEY", "Poems").putExtra("PAGE_STATE", MoreBookActivity.PageState.more).putExtra("CATEGORY_ID_KEY", "c1");
        MoreBookActivity activity = Robolectric.buildActivity(MoreBookActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_book_more);
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 500 && (list.getAdapter().getItemCount() == 0 || list.findViewHolderForAdapterPosition(0) == null); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
        }
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/share/Category/c1/Papers")));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntoBookActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("M1", started.getStringExtra("MEDIA_ID_KEY"));
        assertEquals("Little Poems", started.getStringExtra("TITLE_KEY"));
        assertEquals("2030-01-31 00:00:00", started.getStringExtra("VALID_DATE_KEY"));

        // Load-more asks the 19 rows after the first page's: the 25 books are listed once each.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        list.scrollBy(0, 2000);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("startPos=0&endPos=18", "startPos=19&endPos=37"), backend.getRequests().stream()
                .filter(r -> r.path.endsWith("/Papers")).map(r -> r.query).collect(Collectors.toList()));
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
