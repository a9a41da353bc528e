package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The microphone switch popup that the teacher views open and show again. */
@RunWith(RobolectricTestRunner.class)
public class MicSwitchPopupWindowTest {

    @After
    public void forgetPopup() {
        MicSwitchPopupWindow.mMicSwitchPopupWindow = null;
    }

    @Test
    public void aSecondShowSetsTheSwitchToTheNewState() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        List<Boolean> toggles = new ArrayList<>();

        MicSwitchPopupWindow.showSwitchO2OPopupWindow(activity, false, anchor, null, toggles::add);
        MicSwitchPopupWindow.mMicSwitchPopupWindow.dismiss();
        MicSwitchPopupWindow.showSwitchO2OPopupWindow(activity, true, anchor, null, toggles::add);

        SwitchButton micSwitch = MicSwitchPopupWindow.mMicSwitchPopupWindow.getView().findViewById(AppResources.id.live_switch_btn_mic);
        assertTrue(micSwitch.isChecked());
        assertEquals(new ArrayList<Boolean>(), toggles);
    }
}
