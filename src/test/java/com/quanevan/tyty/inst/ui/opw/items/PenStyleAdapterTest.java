package com.quanevan.tyty.inst.ui.opw.items;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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

import penstyle.PenStyleItem;

/**
 * The pen list: each row shows its pen's name; on the board list (layout constructor) the first
 * row hides its pen image and the others show it, while the other list shows every row's image.
 */
@RunWith(RobolectricTestRunner.class)
public class PenStyleAdapterTest {

    @Test
    public void boardListHidesThePenImageOnTheFirstRowOnly() {
        PenStyleAdapter adapter = withPens(new PenStyleAdapter(R.layout.item_pen_style));
        FrameLayout parent = parent();

        BaseViewHolder first = bind(adapter, parent, 0);
        BaseViewHolder second = bind(adapter, parent, 1);

        assertEquals("Pencil", ((TextView) first.getView(R.id.pen_tv)).getText().toString());
        assertEquals("Brush", ((TextView) second.getView(R.id.pen_tv)).getText().toString());
        assertEquals(View.GONE, first.getView(R.id.pen_img).getVisibility());
        assertEquals(View.VISIBLE, second.getView(R.id.pen_img).getVisibility());
    }

    @Test
    public void otherListShowsEveryPenImage() {
        PenStyleAdapter adapter = withPens(new PenStyleAdapter());
        FrameLayout parent = parent();

        assertEquals(View.VISIBLE, bind(adapter, parent, 0).getView(R.id.pen_img).getVisibility());
        assertEquals(View.VISIBLE, bind(adapter, parent, 1).getView(R.id.pen_img).getVisibility());
    }

    private static PenStyleAdapter withPens(PenStyleAdapter adapter) {
        List<PenStyleItem> pens = new ArrayList<>();
        pens.add(new PenStyleItem("Pencil", R.drawable.ls_book_default));
        pens.add(new PenStyleItem("Brush", R.drawable.ls_book_default));
        adapter.setNewData(pens);
        return adapter;
    }

    private static FrameLayout parent() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new FrameLayout(activity);
    }

    /** bindViewHolder gives the row its position, as the list does when it lays rows out. */
    private static BaseViewHolder bind(PenStyleAdapter adapter, FrameLayout parent, int position) {
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
