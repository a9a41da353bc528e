package com.quanevan.tyty.inst.ui.homework.custom.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.LessonResponse;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The downloaded lesson's detail shows its pages and clears the temporary files when it closes. */
@RunWith(RobolectricTestRunner.class)
public class AssetsDownLoadDetailActivityTest {

    @Test
    public void showsTheLessonsPagesAndClearsTheTemporaryFiles() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        File temp = new File(AppContext.AppFlags.tempDir, "page1.jpg");
        temp.getParentFile().mkdirs();
        temp.createNewFile();
        SLesson lesson = new SLesson();
        lesson.photoUrls = new ArrayList<>(Arrays.asList(temp.getAbsolutePath(), temp.getAbsolutePath()));
        LessonResponse response = new LessonResponse();
        response.lessons = new ArrayList<>(Arrays.asList(lesson));
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AssetsDownLoadDetailActivity.start(caller, response);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<AssetsDownLoadDetailActivity> controller = Robolectric.buildActivity(AssetsDownLoadDetailActivity.class, started).setup();

        assertEquals(2, countImages(controller.get().getWindow().getDecorView()));
        controller.pause().stop().destroy();
        assertFalse(temp.exists());
    }

    private static int countImages(View view) {
        if (view instanceof ImageView && view.getParent() instanceof android.widget.LinearLayout) return 1;
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countImages(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
