package com.quanevan.tyty.inst.ui.user.info;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The purchase records of a student: the screen opens under its title for the student handed in. */
@RunWith(RobolectricTestRunner.class)
public class StudentOrderRecordActivityTest {

    @Test
    public void opensUnderPurchaseRecordTitle() {
        AppContext.init(RuntimeEnvironment.getApplication());
        SUser user = new SUser();
        user.userId = "s1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentOrderRecordActivity.class);
        intent.putExtra("K_User", user);
        Activity activity = Robolectric.buildActivity(StudentOrderRecordActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        String title = activity.getString(R.string.title_gmjl);
        assertTrue("title shown", hasText(activity.getWindow().getDecorView(), title));
    }

    @Test
    public void closesWithoutAStudent() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentOrderRecordActivity.class);
        Activity activity = Robolectric.buildActivity(StudentOrderRecordActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
