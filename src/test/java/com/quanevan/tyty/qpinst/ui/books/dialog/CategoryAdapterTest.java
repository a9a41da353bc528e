package com.quanevan.tyty.qpinst.ui.books.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sk.CategoryActionListener;

/**
 * The category manager's rows: a row shows its one-based position, and its delete and edit
 * buttons first hand the listener that row's category, then run the listener's handler for it.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {

    @Test
    public void rowButtonsActOnTheirOwnCategory() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<LSCategory> categories = new ArrayList<>();
        categories.add(category("10", "Songs", 0));
        categories.add(category("11", "Stories", 1));
        Recorder listener = new Recorder();
        CategoryAdapter adapter = new CategoryAdapter(categories, listener);
        FrameLayout parent = new FrameLayout(activity);

        BaseViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);

        assertEquals("Stories", ((TextView) row.getView(R.id.category_title)).getText().toString());
        assertEquals("2", ((TextView) row.getView(R.id.index)).getText().toString());
        assertEquals(View.GONE, row.getView(R.id.index).getVisibility());

        row.getView(R.id.del_btn).performClick();
        assertSame(categories.get(1), listener.category);
        assertEquals("delete", listener.action);

        listener.category = null;
        row.getView(R.id.edit_btn).performClick();
        assertSame(categories.get(1), listener.category);
        assertEquals("edit", listener.action);
    }

    private static LSCategory category(String id, String title, int index) {
        LSCategory c = new LSCategory();
        c.id = id;
        c.title = title;
        c.index = index;
        return c;
    }

    /** Remembers the category it was handed and which action ran on it. */
    static class Recorder implements CategoryActionListener {
        LSCategory category;
        String action;

        @Override
        public void setCategory(LSCategory category) {
            this.category = category;
        }

        @Override
        public View.OnClickListener getAddListener() {
            return v -> action = "add";
        }

        @Override
        public View.OnClickListener getDeleteListener() {
            return v -> action = "delete";
        }

        @Override
        public View.OnClickListener getEditListener() {
            return v -> action = "edit";
        }

        @Override
        public View.OnClickListener getSortListener() {
            return v -> action = "sort";
        }
    }
}
