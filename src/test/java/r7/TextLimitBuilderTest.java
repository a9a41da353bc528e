package r7;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextLimitBuilderTest {

    @Test
    public void inputPastTheMaximumIsCutAndTheCountFollowsTheText() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setText("ab");
        List<String> counts = new ArrayList<>();
        TextLimitBuilder.of(edit).setMaxLength(5, (max, length) -> counts.add(length + "/" + max));
        assertEquals(List.of("2/5"), counts);

        edit.append("cdefg");
        assertEquals("abcde", edit.getText().toString());
        assertEquals("5/5", counts.get(counts.size() - 1));

        edit.append("x");
        assertEquals("abcde", edit.getText().toString());
    }

    @Test
    public void withoutEmptyAllowedABlankStartIsRefused() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        TextLimitBuilder.with(edit).setAllowEmpty(false).limit(10, null);
        edit.append("  ");
        assertEquals("", edit.getText().toString());
        edit.append("a b");
        assertEquals("a b", edit.getText().toString());
    }
}
