package y9;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class DateFormatUtilsTest {

    @Test
    public void playTimesAreMinutesAndSeconds() {
        assertEquals("02:05", DateFormatUtils.formatTime(125_999));
        assertEquals("62:05", DateFormatUtils.formatSeconds(3725));
        assertEquals(125, DateFormatUtils.parseDuration("125.7"));
    }

    @Test
    public void dateTextsAreReformattedAndBadOnesGiveNothing() {
        assertEquals("03/01", DateFormatUtils.convert("MM/dd", "yyyy-MM-dd", "2024-03-01"));
        assertEquals("", DateFormatUtils.convert("MM/dd", "yyyy-MM-dd", "not a date"));
        assertEquals("03.01-03.30", DateFormatUtils.formatDateRange("2024-03-01", "2024-03-30"));
        assertEquals("24.12.15-25.01.13", DateFormatUtils.formatDateRange("2024-12-15 08:00:00", "2025-01-13"));
    }

    @Test
    public void aRangeIsSplitIntoPiecesOfAtMostTheGivenDays() {
        List<Map<String, String>> ranges = DateFormatUtils.splitRange(30, "2024-01-01 00:00:00", "2024-03-05");
        assertEquals(3, ranges.size());
        assertEquals("2024-01-30", ranges.get(0).get("endDay"));
        assertEquals("2024-01-31", ranges.get(1).get("startDay"));
        assertEquals("2024-03-05", ranges.get(2).get("endDay"));
    }
}
