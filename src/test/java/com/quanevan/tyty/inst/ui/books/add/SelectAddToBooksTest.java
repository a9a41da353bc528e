package com.quanevan.tyty.inst.ui.books.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.select.SelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import event.EventRegistration;
import tc.AddToBooksRequest;
import y8.ActionKeys;

/**
 * Picking books to add to a category: picks toggle, confirm posts one ADD_TO_BOOKS request with the
 * picks in the order they were made, and a folder is opened rather than picked.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAddToBooksTest {

    private final List<AddToBooksRequest<?>> posted = new ArrayList<>();
    private EventRegistration registration;
    private BaseActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        registration = AppContext.flags.eventBus.register(ActionKeys.ADD_TO_BOOKS, (code, data) -> posted.add((AddToBooksRequest<?>) data));
    }

    @After
    public void tearDown() {
        registration.unregister();
    }

    private static Paper paper(String contentId) {
        Paper paper = new Paper();
        paper.contentId = contentId;
        paper.title = "book " + contentId;
        return paper;
    }

    @Test
    public void confirmPostsPickedPapersInPickOrder() {
        SelectAddToBooks source = new SelectAddToBooks(activity, "title");
        source.setCategoryId("cat-1");
        source.toggleSelection(0, paper("a"));
        source.toggleSelection(1, paper("b"));
        source.toggleSelection(0, paper("a")); // a second tap drops the pick
        source.toggleSelection(2, paper("c"));

        source.confirm("memo");

        assertEquals(1, posted.size());
        AddToBooksRequest<?> request = posted.get(0);
        assertEquals("cat-1", request.categoryId);
        assertEquals("memo", request.comment);
        assertEquals(2, request.items.size());
        assertEquals("b", ((SMedia) request.items.get(0)).mediaId);
        assertEquals("c", ((SMedia) request.items.get(1)).mediaId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmWithoutPicksPostsNothingButCloses() {
        new SelectAddToBooks(activity, "title").confirm(null);

        assertTrue(posted.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryPickerOpensFolderInsteadOfPickingIt() {
        SelectAddToCategory source = new SelectAddToCategory(activity, "title", false, false, "cat-2", "from", null);
        SShare folder = new SShare();
        folder.shareId = "f";
        folder.mediaId = "folder-media";
        folder.contentType = eContentType.Folder;
        SShare book = new SShare();
        book.shareId = "s1";

        assertFalse(source.toggleSelection(0, folder));
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("folder-media", opened.getStringExtra("folderid_key"));

        source.toggleSelection(1, book);
        source.confirm("why");

        assertEquals(1, posted.size());
        assertEquals("cat-2", posted.get(0).categoryId);
        assertEquals(1, posted.get(0).items.size());
        assertEquals("s1", ((SShare) posted.get(0).items.get(0)).shareId);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(Shadows.shadowOf(activity).getResultIntent().getBooleanExtra("is_finish", false));
    }
}
