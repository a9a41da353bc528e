package com.quanevan.tyty.inst.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The help picture opened from a course shows the course teaching picture and closes on its
 * close button.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowHelpPicActivityTest {

    @Test
    public void theCourseHelpPictureIsShownAndCloses() {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShowHelpPicActivity.start(caller, 1);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ShowHelpPicActivity activity = Robolectric.buildActivity(ShowHelpPicActivity.class, started).setup().get();

        ImageView picture = activity.findViewById(R.id.pic_img);
        assertEquals(R.drawable.ls_course_teaching_instruction, shadowOf(picture.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.help_pic_close_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
