package com.quanevan.tyty.inst.ui.opw.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lesson.CourseLessonInfo;

/**
 * The procedure list groups neighbouring units with the same step title: titles A, A, B, A start
 * groups at 0, 2 and 3, since a title that comes back later opens a new group. A tapped row
 * takes the highlight.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcedureAdapterTest {

    @Test
    public void onlyNeighboursWithTheSameTitleShareAGroup() {
        List<CourseLessonInfo.CourseLessonUnit> units = new ArrayList<>();
        for (String title : Arrays.asList("Warm-up", "Warm-up", "Story", "Warm-up")) {
            units.add(new CourseLessonInfo.CourseLessonUnit(title, new ArrayList<>()));
        }
        ProcedureAdapter adapter = new ProcedureAdapter(units);

        assertEquals(4, adapter.getItemCount());
        assertTrue(adapter.isGroupStart(0));
        assertFalse(adapter.isGroupStart(1));
        assertTrue(adapter.isGroupStart(2));
        assertTrue(adapter.isGroupStart(3));
    }

    @Test
    public void aTappedRowTakesTheHighlight() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CourseLessonInfo.CourseLessonUnit> units = new ArrayList<>();
        for (String title : Arrays.asList("Warm-up", "Story")) {
            units.add(new CourseLessonInfo.CourseLessonUnit(title,
                    Collections.singletonList(new CourseLessonInfo.CourseLessonUnit.CourseLessonPage(new SourceHelper()))));
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ProcedureAdapter(units));
        layout(list);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(list);

        assertEquals(R.drawable.transparent_bg, highlight(list, 0));
        assertEquals(R.drawable.shape_dialog_tab_seleted_bg, highlight(list, 1));
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
    }

    private static int highlight(RecyclerView list, int position) {
        View root = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lesson_flow_root_layout);
        return shadowOf(root.getBackground()).getCreatedFromResId();
    }
}
