package com.quanevan.tyty.inst.ui.ngbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

/** A book opened from a class shows its title, and each unit as a title row over its shelf of lessons. */
@RunWith(RobolectricTestRunner.class)
public class NGMainActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://" + backend.getAddress() + "/");
        GlobalConfig.session.account = new UserConfig(app);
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
    public void aClassBookShowsItsUnits() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NGMainActivity.class);
        intent.putExtra("kContentId", "M1");
        intent.putExtra("kContentType", eContentType.EduBook);
        intent.putExtra("kPaidBookType", "NationalGeographic");
        NGMainActivity activity = Robolectric.buildActivity(NGMainActivity.class, intent).setup().get();
        RecyclerView shelf = activity.findViewById(R.id.ng_book_rv);
        long end = System.currentTimeMillis() + 5000;
        while (shelf.getAdapter().getItemCount() < 5 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Explorer", ((TextView) activity.findViewById(R.id.ng_book_title)).getText().toString());
        assertEquals("the list header, then each unit's title row and its shelf", 5, shelf.getAdapter().getItemCount());
        NGBookAdapter adapter = (NGBookAdapter) shelf.getAdapter();
        assertEquals("Level B", adapter.getItem(2).title);
        assertEquals("Colours", adapter.getItem(3).books.get(0).getTitle());
    }
}
