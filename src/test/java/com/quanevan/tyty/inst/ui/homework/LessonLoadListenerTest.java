package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A lesson load that brings no lesson tells the caller so. */
@RunWith(RobolectricTestRunner.class)
public class LessonLoadListenerTest {

    @Test
    public void aFailedLoadReportsNoAudio() {
        AppContext.init(RuntimeEnvironment.getApplication());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<Object> results = new ArrayList<>();

        new LessonLoadListener(null, new BookLoadingProgress(activity), results::add).onResult(false, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(null), results);
    }
}
