package numberinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.quanevan.tyty.common.customView.ColorFiltImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberInputHelperTest {

    @Test
    public void theButtonsFollowTheValueInsideTheRange() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        EditText edit = new EditText(c);
        View minus = new View(c), plus = new View(c);
        ColorFiltImageView minusFlag = new ColorFiltImageView(c), plusFlag = new ColorFiltImageView(c);
        edit.setText("0");
        NumberInputHelper.bindRange(edit, 0, 5, minus, minusFlag, plus, plusFlag);
        assertFalse(minus.isEnabled());
        assertTrue(plus.isEnabled());
        edit.setText("5");
        assertTrue(minus.isEnabled());
        assertFalse(plus.isEnabled());
        assertFalse(plusFlag.isEnabled());
    }

    @Test
    public void watchReportsTextAndClearingAndReadNumberTakesEmptyAsZero() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        NumberInputHelper.watch(edit, new EditTextCallback() {
            @Override
            public void onTextChanged(String text) {
                seen.add(text);
            }

            @Override
            public void onEmpty() {
                seen.add("<empty>");
            }
        });
        edit.setText("12");
        edit.setText("");
        assertEquals(List.of("12", "<empty>"), seen);
        assertEquals(0.0, NumberInputHelper.readNumber(edit), 0);
        edit.setText("2.5");
        assertEquals(2.5, NumberInputHelper.readNumber(edit), 0);
    }
}
