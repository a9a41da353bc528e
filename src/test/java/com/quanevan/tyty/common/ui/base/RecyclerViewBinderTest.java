package com.quanevan.tyty.common.ui.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.AdapterDataSource;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewBinderTest {

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    /** Rows as the list screens bind them: one text view per item. */
    static class Rows implements AdapterDataSource<String, Holder> {
        @Override
        public Holder createItemHolder(ViewGroup parent, int viewType) {
            return new Holder(new TextView(parent.getContext()));
        }

        @Override
        public void bindItem(Holder holder, int position, String item) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    private static List<String> shownTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void boundListShowsItsItemsAndRedrawsOnRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        List<String> lessons = new ArrayList<>(Arrays.asList("Lesson 1", "Lesson 2", "Lesson 3"));

        // As the lesson list screens do: setRequester(listSource, rowSource, -1), then reload().
        RecyclerViewBinder<String, Holder> binder = new RecyclerViewBinder<>(activity, list, null, 0, 1);
        binder.setRequester((start, count, callback) -> callback.onLoaded(new ArrayList<>(lessons), null), new Rows(), -1);
        binder.reload();

        assertEquals(Arrays.asList("Lesson 1", "Lesson 2", "Lesson 3"), shownTexts(list));
        assertEquals(3, binder.getItemCount3());

        // A row's item changes in place (a lesson becomes done); notifyDataChanged redraws the rows.
        binder.getDataList().set(1, "Lesson 2 done");
        binder.notifyDataChanged();
        assertEquals("Lesson 2 done", shownTexts(list).get(1));
    }
}
