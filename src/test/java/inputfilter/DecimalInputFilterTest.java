package inputfilter;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    private EditText edit() {
        return new EditText(RuntimeEnvironment.getApplication());
    }

    @Test
    public void decimalsAreCutToTwoAndALeadingPointReadsAsZero() {
        EditText edit = edit();
        DecimalInputFilter.of(edit).attach();
        edit.setText("12.345");
        assertEquals("12.34", edit.getText().toString());
        edit.setText(".5");
        assertEquals("0.5", edit.getText().toString());
    }

    @Test
    public void onlyStrictModeRaisesAValueBelowTheMinimum() {
        EditText loose = edit();
        DecimalInputFilter.of(loose).setMin(3).setMax(10).attach();
        loose.setText("1");
        assertEquals("1", loose.getText().toString());

        EditText strict = edit();
        DecimalInputFilter.of(strict).setMin(3).setMax(10).setStrict(true).attach();
        strict.setText("1");
        assertEquals("3", strict.getText().toString());
    }

    @Test
    public void attachingAgainOnlyMovesTheBoundsAndResetDropsThem() {
        EditText edit = edit();
        DecimalInputFilter filter = DecimalInputFilter.of(edit).setMax(10).attach();
        filter.setMax(50).attach();
        edit.setText("40");
        assertEquals("40", edit.getText().toString());
        filter.reset();
        edit.setText("4000");
        assertEquals("4000", edit.getText().toString());
    }
}
