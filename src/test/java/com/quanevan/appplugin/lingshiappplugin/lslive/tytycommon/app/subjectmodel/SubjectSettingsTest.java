package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.activity.SelectBookPluginActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The plugin's global set-up reads the subject's settings file (/assets/subjectmode/english.properties
 * for a first start), so the book picker that Dart opens finds a subject config.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectSettingsTest {

    @Test
    public void setUpLeavesTheSubjectConfigAndTheBookPickerOpens() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                replies.add(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add("error " + code);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        };
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null, result);
        ShadowLooper.idleMainLooper();
        assertEquals(0, replies.get(0));
        assertEquals(eSubjectType.english, Global.subjectConfig.subjectModel);
        assertTrue("read from english.properties", Global.subjectConfig.hasEnglish);

        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native")
                .invokeMethod("ShowNativeWindowV2", Collections.singletonMap("jsonStr",
                        "{\"routeKey\":\"/native/SelectBookPage\",\"arguJson\":\"{\\\"isAddClassBook\\\":true}\"}"), result);
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectBookPluginActivity.class.getName(), page.getComponent().getClassName());
        Activity plugin = Robolectric.buildActivity(SelectBookPluginActivity.class, page).setup().get();
        Intent picker = shadowOf(plugin).getNextStartedActivity();
        assertEquals(SelectBookActivity_H.class.getName(), picker.getComponent().getClassName());

        // the teacher backs out of the picker: the page answers Dart and lets go of the picker's state
        shadowOf(plugin).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(plugin.isFinishing());
    }
}
