package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The casting help puts the cast icon over the "i" it inserts at the 14th place of its text, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class TVHelpActivityTest {

    @Test
    public void theIconStandsInTheTextAndBackCloses() {
        TVHelpActivity activity = Robolectric.buildActivity(TVHelpActivity.class).setup().get();
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.text_d2b_content)).getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(14, text.getSpanStart(spans[0]));
        assertEquals("i", text.subSequence(14, 15).toString());

        activity.findViewById(R.id.header_help_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
