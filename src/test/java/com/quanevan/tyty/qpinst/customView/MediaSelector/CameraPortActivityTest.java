package com.quanevan.tyty.qpinst.customView.MediaSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/**
 * The recorder (the camera itself does not record under Robolectric): with a camera it opens with
 * its switch button and a zero timer; on a device without a camera it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class CameraPortActivityTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensWithItsControlsWhenACameraIsThere() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        CameraPortActivity activity = Robolectric.buildActivity(CameraPortActivity.class).setup().get();

        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.camera_switch_btn));
        assertEquals("00:00:00", ((TextView) activity.findViewById(R.id.camera_timer)).getText().toString());
    }

    @Test
    public void closesWithoutACamera() {
        ShadowCamera.clearCameraInfo();
        // It finishes in onCreate, where Android goes on to no further step of its start.
        assertTrue(Robolectric.buildActivity(CameraPortActivity.class).create().get().isFinishing());
    }
}
