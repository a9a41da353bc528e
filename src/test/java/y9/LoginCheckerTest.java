package y9;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginCheckerTest {

    @Test
    public void aClickWithinTheIntervalIsTurnedAway() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertTrue(LoginChecker.canClick(500));
        ShadowSystemClock.advanceBy(Duration.ofMillis(499));
        assertFalse(LoginChecker.canClick(500));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue("a turned-away click starts no new interval", LoginChecker.canClick(500));
    }

    @Test
    public void eachButtonKeepsItsOwnTime() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertTrue(LoginChecker.check(null, 1));
        assertTrue(LoginChecker.check(null, 2));
        assertFalse(LoginChecker.check(null, 1));
        ShadowSystemClock.advanceBy(Duration.ofMillis(LoginChecker.CLICK_INTERVAL));
        assertTrue(LoginChecker.check(null, 1));
    }
}
