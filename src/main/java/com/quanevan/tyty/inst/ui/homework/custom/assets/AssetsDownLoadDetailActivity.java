/*
 * Shows the photo URLs of the first lesson in a LessonResponse in a DubData view attached to the
 * frame container. start packs the response into the intent, onCreate unpacks it before building
 * the view, and onDestroy empties the shared temp directory.
 */
package com.quanevan.tyty.inst.ui.homework.custom.assets;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.LessonResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import java.io.File;

import subviews.DubData;

public class AssetsDownLoadDetailActivity extends ViewBaseActivity {
    private LessonResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readResponse must run before showPhotos, which dereferences response and reads
        // lessons.get(0).
        readResponse();
        showPhotos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes each entry directly inside AppContext.AppFlags.tempDir, the directory
        // AssetsVpActivity caches images into; listFiles returns null when the directory is absent
        // or unreadable.
        File[] files = new File(AppContext.AppFlags.tempDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void readResponse() {
        response = IntentUtils.getObject(getIntent(), LessonResponse.class);
    }

    private void showPhotos() {
        new DubData(this, response.lessons.get(0).photoUrls).attachTo(inflateFrameContainer());
    }

    public static void start(BaseActivity activity, LessonResponse response) {
        Intent intent = new Intent(activity, AssetsDownLoadDetailActivity.class);
        IntentUtils.putObject(intent, response);
        activity.startActivity(intent);
    }

}
