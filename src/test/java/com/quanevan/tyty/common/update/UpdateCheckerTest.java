package com.quanevan.tyty.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import k9.UpdateChecker;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private Activity activity;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.flags.appInfo.appVersion = "3.2.0";
        AppContext.flags.downloadUrl = "http://127.0.0.1:1/app.apk";
        AppContext.flags.serverVersionDesc = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // the start-up answer's versions stay in the process-wide flags: a later start must not find these
        AppContext.flags.serverVersion = AppContext.flags.versionOption = AppContext.flags.downloadUrl = null;
    }

    private static void click(Dialog dialog, String text) {
        android.view.ViewGroup root = (android.view.ViewGroup) dialog.getWindow().getDecorView();
        TextView button = find(root, text);
        assertNotNull("button " + text, button);
        button.performClick();
    }

    private static TextView find(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return (TextView) child;
            if (child instanceof android.view.ViewGroup) {
                TextView found = find((android.view.ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void newerVersionOffersTheDownloadAndTheStartGoesOn() {
        AppContext.flags.serverVersion = "3.10.1";
        AppContext.flags.versionOption = null;
        AtomicReference<Boolean> result = new AtomicReference<>();
        new UpdateChecker().check(activity, result::set);

        click(ShadowDialog.getLatestDialog(), "Update");

        assertEquals(Boolean.TRUE, result.get());
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateAppService.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/app.apk", started.getStringExtra(UpdateAppService.fileUrlKey));
        assertEquals("3.10.1", started.getStringExtra(UpdateAppService.versionKey));
    }

    @Test
    public void requiredUpdateCannotBeSkippedAndSameVersionAsksNothing() {
        AppContext.flags.serverVersion = "3.2.0";
        AtomicReference<Boolean> same = new AtomicReference<>();
        new UpdateChecker().check(activity, same::set);
        assertEquals(Boolean.TRUE, same.get());

        AppContext.flags.versionOption = "3.3";
        AtomicReference<Boolean> declined = new AtomicReference<>();
        new UpdateChecker().check(activity, declined::set);
        click(ShadowDialog.getLatestDialog(), "Exit");
        assertEquals(Boolean.FALSE, declined.get());
        assertNull(shadowOf(activity).getNextStartedService());
    }
}
