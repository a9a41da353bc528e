package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.start.PictureStore;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Minors report: submitting asks first for the report text, then for at least one picture, and
 * stays on the form until both are given. A picture picked in the picker shows on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class MinorsReportActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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

    @Test
    public void aPicturePickedInThePickerShowsOnTheForm() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "red.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureStore.install(folder.getRoot());

        activity.findViewById(R.id.report_add_picture).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, request).setup().get();
        ViewGroup grid = ((PullToRefreshGridView) picker.findViewById(R.id.selector_gridview)).getRefreshableView();
        for (int i = 0; i < 100 && grid.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the camera cell, then the picture
        grid.getChildAt(1).findViewById(R.id.media_selector_selectview).performClick();
        picker.findViewById(R.id.media_selector_sure_btn).performClick();
        ShadowActivity closed = shadowOf(picker);
        for (int i = 0; i < 100 && !picker.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(activity).receiveResult(request, closed.getResultCode(), closed.getResultIntent());

        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.report_picture_row)).getChildCount());
    }
}
