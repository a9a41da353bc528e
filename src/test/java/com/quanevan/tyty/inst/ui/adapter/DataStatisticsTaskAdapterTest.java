package com.quanevan.tyty.inst.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;
import com.quanevan.tyty.inst.ui.homework.DataStatisticsTaskPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import android.app.Activity;

/**
 * The task statistics list: a header with the arranged count (done + undone) over one row per
 * task, whose completion rate is rounded down, so 2 of 3 shows 66% and only all done shows 100%.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStatisticsTaskAdapterTest {

    @Test
    public void headerCountsArrangedTasksAndRowsRoundTheRateDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataStatisticsTaskPresenter presenter = new DataStatisticsTaskPresenter(null);
        DataItem header = new DataItem("p1", "Project", null, null, null, null, "Teacher");
        header.completedNum = "12";
        header.undoneNum = "8";

        DataStatisticsTaskAdapter adapter = new DataStatisticsTaskAdapter(null);
        adapter.setData(header, Arrays.asList(
                presenter.new TaskRow(element("Read aloud"), "3", "2", "Book"),
                presenter.new TaskRow(element("Copy words"), "4", "4", "Book")));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(800, 2000));
        activity.setContentView(root);
        list.measure(800, 2000);
        list.layout(0, 0, 800, 2000);
        ShadowLooper.idleMainLooper();

        assertEquals(3, adapter.getItemCount());
        assertEquals("20", text(list, 0, R.id.tv_arranged_count));
        assertEquals("12", text(list, 0, R.id.tv_completed_count));
        assertTrue(text(list, 1, R.id.tv_completed_rate).endsWith("66%"));
        assertTrue(text(list, 2, R.id.tv_completed_rate).endsWith("100%"));
        assertEquals("Read aloud", text(list, 1, R.id.tv_title));
    }

    private static SElement element(String title) {
        SElement element = new SElement();
        element.task = new SElmTask();
        element.task.title = title;
        element.task.taskType = eTaskType.record;
        return element;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
