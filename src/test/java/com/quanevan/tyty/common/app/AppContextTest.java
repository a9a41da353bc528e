package com.quanevan.tyty.common.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void privacyIsAskedUntilAcceptedAndTheAnswerIsKept() {
        AppContext.init(RuntimeEnvironment.getApplication());
        assertTrue(AppContext.shouldShowPrivacy(AppContext.context));

        AppContext.setAllowPrivacy(true);

        KidsSetting reloaded = new KidsSetting(AppContext.context, null, null);
        assertTrue(reloaded.isAllowPravicy);
        assertFalse(AppContext.shouldShowPrivacy(AppContext.context));
    }
}
