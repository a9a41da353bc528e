package com.quanevan.tyty.inst.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** The colour setting: the institution's skin colours are listed; a tapped one, saved, becomes the skin. */
@RunWith(RobolectricTestRunner.class)
public class SkinColorSettingActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.centerUserBaseUrl = "http://" + backend.getAddress() + "/c";
        File file = new File(data.getRoot(), "c/inst/Skin/Colors.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"colors\":[{\"title\":\"Sky\",\"themeColor\":\"#2E81FF\"},"
                + "{\"title\":\"Forest\",\"themeColor\":\"#2EA84F\"}]}").getBytes(StandardCharsets.UTF_8));
        AppContext.AppFlags.skin.themeColor = "#2E81FF";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aSavedColourBecomesTheSkin() throws Exception {
        SkinColorSettingActivity activity = Robolectric.buildActivity(SkinColorSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.skin_color_list);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && (list.getAdapter().getItemCount() < 2 || list.getChildCount() < 2)) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
        }

        list.getChildAt(1).performClick();
        byText(activity.getWindow().getDecorView(), activity.getString(R.string.button_b_cun)).performClick();

        assertEquals("#2EA84F", AppContext.AppFlags.skin.themeColor);
        assertEquals("Forest", AppContext.AppFlags.skin.title);
        assertTrue(activity.isFinishing());
    }

    private static android.view.View byText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = byText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
