package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void sourceLinesAndNormalizedTranslationLinesPairUp() {
        assertEquals(3, StringUtils.splitLines("one\ntwo\r\nthree").size());
        assertEquals("two", StringUtils.splitLines("one\ntwo\r\nthree").get(1).toString());
        assertEquals(3, StringUtils.normalizeLineBreaks("1\n2\r3").split("\r\n").length);
    }

    @Test
    public void anImageUrlIsJudgedByItsPathNotItsQuery() {
        assertTrue(StringUtils.isImageUrl("https://cdn/x/cover.JPG?size=2"));
        assertFalse(StringUtils.isImageUrl("https://cdn/x/page.html?img=a.png"));
    }
}
