package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import state.BooksItemHolder;

/**
 * Binding a mobile from the profile (startWithUserName): the code button sends the bind SMS for
 * the number, toasts its success and opens the code entry for it; a tap on the back arrow closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class BindMobileActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        BooksItemHolder.getState().bindPhone = null;
    }

    @After
    public void tearDown() {
        BooksItemHolder.getState().expireTime = 0;
        backend.stop();
    }

    @Test
    public void theCodeButtonSendsTheBindSmsAndOpensCodeEntry() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class).putExtra("userName", "amy");
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
        assertEquals("amy", ((TextView) activity.findViewById(R.id.tv_account)).getText().toString());

        ((EditText) activity.findViewById(R.id.input_mobile)).setText("13800138000");
        activity.findViewById(R.id.cfb_get_verification_code).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request sms = backend.getRequests().stream().filter(r -> r.path.equals("/u/user/SMS")).findFirst().get();
        assertTrue(sms.body, sms.body.contains("13800138000") && sms.body.contains("bind"));
        assertEquals("Sending the code succeeded", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInputVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone"));
        assertTrue(next.getBooleanExtra("bindPhone", false));

        // the code screen counts down the code just sent instead of sending another
        Robolectric.buildActivity(UserInputVerificationActivity.class, next).setup();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backend.getRequests().stream().filter(r -> r.path.equals("/u/user/SMS")).count());
    }

    @Test
    public void aTapOnTheBackArrowClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class).putExtra("userName", "amy");
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();

        View tapped = activity.findViewById(R.id.user_back_img);
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inTheSignInFlowTheScreenShowsItsWordsAndSkipClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class)
                .putExtra("userName", "amy").putExtra("login", true);
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();

        assertEquals("Don't remind me again", ((TextView) activity.findViewById(R.id.tv_not_tip)).getText().toString());
        assertEquals("Enter the mobile number", ((EditText) activity.findViewById(R.id.input_mobile)).getHint().toString());
        TextView getCode = activity.findViewById(R.id.cfb_get_verification_code);
        assertEquals("Get code", getCode.getText().toString());
        assertTrue(getCode.getWidth() > 0);
        TextView skip = activity.findViewById(R.id.cftv_skip);
        assertEquals("Skip", skip.getText().toString());
        assertTrue(skip.isShown());
        skip.performClick();
        assertTrue(activity.isFinishing());
    }
}
