package com.quanevan.tyty.inst.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.FileUploadOption;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.customView.MedialSelector.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The teacher profile: the avatar opens the picture picker; an uploaded photo becomes the profile photo. */
@RunWith(RobolectricTestRunner.class)
public class TeacherProfileActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.session.account = new UserConfig(app);
    }

    @Test
    public void avatarPicksPictureAndUploadedPhotoIsSaved() {
        ActivityController<TeacherProfileActivity> controller = Robolectric.buildActivity(TeacherProfileActivity.class).setup();
        TeacherProfileActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.avatarView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ImageSelectorActivity.class.getName(), started.getComponent().getClassName());

        activity.onImageUploaded(FileUploadOption.eUploadImage.photo, "http://files/p1.png");
        assertEquals("http://files/p1.png", AppContext.session.profile.photourl);

        activity.onImageUploaded(FileUploadOption.eUploadImage.wx_tdc, "http://files/wx.png");
        assertEquals("http://files/wx.png", AppContext.session.profile.wxTdc);
        // Closing the screen cancels the avatar's picture load, which would otherwise come back
        // during a later test.
        controller.destroy();
    }
}
