package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.customView.MedialSelector.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page cover screen: the size tip opens from the title bar; a tap on the cover picks a cropped picture. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCoverActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.session.account = new UserConfig(app);
    }

    @Test
    public void sizeTipShowsAndCoverTapOpensCroppingPicker() {
        ChangeCoverActivity activity = Robolectric.buildActivity(ChangeCoverActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();

        TextView size = findText(root, "Size");
        assertNotNull(size);
        assertEquals(View.GONE, activity.coverTipLayout.getVisibility());
        size.performClick();
        assertEquals(View.VISIBLE, activity.coverTipLayout.getVisibility());
        activity.coverTipLayout.performClick();
        assertEquals(View.GONE, activity.coverTipLayout.getVisibility());

        // the title bar carries the same text first; the cover editor's label comes last
        TextView title = findLastText(root, "Home page cover");
        assertNotNull(title);
        ImageView cover = findClickableImage((View) title.getParent());
        assertNotNull(cover);
        cover.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ImageSelectorActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("canCrop", false));
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static TextView findLastText(View v, String text) {
        TextView found = v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown() ? (TextView) v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findLastText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) found = t;
            }
        }
        return found;
    }

    private static ImageView findClickableImage(View v) {
        if (v instanceof ImageView && v.hasOnClickListeners() && v.isShown() && v.getId() == View.NO_ID) return (ImageView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView t = findClickableImage(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
