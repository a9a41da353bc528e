package com.quanevan.tyty.inst.customView.MedialSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.tools.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** A screen asks for pictures; the image picker opens with the options and its picks come back. */
@RunWith(RobolectricTestRunner.class)
public class MediaSelectorTest {

    private static Intent pickerResult(String json) {
        MediaSelectBaseActivity.SelectionResult result = new Gson().fromJson(json, MediaSelectBaseActivity.SelectionResult.class);
        return IntentHelper.putObject(new Intent(), result);
    }

    @Test
    public void aPickedPictureReachesTheCaller() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> picked = new ArrayList<>();

        MediaSelector.getInstance().setAspectRatios(MediaSelector.getAspectRatios()).start(activity, picked::add);

        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(1, request.getIntExtra(".MaxFileNum", 0));
        assertTrue(request.getBooleanExtra("canCrop", false));
        assertEquals(3, request.getParcelableArrayListExtra(".Aspcets").size());

        shadow.receiveResult(request, Activity.RESULT_OK, pickerResult("{\"paths\":[\"/sdcard/a.jpg\"]}"));

        assertEquals(List.of("/sdcard/a.jpg"), picked);
    }

    @Test
    public void aMultiplePickIsNotCroppedAndACancelledOneCallsNothing() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<List<String>> picked = new ArrayList<>();

        MediaSelector.getInstance().enableCrop().setMaxCount(3).pickMultiple(activity, picked::add);

        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(3, request.getIntExtra(".MaxFileNum", 0));
        assertFalse(request.getBooleanExtra("canCrop", true));

        shadow.receiveResult(request, Activity.RESULT_CANCELED, null);

        assertTrue(picked.isEmpty());
    }

    @Test
    public void aMultiplePickWithoutACountTakesTheDefaultNine() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        MediaSelector.getInstance().pickMultiple(activity, paths -> { });

        assertEquals(9, shadowOf(activity).peekNextStartedActivityForResult().intent.getIntExtra(".MaxFileNum", 0));
    }
}
