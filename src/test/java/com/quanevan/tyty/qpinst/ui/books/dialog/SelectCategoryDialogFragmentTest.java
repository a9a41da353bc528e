package com.quanevan.tyty.qpinst.ui.books.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.tools.share.ShareParamter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Sharing picked contents into a category: one request per content, in order, each waiting for the
 * one before; book contents go out as shares to all, the others as product-category shares.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCategoryDialogFragmentTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
    public void sharesEachContentInTurnIntoTheCategory() throws Exception {
        LSCategory category = new LSCategory();
        category.id = "c9";
        List<ShareParamter> params = new ArrayList<>(Arrays.asList(
                new ShareParamter("b1", "Book", eContentType.EduBook),
                new ShareParamter("v2", "Course", eContentType.EduLesson)));
        final Boolean[] result = new Boolean[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SelectCategoryDialogFragment.shareCategories(activity, category, params,
                withSelect -> result[0] = withSelect);

        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, result[0]);

        List<BackendServer.Request> requests = backend.getRequests();
        assertEquals(2, requests.size());
        JsonObject first = option(requests.get(0));
        JsonObject second = option(requests.get(1));
        assertEquals("/social/services/rest/share/ShareMedia", requests.get(0).path);
        assertEquals("b1", first.get("mediaId").getAsString());
        assertEquals("c9", first.get("categoryId").getAsString());
        assertEquals("all", first.get("shareType").getAsString());
        assertEquals("v2", second.get("mediaId").getAsString());
        assertEquals("c9", second.get("categoryId").getAsString());
        assertEquals("product_category", second.get("shareType").getAsString());
        assertEquals("POST", requests.get(0).method);
    }

    private static JsonObject option(BackendServer.Request request) {
        return JsonParser.parseString(request.body).getAsJsonObject().getAsJsonObject("ShareOption");
    }
}
