package com.quanevan.tyty.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.provider.table.BookRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The favourite books shelf: each cell shows its book's title; share mode selects books by id, remove mode by position. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfAdapterTest {

    private List<BookHolder> books;

    private static BookHolder book(String id, String title) {
        BookRow row = new BookRow();
        row.mediaId = id;
        row.title = title;
        return new BookHolder(row, id);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.session.account = new UserConfig(app);
        books = new ArrayList<>(Arrays.asList(book("m1", "Frog"), book("m2", "Moon")));
    }

    @Test
    public void bindsTitlesAndSelectsPerMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> deleted = new ArrayList<>();
        BookShelfAdapter adapter = new BookShelfAdapter(books, activity, new BookShelfAdapter.OnBookItemListener() {
            @Override public void onItemDelete(int position) { deleted.add(position); }
            @Override public void onItemAction(int position, View view) { }
            @Override public void onBookAction(int position, BookHolder book, View view) { }
        });

        View cell = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("Moon", ((TextView) cell.findViewById(R.id.base_title_bottom)).getText().toString());

        adapter.showType = BookShelfAdapter.SHOW_TYPE.share;
        adapter.toggleSelect(1);
        assertEquals(1, adapter.selectedItems.size());
        assertEquals("m2", adapter.selectedItems.get(0).getId());
        adapter.toggleSelect(1);
        assertTrue(adapter.selectedItems.isEmpty());

        adapter.showType = BookShelfAdapter.SHOW_TYPE.remove;
        adapter.toggleSelect(0);
        assertEquals(Arrays.asList(0), adapter.selectedPositions);
        cell = adapter.getView(0, null, new FrameLayout(activity));
        cell.findViewById(R.id.delete_btn).performClick();
        assertEquals(Arrays.asList(0), deleted);
    }
}
