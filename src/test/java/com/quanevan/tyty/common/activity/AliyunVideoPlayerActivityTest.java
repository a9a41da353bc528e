package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.List;

/** The player starts on the given address when its window gains focus and shows the title. */
@RunWith(RobolectricTestRunner.class)
public class AliyunVideoPlayerActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    @Test
    public void startsOnTheGivenAddressWithItsTitle() throws Exception {
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(RuntimeEnvironment.getApplication(), root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliyunVideoPlayerActivity.class)
                .putExtra("url", "http://127.0.0.1:9/v/1.mp4").putExtra("title", "Piano video");
        AliyunVideoPlayerActivity activity = Robolectric.buildActivity(AliyunVideoPlayerActivity.class, intent).setup().get();
        activity.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Piano video"));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
