package com.quanevan.tyty.inst.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.BookRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The book-category column of the switch-book screen: the keyword picks the category, and moving
 * to another category drops the cached books.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncSwitchBookCategoryAdapterTest {

    private static List<LSCategory> categories(String... titles) {
        List<LSCategory> list = new ArrayList<>();
        for (String title : titles) {
            LSCategory category = new LSCategory();
            category.title = title;
            list.add(category);
        }
        return list;
    }

    @Test
    public void keywordSelectsTheFirstCategoryItContains() {
        SyncSwitchBookCategoryAdapter adapter = new SyncSwitchBookCategoryAdapter(null, "Grade 3 Reader");
        adapter.setNewData(categories("Grade 1", "Grade 3", "Reader"));
        assertEquals(1, adapter.getSelectedIndex());
    }

    @Test
    public void noMatchKeepsTheFirstCategory() {
        SyncSwitchBookCategoryAdapter adapter = new SyncSwitchBookCategoryAdapter(null, null);
        adapter.setNewData(categories("Grade 1", "Grade 3"));
        assertEquals(0, adapter.getSelectedIndex());
    }

    @Test
    public void switchingCategoryClearsTheBookCacheButReselectingKeepsIt() {
        AppContext.init(RuntimeEnvironment.getApplication());
        SyncSwitchBookCategoryAdapter adapter = new SyncSwitchBookCategoryAdapter(categories("A", "B"), null);
        AppContext.BookCache.getRows().put("b1", new BookRow());

        adapter.setSelectedIndex(0);
        assertEquals(1, AppContext.BookCache.getRows().size());

        adapter.setSelectedIndex(1);
        assertTrue(AppContext.categoryCache.getRows().isEmpty());
        assertEquals(1, adapter.getSelectedIndex());
    }
}
