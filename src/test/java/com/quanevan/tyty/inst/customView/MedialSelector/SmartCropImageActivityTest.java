package com.quanevan.tyty.inst.customView.MedialSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The picture cropper: done hands back the path of the picture to use (a new cropped file in crop
 * mode, the picture itself in original mode); rotating makes a new file; without a login done does
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartCropImageActivityTest {

    private String picture;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.profile = new MyProfile(RuntimeEnvironment.getApplication());
        AppContext.session.profile.token = "tok";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        picture = file.getAbsolutePath();
    }

    private SmartCropImageActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartCropImageActivity.class);
        intent.putExtra("picture", picture);
        return Robolectric.buildActivity(SmartCropImageActivity.class, intent).setup().get();
    }

    private static void option(Activity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.crop_aspect_ratio_controls)).getChildAt(index).performClick();
    }

    private static String result(Activity activity) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return IntentHelper.getExtra(shadow.getResultIntent(), String.class);
    }

    @Test
    public void doneInCropModeHandsBackANewCroppedFile() {
        SmartCropImageActivity activity = start();
        activity.findViewById(R.id.crop_done).performClick();

        String path = result(activity);
        assertNotEquals(picture, path);
        assertTrue(new File(path).exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneInOriginalModeHandsBackThePicture() {
        SmartCropImageActivity activity = start();
        option(activity, 1);
        activity.findViewById(R.id.crop_done).performClick();

        assertEquals(picture, result(activity));
    }

    @Test
    public void rotatingThenKeepingTheOriginalHandsBackTheRotatedFile() {
        SmartCropImageActivity activity = start();
        option(activity, 2);
        option(activity, 1);
        activity.findViewById(R.id.crop_done).performClick();

        String path = result(activity);
        assertNotEquals(picture, path);
        assertTrue(new File(path).exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureThatCannotBeReadClosesTheScreen() {
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getAbsolutePath();
        SmartCropImageActivity activity = start();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneWithoutLoginStaysOpen() {
        AppContext.session.profile.token = "";
        SmartCropImageActivity activity = start();
        activity.findViewById(R.id.crop_done).performClick();

        assertFalse(activity.isFinishing());
    }
}
