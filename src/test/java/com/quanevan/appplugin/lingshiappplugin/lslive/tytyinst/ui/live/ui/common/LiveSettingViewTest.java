package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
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

/** The live class's settings panel: a tap on the audio and video entry's words reaches the entry. */
@RunWith(RobolectricTestRunner.class)
public class LiveSettingViewTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    @Test
    public void theAudioAndVideoEntryTakesATapOnItsWords() throws Exception {
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(RuntimeEnvironment.getApplication(), root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveSettingView settings = new LiveSettingView(activity);
        List<View> taps = new ArrayList<>();
        // a teacher's live class shows the entry and listens on it
        settings.setOnPlayAudioVideoSettingVisible(View.VISIBLE);
        settings.setOnPlayAudioVideoSettingListener(taps::add);

        View target = withText(settings, "Audio and video settings");
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        assertEquals(AppResources.id.live_play_audio_video_setting_container, target.getId());
        target.performClick();
        assertEquals(1, taps.size());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
