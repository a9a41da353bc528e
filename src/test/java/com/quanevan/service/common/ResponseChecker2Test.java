package com.quanevan.service.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quanevan.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.UnknownHostException;

@RunWith(RobolectricTestRunner.class)
public class ResponseChecker2Test {

    private final Application app = RuntimeEnvironment.getApplication();

    private static BaseResponse response(int code, String message) {
        BaseResponse response = new BaseResponse();
        response.code = code;
        response.message = message;
        return response;
    }

    /** A logic failure shows the server's message; a server-side error always shows its code. */
    @Test
    public void failedRepliesToastTheServerMessageOrTheCode() {
        assertFalse(ResponseChecker2.check(app, response(-2001, "name taken"), null, "Register"));
        assertEquals("name taken", ShadowToast.getTextOfLatestToast());

        assertFalse(ResponseChecker2.check(app, response(-1, "boom"), null, "Register", false, false));
        assertEquals(app.getString(com.quanevan.service.R.string.message_tst_network_connect_fail_try_it_later) + " code: S-1",
                ShadowToast.getTextOfLatestToast());
    }

    /** An HTTP failure and a network exception each toast their own code. */
    @Test
    public void exceptionsToastTheirCode() {
        assertFalse(ResponseChecker2.check(app, null, new LSHttpException(502, ""), "Load"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" code: E502"));

        assertFalse(ResponseChecker2.check(app, null, new UnknownHostException(), "Load"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" code: E-1005"));
    }

    /** An invalid token posts the sign-in-again event with the server's text instead of a toast. */
    @Test
    public void invalidTokenPostsTheEvent() {
        final Object[] posted = new Object[1];
        AppContext.AppFlags.eventBus.register(ResponseChecker2.EVENT_INVALID_TOKEN, (code, data) -> posted[0] = data);

        assertFalse(ResponseChecker2.check(app, response(-1001, "signed in elsewhere"), null, "Load"));
        assertEquals("signed in elsewhere", posted[0]);
        assertNull(ShadowToast.getLatestToast());
    }

    /** Success stays silent unless asked to show it. */
    @Test
    public void successToastsOnlyWhenAsked() {
        assertTrue(ResponseChecker2.check(app, response(0, ""), null, "Save"));
        assertNull(ShadowToast.getLatestToast());

        assertTrue(ResponseChecker2.check(app, response(0, ""), null, "Save", true));
        String text = ShadowToast.getTextOfLatestToast();
        assertTrue(text, text.startsWith("Save") && text.endsWith(app.getString(com.quanevan.service.R.string.message_tst_success)));
    }
}
