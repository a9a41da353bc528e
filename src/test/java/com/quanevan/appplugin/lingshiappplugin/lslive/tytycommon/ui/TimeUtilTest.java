package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void aTextThatIsNoDateComesBackAsItIs() {
        assertEquals("soon", TimeUtil.formatTimeByFormat("soon", TimeUtil.TIME_FORMAT_YMD));
        assertEquals(0, TimeUtil.daysBetween("soon", "2024-01-02"));
        assertEquals(0, TimeUtil.getIntervalTime(7, "soon", "2024-01-02").size());
    }

    @Test
    public void aSlashDateKeepsItsTime() {
        assertEquals("10:20", TimeUtil.formatTimeDay("2024/05/06 10:20:30", TimeUtil.TIME_FORMAT_HOUR_MINUTE));
    }

    @Test
    public void parsingLeavesTheDefaultZoneAlone() throws Exception {
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            TimeUtil.parseTime(TimeUtil.TIME_FORMAT, "2024-01-01 08:00:00");
            assertEquals("America/New_York", TimeZone.getDefault().getID());
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
