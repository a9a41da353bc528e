package y9;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpanUtilsTest {

    @Test
    public void everyOccurrenceOfAPartIsColouredAndEmptyOrAbsentPartsArePassedOver() {
        SpannableString span = SpanUtils.highlight("3 of 3 done", Color.RED, "3", "", null, "missing");

        assertEquals(2, span.getSpans(0, span.length(), ForegroundColorSpan.class).length);
        ForegroundColorSpan second = span.getSpans(5, 6, ForegroundColorSpan.class)[0];
        assertEquals(5, span.getSpanStart(second));
        assertEquals(6, span.getSpanEnd(second));
        assertEquals(Color.RED, second.getForegroundColor());
    }
}
