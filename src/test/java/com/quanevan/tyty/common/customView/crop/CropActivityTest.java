package com.quanevan.tyty.common.customView.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.tyty.common.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The crop itself runs in uCrop's native library; what runs here: with the original ratio chosen
 * the crop button hands back the source untouched, and a request without images is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private Intent request(Uri source, Uri destination, int selected) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CropRequest.Options options = new CropRequest.Options();
        options.setAspectRatioOptions(selected, new ArrayList<>(Arrays.asList(CropActivity.ORIGINAL_ASPECT_RATIO, CropActivity.FREE_ASPECT_RATIO)));
        CropRequest.of(source, destination).withOptions(options).startRatioCrop(new ActivityLauncher(caller), (code, data) -> {
        });
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    @Test
    public void originalRatioHandsBackTheSourceUntouched() throws Exception {
        Uri source = Uri.fromFile(folders.newFile("in.jpg"));
        Uri destination = Uri.fromFile(new File(folders.getRoot(), "out.jpg"));
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, request(source, destination, 0)).setup().get();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_crop));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(source, shadow.getResultIntent().getParcelableExtra("2.2.0-native.OutputUri"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRequestWithoutImagesIsRefused() {
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, request(null, null, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(96, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getSerializableExtra("2.2.0-native.Error") instanceof NullPointerException);
        assertTrue(activity.isFinishing());
    }
}
