package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Minors report: submitting asks first for the report text, then for at least one picture, and
 * stays on the form until both are given.
 */
@RunWith(RobolectricTestRunner.class)
public class MinorsReportActivityTest {

    private MinorsReportActivity activity;
    private View submit;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MinorsReportActivity.class).setup().get();
        submit = find(activity.getWindow().getDecorView(), activity.getString(R.string.button_submit));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast)).getText().toString();
    }

    @Test
    public void asksForTextThenForPicture() {
        submit.performClick();
        assertEquals("请输入具体举报内容", toastText());

        ((EditText) activity.findViewById(R.id.report_content_input)).setText("spam");
        submit.performClick();
        assertEquals(activity.getString(R.string.umeng_fb_please_select_picture), toastText());
        assertFalse(activity.isFinishing());
    }
}
