package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * The lesson page preview opens on the page tapped, loads the lesson's page pictures, and in
 * single-select mode its Select button hands back the page on screen as the only one checked.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesPreviewActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(folders.newFolder("data"));
        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Global.initGlobalWithPermission(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LessonAssets page(int index) {
        String json = "{\"lessonassetId\":\"a" + index + "\",\"lessonId\":\"l1\",\"contentIndex\":\"" + index + "\","
                + "\"contentUtil\":{\"photoUrl\":\"http://" + backend.getAddress() + "/pages/" + index + ".png\"}}";
        return new LessonAssets(new Gson().fromJson(json, SLessonAssets.class));
    }

    @Test
    public void selectHandsBackThePageOnScreen() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<LessonAssets> pages = Arrays.asList(page(0), page(1));
        pages.get(0).setAllChecked(true);
        List<Integer> results = new ArrayList<>();
        PagesPreviewActivity.start(host, pages, false, 1, "", true, false, (code, data) -> results.add(code));
        Intent intent = shadowOf(host).getNextStartedActivity();
        PagesPreviewActivity preview = Robolectric.buildActivity(PagesPreviewActivity.class, intent).setup().get();

        TextView pageNum = preview.findViewById(AppResources.id.tv_page_num);
        long end = System.currentTimeMillis() + 10000;
        while ((!"2/2".contentEquals(pageNum.getText()) || backend.getRequests().stream().noneMatch(r -> "/pages/1.png".equals(r.path)))
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2/2", pageNum.getText().toString());
        assertTrue(backend.getRequests().stream().anyMatch(r -> "/pages/1.png".equals(r.path)));

        TextView select = preview.findViewById(AppResources.id.btn_save);
        // single select: the button reads "Select" instead of "Save"
        assertEquals(SkinResourcesUtils.getString(AppResources.string.description_x_ze), select.getText().toString());
        select.performClick();
        assertTrue(preview.isFinishing());
        shadowOf(host).receiveResult(intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(Arrays.asList(Activity.RESULT_OK), results);
        List<LessonAssets> picked = (List<LessonAssets>) DataHolder.getInstance().getData(PagesPreviewActivity.LESSON_ASSETS_LIST);
        assertFalse(picked.get(0).isAllChecked());
        assertTrue(picked.get(1).isAllChecked());
    }
}
