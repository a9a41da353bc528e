package com.quanevan.tyty.inst.ui.opw.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lesson.CourseLessonInfo;

/**
 * The procedure list groups neighbouring units with the same step title: titles A, A, B, A start
 * groups at 0, 2 and 3, since a title that comes back later opens a new group.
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
}
