package com.quanevan.tyty.common.customView.LayoutRadioButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioGroupManagerTest {

    @Test
    public void checkingOneButtonUnchecksTheOthersAndReportsItsValue() {
        RadioButton high = new RadioButton(RuntimeEnvironment.getApplication());
        RadioButton low = new RadioButton(RuntimeEnvironment.getApplication());
        RadioGroupManager<String> group = new RadioGroupManager<>();
        group.addButton(high, "Priority", "high");
        group.add(low, "low");
        List<String> values = new ArrayList<>();
        group.setOnValueChangeListener(values::add);

        group.select("high");
        assertTrue(high.isChecked());
        assertFalse(low.isChecked());
        assertEquals("high", values.get(values.size() - 1));

        low.performClick();
        assertFalse(high.isChecked());
        assertTrue(low.isChecked());
        assertEquals("low", values.get(values.size() - 1));
        assertEquals("Priority", high.getText().toString());
    }
}
