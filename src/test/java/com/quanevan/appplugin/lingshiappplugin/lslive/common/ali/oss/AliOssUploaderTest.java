package com.quanevan.appplugin.lingshiappplugin.lslive.common.ali.oss;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AliOssUploaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFailedUploadShowsItsErrorToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonGlobal.sInst.initGlobal(app, new Handler(Looper.getMainLooper()));
        File photo = folder.newFile("photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        // a name under .invalid never resolves, so the upload fails
        new AliOssUploader(app, "ak", "sk", "https://oss-upload.invalid", "bucket")
                .uploadFile(photo.getPath(), "user/photo.png", null, (ok, url) -> { });
        long end = System.currentTimeMillis() + 60_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
