package com.quanevan.tyty.inst.ui.ngbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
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

import backend.BackendServer;

/** Opened on one book (the group entrance), the shelf shows the book's units as rows under the series title. */
@RunWith(RobolectricTestRunner.class)
public class NGMainActivity_V2Test {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user.serverIdUser = "s1";
        AppContext.session.user.userId = "u1";
        SMedia media = new SMedia();
        media.mediaId = "M1";
        media.parentId = "0";
        media.title = "Explorer";
        media.voiceAssess = eVoiceAssessType.none;
        media.bookType = eBookType.book;
        BookRow book = new BookRow();
        book.fromSMedia(media);
        book.userId = "u1";
        book.saveToDB();
        lesson("11", 0, "Level A", "Farm Animals");
        lesson("12", 1, "Level B", "Colours");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void lesson(String id, int unit, String unitTitle, String title) {
        LessonCoverRow row = new LessonCoverRow();
        row.mediaId = "M1";
        row.lessonId = id;
        row.category_index = unit;
        row.category_title = unitTitle;
        row.lesson_title = title;
        row.isDownloaded = true;
        row.saveToDB();
    }

    @Test
    public void showsTheBooksUnitsOnTheShelf() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NGMainActivity_V2.class);
        intent.putExtra("kContentId", "M1");
        intent.putExtra("kContentType", eContentType.EduBook);
        intent.putExtra("kPaidBookType", "NationalGeographic");
        intent.putExtra("kPaidBookTypeTitle", "Geographic");
        NGMainActivity_V2 activity = Robolectric.buildActivity(NGMainActivity_V2.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 5000;
        RecyclerView shelf = activity.findViewById(R.id.ng_book_rv);
        while ((shelf.getAdapter() == null || shelf.getAdapter().getItemCount() < 3) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Geographic", ((TextView) activity.findViewById(R.id.ng_book_title)).getText().toString());
        assertEquals("the list header and one row per unit", 3, shelf.getAdapter().getItemCount());
        NGBookAdapterV2 adapter = (NGBookAdapterV2) shelf.getAdapter();
        assertEquals("Level A", adapter.getItem(1).title);
        assertEquals("Level B", adapter.getItem(2).title);
        assertEquals("Colours", adapter.getItem(2).books.get(0).getTitle());
        assertEquals("the group entrance has no level panel", View.GONE, activity.findViewById(R.id.rl_container).getVisibility());

        // a unit's row binds its books into the shelf's slots: the locked book shows its lock, and a tap on it offers the unlock
        assertTrue("the units stand beside the (hidden) header", ((androidx.recyclerview.widget.LinearLayoutManager) shelf.getLayoutManager()).findLastVisibleItemPosition() >= 1);
        shelf.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        View book = ((ViewGroup) shelf.getLayoutManager().findViewByPosition(2).findViewById(R.id.book_shelf_parent)).getChildAt(0);
        assertEquals(View.VISIBLE, book.findViewById(R.id.iv_item_book_lock).getVisibility());
        book.performClick();
        android.app.Dialog gate = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(gate != null && gate.isShowing() && gate.findViewById(R.id.ll_exchange) != null);
    }

    @Test
    public void withoutAPaidTypeThePickedCategoryIsSavedForTheUser() {
        AppContext.session.user.userName = "anna";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NGMainActivity_V2.class);
        intent.putExtra("kMainItemActionType", com.quanevan.service.apppages.model.eMainItemActionType.bigCat);
        NGMainActivity_V2 activity = Robolectric.buildActivity(NGMainActivity_V2.class, intent).setup().get();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the category picker is up", sheet instanceof dialog.BookUtils && sheet.isShowing());
        String spelling = com.quanevan.service.social.model.PaidBookTypeConstant.getPaidBookTypeName("Big_Cat_Spelling");
        View option = findWithText(sheet.getWindow().getDecorView(), spelling);
        option.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Big_Cat_Spelling", com.quanevan.common.config.ConfigStore.getString(activity, "big_cat_category", "anna_big_cat_category"));
        assertEquals(spelling, ((TextView) activity.findViewById(R.id.ng_book_title)).getText().toString());
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void closingThePickerClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NGMainActivity_V2.class);
        intent.putExtra("kMainItemActionType", com.quanevan.service.apppages.model.eMainItemActionType.HaiMaKnight);
        NGMainActivity_V2 activity = Robolectric.buildActivity(NGMainActivity_V2.class, intent).setup().get();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static View findWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
