package com.quanevan.tyty.inst.ui.course.deal.way.view.cell;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GivenCellTest {

    @Test
    public void plusAndMinusStepByOneInsideTheRangeAndReportTheValue() {
        GivenCell cell = new GivenCell(RuntimeEnvironment.getApplication());
        List<Double> values = new ArrayList<>();
        cell.setChangeCallback(values::add);

        cell.getGivePlusBtn().performClick();
        assertEquals("1", cell.getGivenTv().getText().toString());
        cell.getGiveMinusBtn().performClick();
        cell.getGiveMinusBtn().performClick();
        assertEquals("0", cell.getGivenTv().getText().toString());

        cell.getGivenTv().setText("9999.5");
        cell.getGivePlusBtn().performClick();
        assertEquals(9999.99, values.get(values.size() - 1), 0);
    }

    @Test
    public void aTypedGiftAboveTheLimitIsCutToIt() {
        GivenCell cell = new GivenCell(RuntimeEnvironment.getApplication());
        cell.getGivenTv().setText("20000");
        assertEquals("9999.99", cell.getGivenTv().getText().toString());
    }
}
