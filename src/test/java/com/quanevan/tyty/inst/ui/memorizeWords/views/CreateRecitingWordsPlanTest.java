package com.quanevan.tyty.inst.ui.memorizeWords.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The plan picker: its two wheels start on the second row when each list has two or more rows,
 * an edited plan starts on the row of its word count, and confirming reports the wheels' rows.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateRecitingWordsPlanTest {

    private static final List<Integer> WORDS = Arrays.asList(10, 20, 30);
    private static final List<Integer> DAYS = Arrays.asList(60, 30, 20);

    private CreateRecitingWordsPlan plan;
    private int[] picked;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plan = new CreateRecitingWordsPlan(activity);
        plan.setListener((pos, days) -> picked = new int[]{pos, days});
    }

    @Test
    public void confirmReportsSecondRowsOfNewPlan() {
        plan.setData(WORDS, DAYS);
        plan.findViewById(R.id.tv_ok).performClick();
        assertArrayEquals(new int[]{1, 1}, picked);
    }

    @Test
    public void singleRowListsStartOnFirstRow() {
        plan.setData(Arrays.asList(15), Arrays.asList(40));
        plan.findViewById(R.id.tv_ok).performClick();
        assertArrayEquals(new int[]{0, 0}, picked);
    }

    @Test
    public void editedPlanStartsOnItsWordCount() {
        plan.setEditData(WORDS, DAYS, 30);
        plan.findViewById(R.id.tv_ok).performClick();
        assertArrayEquals(new int[]{2, 2}, picked);
    }

    @Test
    public void emptyListsLeaveWheelsAlone() {
        plan.setData(WORDS, Arrays.asList());
        plan.findViewById(R.id.tv_ok).performClick();
        assertArrayEquals(new int[]{0, 0}, picked);
        picked = null;
        plan.setListener(null);
        plan.findViewById(R.id.tv_ok).performClick();
        assertNull(picked);
    }
}
