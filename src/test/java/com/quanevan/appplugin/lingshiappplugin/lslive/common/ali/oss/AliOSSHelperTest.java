package com.quanevan.appplugin.lingshiappplugin.lslive.common.ali.oss;

import com.quanevan.common.ali.oss.eUploadFileType;
import static org.junit.Assert.assertEquals;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AliOSSHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anUploadReportsFailureWithoutUploaderAndAfterItsRetries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonGlobal.sInst.initGlobal(app, new Handler(Looper.getMainLooper()));
        AliOSSHelper helper = CommonGlobal.sInst.aliOss;
        File photo = folder.newFile("photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        List<Boolean> results = new ArrayList<>();

        helper.upload(eUploadFileType.image, photo.getPath(), "user/photo.png", null, (ok, url) -> results.add(ok));
        assertEquals(Collections.singletonList(false), results);

        // a name under .invalid never resolves, so every attempt fails
        helper.setAOConfig(Collections.singletonList(new AliOssUploader(app, "ak", "sk", "https://oss-upload.invalid", "bucket")));
        results.clear();
        helper.upload(eUploadFileType.image, photo.getPath(), "user/photo.png", null, (ok, url) -> results.add(ok));
        long end = System.currentTimeMillis() + 60_000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Collections.singletonList(false), results);
    }
}
