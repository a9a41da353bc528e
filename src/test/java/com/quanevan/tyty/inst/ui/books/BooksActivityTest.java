package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.LessonDB;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.BookViewActivity;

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
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Settle;

/**
 * The reading area lists the institution's content categories as tabs; a tapped book of a category
 * opens in the book screen on its lessons.
 */
@RunWith(RobolectricTestRunner.class)
public class BooksActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/services/rest/share/Categories.json",
                "{\"code\":0,\"categories\":[{\"id\":\"101\",\"title\":\"Picture books\",\"index\":0},{\"id\":\"102\",\"title\":\"Songs\",\"index\":1}]}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "t1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        AppContext.session.instInfo = AppContext.session.institution = new MyInstitution(app);
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
        AppContext.lessonManager.remove("l31");
    }

    @Test
    public void showsCategoryTabs() throws Exception {
        BooksActivity activity = Robolectric.buildActivity(BooksActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (!hasText(root, "Songs") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(hasText(root, "Picture books"));
        assertTrue(hasText(root, "Songs"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("share/Categories")));
    }

    @Test
    public void aTappedBookOpensOnItsLessons() throws Exception {
        write("social/services/rest/share/Category/101/Papers.json",
                "{\"code\":0,\"papers\":[{\"contentId\":\"b1\",\"shareId\":\"s1\",\"title\":\"Animals on the Farm\",\"contentType\":\"EduBook\",\"bookType\":\"book\",\"lessonCount\":3}]}");
        write("media/services/rest/media/b1.json",
                "{\"code\":0,\"media\":{\"mediaId\":\"b1\",\"parentId\":\"0\",\"title\":\"Animals on the Farm\",\"contentType\":\"EduBook\",\"bookType\":\"book\",\"lessonCount\":3}}");
        write("media/services/rest/lesson/Lessons/b1.json",
                "{\"code\":0,\"lessons\":[{\"lessonId\":\"l11\",\"title\":\"The Cow\",\"category\":0,\"categoryTitle\":\"Unit 1\",\"number\":1,\"hasPhoto\":true},"
                        + "{\"lessonId\":\"l12\",\"title\":\"The Pig\",\"category\":0,\"categoryTitle\":\"Unit 1\",\"number\":2,\"hasPhoto\":true},"
                        + "{\"lessonId\":\"l13\",\"title\":\"The Hen\",\"category\":1,\"categoryTitle\":\"Unit 2\",\"number\":3,\"hasPhoto\":true}]}");
        BooksActivity shelf = Robolectric.buildActivity(BooksActivity.class).setup().get();
        View root = shelf.getWindow().getDecorView();
        waitFor(() -> find(root, "Animals on the Farm") != null);
        View book = find(root, "Animals on the Farm");
        while (!book.isClickable()) {
            book = (View) book.getParent();
        }
        book.performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(shelf).getNextStartedActivity()) != null);
        assertNotNull("the book screen opens", opened[0]);
        assertEquals(BookViewActivity.class.getName(), opened[0].getComponent().getClassName());

        BookViewActivity reader = Robolectric.buildActivity(BookViewActivity.class, opened[0]).setup().get();
        View page = reader.getWindow().getDecorView();
        waitFor(() -> hasText(page, "The Cow"));
        assertFalse("the book screen stays open", reader.isFinishing());
        assertTrue("the first lesson's page", hasText(page, "The Cow"));
        assertTrue(hasText(page, "Unit 2"));
        reader.finish();
        shelf.finish();
    }

    @Test
    @Config(qualifiers = "w3000dp-h9000dp-port")
    public void aCategoryOf25BooksListsEachOnceOverTwoPages() throws Exception {
        StringBuilder papers = new StringBuilder();
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            expected.add("Book " + i);
            papers.append(i > 1 ? "," : "").append("{\"contentId\":\"b").append(i).append("\",\"shareId\":\"s").append(i)
                    .append("\",\"title\":\"Book ").append(i).append("\",\"contentType\":\"EduBook\",\"bookType\":\"book\"}");
        }
        write("social/services/rest/share/Category/101/Papers.json", "{\"code\":0,\"papers\":[" + papers + "]}");
        BooksActivity shelf = Robolectric.buildActivity(BooksActivity.class).setup().get();
        View root = shelf.getWindow().getDecorView();
        waitFor(() -> hasText(root, "Book 25"));
        List<String> titles = new ArrayList<>();
        collectTitles(root, titles);
        assertEquals(expected, titles);
        List<String> pages = new ArrayList<>();
        backend.getRequests().stream().filter(r -> r.path.endsWith("Category/101/Papers")).forEach(r -> pages.add(r.query));
        assertTrue(pages.toString(), pages.get(0).startsWith("startPos=0&endPos=19&") && pages.get(1).startsWith("startPos=20&endPos=39&"));
        shelf.finish();
    }

    private static void collectTitles(View view, List<String> titles) {
        if (view.getId() == R.id.paper_title) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    @Test
    public void aDownloadedVideoBookShowsItsPlayButton() throws Exception {
        write("social/services/rest/share/Category/101/Papers.json",
                "{\"code\":0,\"papers\":[{\"contentId\":\"b3\",\"shareId\":\"s3\",\"title\":\"Farm Song\",\"contentType\":\"EduBook\",\"bookType\":\"slide\",\"lessonCount\":1}]}");
        SLesson lesson = new SLesson();
        lesson.lessonId = "l31";
        lesson.mediaId = "b3";
        lesson.videoUrl = "http://" + backend.getAddress() + "/media/song.mp4";
        LessonDB stored = new LessonDB(lesson);
        stored.contentType = eContentType.EduLesson;
        stored.saveToDB();
        LessonCoverRow cover = new LessonCoverRow();
        cover.mediaId = "b3";
        cover.lessonId = "l31";
        cover.isDownloaded = true;
        cover.saveToDB();

        BooksActivity shelf = Robolectric.buildActivity(BooksActivity.class).setup().get();
        View root = shelf.getWindow().getDecorView();
        waitFor(() -> find(root, "Farm Song") != null);
        View cell = find(root, "Farm Song");
        while (cell.findViewById(R.id.paper_play_button) == null) {
            cell = (View) cell.getParent();
        }
        assertEquals(View.VISIBLE, cell.findViewById(R.id.paper_play_button).getVisibility());
        shelf.finish();
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void theCategoryMenuPutsTheShelfInSortMode() throws Exception {
        BooksActivity shelf = Robolectric.buildActivity(BooksActivity.class).setup().get();
        View root = shelf.getWindow().getDecorView();
        waitFor(() -> hasText(root, "Songs"));
        find(root, "Category management").performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> find(menu, "Category order") != null);
        ListView list = menu.findViewById(R.id.popupwindow_listview);
        View order = find(menu, "Category order");
        list.performItemClick(order, list.getPositionForView(order), 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.index_btn).getVisibility());
        shelf.finish();
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void aPositionPastTheLastMovesTheCategoryToTheLastSlot() throws Exception {
        BooksActivity shelf = Robolectric.buildActivity(BooksActivity.class).setup().get();
        View root = shelf.getWindow().getDecorView();
        waitFor(() -> hasText(root, "Songs"));
        find(root, "Category management").performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> find(menu, "Category order") != null);
        ListView list = menu.findViewById(R.id.popupwindow_listview);
        View order = find(menu, "Category order");
        list.performItemClick(order, list.getPositionForView(order), 0);
        root.findViewById(R.id.index_btn).performClick();
        com.quanevan.tyty.common.customView.InputDialog dialog = (com.quanevan.tyty.common.customView.InputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getEditText().setText("3");
        find(dialog.getWindow().getDecorView(), shelf.getString(R.string.button_q_ding)).performClick();
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.contains("/Sort/")));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("Category/101/Sort/1")));
        shelf.finish();
    }

    @Test
    public void aManagersShelfShowsItsHeaderAboveTheBooks() throws Exception {
        AppContext.session.profile.role = eGroupRole.groupAdmin;
        write("social/services/rest/share/Category/101/Papers.json",
                "{\"code\":0,\"papers\":[{\"contentId\":\"b1\",\"shareId\":\"s1\",\"title\":\"Animals on the Farm\",\"contentType\":\"EduBook\",\"bookType\":\"book\"}]}");
        BooksActivity shelf = Robolectric.buildActivity(BooksActivity.class).setup().get();
        View root = shelf.getWindow().getDecorView();
        waitFor(() -> find(root, "Animals on the Farm") != null && find(root, "Animals on the Farm").getWidth() > 0);
        View pane = find(root, "Animals on the Farm");
        while (pane.getId() != R.id.right_parent) {
            pane = (View) pane.getParent();
        }
        View header = pane.findViewById(R.id.title);
        View books = ((ViewGroup) pane).getChildAt(1);
        int[] headerAt = new int[2];
        int[] booksAt = new int[2];
        header.getLocationOnScreen(headerAt);
        books.getLocationOnScreen(booksAt);
        assertEquals("Picture books", ((TextView) header).getText().toString());
        assertTrue("the title has a width", header.getWidth() > 0);
        assertTrue("the header is above the books", headerAt[1] + header.getHeight() <= booksAt[1]);
        assertFalse(pane.findViewById(R.id.share_btn).isShown());
        assertFalse(pane.findViewById(R.id.sure_btn).isShown());
        assertFalse(pane.findViewById(R.id.collect_btn).isShown());
        assertTrue("the manage menu shows", pane.findViewById(R.id.books_manager_btn).isShown());
        shelf.finish();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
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
