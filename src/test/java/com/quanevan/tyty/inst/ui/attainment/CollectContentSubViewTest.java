package com.quanevan.tyty.inst.ui.attainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/** The favourites page loads the user's favourite books when it is shown. */
@RunWith(RobolectricTestRunner.class)
public class CollectContentSubViewTest {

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
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.session.account = new UserConfig(app);
        File file = new File(data.getRoot(), "media/media/MyMedias.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"medias\":[{\"mediaId\":\"M1\",\"parentId\":\"0\",\"title\":\"Night Sky\"},"
                + "{\"mediaId\":\"M2\",\"parentId\":\"0\",\"title\":\"Sea Shells\"}]}").getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheFavourites() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        CollectContentSubView page = new CollectContentSubView(activity);
        page.attachTo(container);
        RecyclerView list = container.findViewById(R.id.rv_collect_content);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        container.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 900, 600);
        assertEquals("Night Sky", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_book_desc)).getText().toString());
        assertTrue(backend.getRequests().get(0).query.contains("queryType=favorites"));
    }
}
