package com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    @Test
    public void takingAPhotoCreatesTheCaptureFileInTheCameraFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Global.initGlobalWithPermission(app);

        ImageSelectorActivity activity = Robolectric.buildActivity(ImageSelectorActivity.class,
                new Intent(app, ImageSelectorActivity.class)).create().get();
        activity.takeMedia();

        File[] shots = new File(Global.var.cameraFolder).listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName(), shots[0].getName().endsWith(".jpg"));
    }
}
