package com.quanevan.tyty.inst.customView.recycleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HRecyclerViewTest {

    /** The header row shows its column titles. */
    @Test
    public void headerTitlesAreShown() {
        HRecyclerView table = new HRecyclerView(RuntimeEnvironment.getApplication());
        table.setHeaderListData(Arrays.asList("Mon", "Tue"));
        table.setAdapter(null);
        layOut(table);

        ViewGroup parent = (ViewGroup) table.getChildAt(0);
        ViewGroup header = (ViewGroup) parent.getChildAt(0);
        ViewGroup right = (ViewGroup) header.getChildAt(header.getChildCount() - 1);
        TextView first = (TextView) right.getChildAt(0);
        assertEquals("Mon", first.getText().toString());
        assertTrue("header height " + first.getHeight(), first.getHeight() > 0);
    }

    /** Each item of a table adapter is shown as a row whose inner list the table scrolls. */
    @Test
    public void adapterItemsAreShownAsRows() {
        Context context = RuntimeEnvironment.getApplication();
        HRecyclerView table = new HRecyclerView(context);
        table.setHeaderListData(Arrays.asList("Mon", "Tue"));
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, Arrays.asList("Amy", "Ben"), R.layout.activity_roll_call_detail) {
            @Override
            public void bindItem(@NonNull CommonViewHolder holder, @NonNull String item) {
                holder.setText3(R.id.tv_remark, item);
            }
        };
        table.setAdapter(adapter);
        layOut(table);

        ViewGroup parent = (ViewGroup) table.getChildAt(0);
        RecyclerView rows = (RecyclerView) ((ViewGroup) parent.getChildAt(1)).getChildAt(0);
        assertEquals(2, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Amy", ((TextView) row.findViewById(R.id.tv_remark)).getText().toString());
        assertSame(row.findViewById(R.id.rv_data), adapter.getRecyclerViews().get(0));
    }

    private static void layOut(View table) {
        table.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 1280, 4000);
    }
}
