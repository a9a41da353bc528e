package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.SFloatRect;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem;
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
 * single-select mode its Select button hands back the page on screen as the only one checked; in
 * the list view the page arrows turn the page.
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

    private BaseActivity host;
    private List<LessonAssets> pages;
    private List<Integer> results = new ArrayList<>();
    private Intent intent;

    /** Opens the preview of two pages on the second and waits for its pictures. */
    private PagesPreviewActivity open() throws Exception {
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        pages = Arrays.asList(page(0), page(1));
        pages.get(0).setAllChecked(true);
        PagesPreviewActivity.start(host, pages, false, 1, "", true, false, (code, data) -> results.add(code));
        intent = shadowOf(host).getNextStartedActivity();
        PagesPreviewActivity preview = Robolectric.buildActivity(PagesPreviewActivity.class, intent).setup().get();

        TextView pageNum = preview.findViewById(AppResources.id.tv_page_num);
        long end = System.currentTimeMillis() + 10000;
        // the pages are in once the list pager is bound: that runs after the last download's reply
        ViewPager list = preview.findViewById(AppResources.id.pages_preview_view_page_list);
        while ((!"2/2".contentEquals(pageNum.getText()) || list.getAdapter() == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2/2", pageNum.getText().toString());
        assertTrue(backend.getRequests().stream().anyMatch(r -> "/pages/1.png".equals(r.path)));
        return preview;
    }

    @Test
    public void selectHandsBackThePageOnScreen() throws Exception {
        PagesPreviewActivity preview = open();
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

    @Test
    public void theListsPageArrowsTurnThePage() throws Exception {
        PagesPreviewActivity preview = open();
        View list = clickTarget(preview.findViewById(AppResources.id.tv_in_list));
        assertEquals(AppResources.id.select_list_tab, list.getId());
        list.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, preview.findViewById(AppResources.id.all_page_num).getVisibility());

        View previous = clickTarget(withText(preview.findViewById(AppResources.id.all_page_num), "Previous"));
        assertEquals(AppResources.id.all_previous, previous.getId());
        previous.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", ((TextView) preview.findViewById(AppResources.id.tv_page_num)).getText().toString());
    }

    @Test
    public void theCallbackRegisteredForCallsListensToTheCallState() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PagesPreviewActivity preview = open();
        TelephonyManager phone = (TelephonyManager) preview.getSystemService(Context.TELEPHONY_SERVICE);
        assertTrue(shadowOf(phone).getLastTelephonyCallback() instanceof TelephonyCallback.CallStateListener);
    }

    /** A point-read item framed on the page when size is positive, unframed when it is 0. */
    private static SPointReadItem item(int index, float size) {
        SPointReadItem item = new SPointReadItem();
        item.index = String.valueOf(index);
        item.orgText = "text " + index;
        item.rect = new SFloatRect();
        item.rect.x = index;
        item.rect.width = size;
        item.rect.height = size;
        return item;
    }

    @Test
    public void oneFramedItemAndTheUnframedOneDoNotCheckThePage() {
        List<SPointReadItem> items = new ArrayList<>(Arrays.asList(item(0, 10), item(1, 10), item(2, 0)));
        LessonAssets page = page(0);
        page.setPointRead(new SPagePointRead("0", items));
        page.onClickPointReadItem(items.get(0));
        page.onClickPointReadItem(items.get(2));
        assertFalse(page.isAllChecked());
        assertEquals(Arrays.asList(items.get(0)), page.getSelectItems());
    }

    @Test
    public void checkingAllOnAPageWithoutItemsSelectsNothing() {
        LessonAssets page = page(0);
        page.setPointRead(new SPagePointRead("0", null));
        page.setAllChecked(true);
        assertTrue(page.getSelectItems().isEmpty());
    }

    /** The view a tap on this one reaches: the first of it and its ancestors with a click listener. */
    private static View clickTarget(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
