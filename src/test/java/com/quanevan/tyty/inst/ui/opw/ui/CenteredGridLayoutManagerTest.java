package com.quanevan.tyty.inst.ui.opw.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A short last row is shifted by half the width of its empty columns, also when it is not the
 * first row: six items in four columns 400 px wide leave two empty columns under the second row.
 */
@RunWith(RobolectricTestRunner.class)
public class CenteredGridLayoutManagerTest {

    @Test
    public void aShortSecondRowIsCentered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new CenteredGridLayoutManager(activity, 4));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);

        assertEquals(0f, list.getLayoutManager().findViewByPosition(0).getTranslationX(), 0f);
        assertEquals(100f, list.getLayoutManager().findViewByPosition(4).getTranslationX(), 0f);
        assertEquals(100f, list.getLayoutManager().findViewByPosition(5).getTranslationX(), 0f);
    }
}
