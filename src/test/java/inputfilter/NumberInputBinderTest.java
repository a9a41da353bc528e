package inputfilter;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumberInputBinderTest {

    @Test
    public void typedTextStaysAPlainNumber() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        NumberInputBinder.of(edit).attach();
        edit.setText("007");
        assertEquals("7", edit.getText().toString());
        edit.setText("00.5");
        assertEquals("0.5", edit.getText().toString());
        edit.setText("1.2.3");
        assertEquals("1.23", edit.getText().toString());
        edit.setText("0");
        assertEquals("0", edit.getText().toString());
    }
}
