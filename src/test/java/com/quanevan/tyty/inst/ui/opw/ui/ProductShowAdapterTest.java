package com.quanevan.tyty.inst.ui.opw.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import productshow.ProductItem;

/**
 * The production strip: outside multi-select only the current item is flagged; in multi-select
 * the selected items carry the delete flag instead, and a second toggle drops an item again.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductShowAdapterTest {

    @Test
    public void flagsFollowTheModeCurrentItemAndSelection() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ProductItem> items = new ArrayList<>();
        items.add(new ProductItem("", false, null));
        items.add(new ProductItem("", true, ""));
        ProductShowAdapter adapter = new ProductShowAdapter(items);
        FrameLayout parent = new FrameLayout(activity);

        adapter.setCurrentItem(items.get(1));
        BaseViewHolder first = bind(adapter, parent, 0);
        BaseViewHolder second = bind(adapter, parent, 1);
        assertEquals(View.INVISIBLE, first.getView(R.id.current_show_image_flag).getVisibility());
        assertEquals(View.VISIBLE, second.getView(R.id.current_show_image_flag).getVisibility());
        assertEquals(View.INVISIBLE, first.getView(R.id.video_content_flag).getVisibility());
        assertEquals(View.VISIBLE, second.getView(R.id.video_content_flag).getVisibility());

        adapter.setMultiSelectMode(true);
        adapter.toggleSelected(items.get(0));
        first = bind(adapter, parent, 0);
        second = bind(adapter, parent, 1);
        assertEquals(View.VISIBLE, first.getView(R.id.delete_image_flag).getVisibility());
        assertEquals(View.INVISIBLE, second.getView(R.id.delete_image_flag).getVisibility());
        assertEquals(View.INVISIBLE, second.getView(R.id.current_show_image_flag).getVisibility());

        adapter.toggleSelected(items.get(0));
        assertEquals(0, adapter.getSelectedItems().size());
        assertEquals(View.INVISIBLE, bind(adapter, parent, 0).getView(R.id.delete_image_flag).getVisibility());
    }

    private static BaseViewHolder bind(ProductShowAdapter adapter, FrameLayout parent, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
