package com.quanevan.tyty.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanevan.tyty.common.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private long now;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        now = AppContext.session.clock.currentTimeMillis();
    }

    @After
    public void tearDown() {
        AppContext.session.clock.setServerDate(System.currentTimeMillis());
    }

    @Test
    public void aDeadlineIsExpiredOnlyOnceItsDayHasPassed() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        assertFalse("tomorrow's deadline", DateUtils.instance.isExpired(format.format(new Date(now + 86_400_000L))));
        assertFalse("today's deadline", DateUtils.instance.isExpired(format.format(new Date(now))));
        assertTrue("yesterday's deadline", DateUtils.instance.isExpired(format.format(new Date(now - 86_400_000L))));
    }

    @Test
    public void monthAndDayOfMonthAreNotSwapped() {
        AppContext.session.clock.setServerDate(new GregorianCalendar(2024, Calendar.MARCH, 5, 12, 0).getTimeInMillis());
        assertEquals(3, DateUtils.getMonth());
        assertEquals(5, DateUtils.getDayOfMonth());
    }
}
