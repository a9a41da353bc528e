package com.quanevan.tyty.inst.customView.MedialSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.customView.MedialSelector.param.AlbumPreviewParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The album preview opens on the tapped picture showing its place in the selection, a tap on the
 * index takes it out of the selection (the confirm button then turns off), and confirming hands
 * the selection back with the re-selected picture's compressed copy.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewActivityTest {

    @Test
    public void togglesThePictureAndHandsTheSelectionBack() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        CacheStore.getInstance().put("KEY_ALL_PICS", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")));
        CacheStore.getInstance().put("KEY_SELECTED_PICS", new ArrayList<>(Arrays.asList("/b.jpg")));
        Intent intent = IntentHelper.putParam(new Intent(RuntimeEnvironment.getApplication(), AlbumPreviewActivity.class),
                new AlbumPreviewParam(null, null, 1, 9, 0, 0, "Album"));
        AlbumPreviewActivity activity = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();

        View index = activity.findViewById(R.id.iv_index);
        TextView sure = activity.findViewById(R.id.tv_sure);
        assertEquals(View.VISIBLE, index.getVisibility());
        assertEquals(activity.getString(R.string.button_w_cheng) + "(1)", sure.getText().toString());

        activity.findViewById(R.id.cl_index).performClick();
        assertFalse(sure.isEnabled());
        activity.findViewById(R.id.cl_index).performClick();
        assertTrue(sure.isEnabled());

        sure.performClick();
        // the selected pictures are compressed off the main thread before the result is set
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("KET_CLICK_SURE", false));
        // The picture selected here comes back as its compressed copy.
        ArrayList<String> result = shadow.getResultIntent().getStringArrayListExtra("KET_SELECTED_PIC_RESULT");
        assertEquals(1, result.size());
        assertTrue(result.get(0), result.get(0).matches(".*compress/[0-9a-f]+_b\\.jpg"));
        // The compressor writes to a folder relative to the working directory.
        new File(result.get(0)).delete();
    }

    @Test
    public void aRecreatedPreviewStillShowsThePictures() {
        AppContext.init(RuntimeEnvironment.getApplication());
        CacheStore.getInstance().put("KEY_ALL_PICS", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg")));
        CacheStore.getInstance().put("KEY_SELECTED_PICS", new ArrayList<>(Arrays.asList("/b.jpg")));
        Intent intent = IntentHelper.putParam(new Intent(RuntimeEnvironment.getApplication(), AlbumPreviewActivity.class),
                new AlbumPreviewParam(null, null, 1, 9, 0, 0, "Album"));

        AlbumPreviewActivity activity = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().recreate().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_index).getVisibility());
        assertEquals(activity.getString(R.string.button_w_cheng) + "(1)", ((TextView) activity.findViewById(R.id.tv_sure)).getText().toString());
    }
}
