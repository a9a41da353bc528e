package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivityTest;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinLoader;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader.SkinManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;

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

@RunWith(RobolectricTestRunner.class)
public class SkinApplyTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void theme(String themeColor) throws Exception {
        File values = new File(folder.getRoot(), "values");
        values.mkdirs();
        Files.write(new File(values, "colors.json").toPath(),
                ("{\"colors\":{\"ls_color_theme\":\"" + themeColor + "\"}}").getBytes(StandardCharsets.UTF_8));
        LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(), folder.getRoot().getPath(), null, null);
    }

    @Test
    public void aCustomColourNameNoSkinKnowsFallsBackToTheResourceColour() {
        Application app = RuntimeEnvironment.getApplication();
        CommonGlobal.sInst.initGlobal(app, new Handler(Looper.getMainLooper()));
        new SkinLoader(app).init();
        SkinManager skin = SkinManager.getInstance();
        assertEquals(skin.getColorStateList(R.color.ls_color_theme, null).getDefaultColor(),
                skin.getColorStateList(R.color.ls_color_theme, "no_such_colour").getDefaultColor());
    }

    @Test
    public void aRegisteredTextColorFollowsTheThemeWhileTheScreenIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonGlobal.sInst.initGlobal(app, new Handler(Looper.getMainLooper()));
        new SkinLoader(app).init();
        theme("#FF112233");
        BaseActivityTest.GreetingActivity activity = Robolectric.buildActivity(BaseActivityTest.GreetingActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.text_toast);

        activity.setThemeTextColor(text, R.color.ls_color_theme);
        assertEquals(0xFF112233, text.getCurrentTextColor());

        theme("#FF445566");
        SkinManager.getInstance().notifySkinUpdate();
        assertEquals(0xFF445566, text.getCurrentTextColor());
    }
}
