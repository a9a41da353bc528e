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

    @Test
    public void homeModeUiVersionAndLoginAnswerReachTheSession() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.KidsSetting2.lastMainMode = com.quanevan.service.user.model.eMainMode.teach;
        assertTrue(AppContext.isTeachMode());
        AppContext.KidsSetting2.lastMainMode = com.quanevan.service.user.model.eMainMode.manage;
        assertFalse(AppContext.isTeachMode());

        AppContext.flags.customConfig = null;
        assertFalse(AppContext.useNewUiV4());
        AppContext.flags.appInfo.appType = "11";
        assertTrue("the US build is restricted", AppContext.isRestricted());
        AppContext.flags.appInfo.appType = "6";
        assertFalse(AppContext.isRestricted());

        com.quanevan.service.user.model.AuthResponse auth = new com.quanevan.service.user.model.AuthResponse();
        auth.token = "t-1";
        auth.user = new com.quanevan.service.user.model.SUser();
        auth.user.userId = "u-9";
        auth.user.instId = "5312";
        auth.user.role = com.quanevan.service.social.model.eGroupRole.groupMember;
        AppContext.saveAuthResponse(auth);
        AppContext.updateSession(auth);
        assertTrue(AppContext.session.isCurrentUser("u-9"));
        assertTrue(AppContext.session.isSessionValid());
        assertTrue(AppContext.session.isInst());
    }
}
