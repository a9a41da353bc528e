package com.quanevan.tyty.inst.ui.homework.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Picking a source in the media dialog reports its mode once the permissions are there. */
@RunWith(RobolectricTestRunner.class)
public class SelectMediaDialogTest {

    private Application app;
    private BaseActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void anAlbumPickReportsThePhotoModeAndCloses() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Integer> modes = new ArrayList<>();
        SelectMediaDialog dialog = show(modes);

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.select_media_image_container).getVisibility());
        dialog.findViewById(R.id.select_media_photo_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(SelectMediaDialog.eSelectMediaMode.photo.ordinal()), modes);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void screenRecordingAndLocalAudioReportTheirOwnModes() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<Integer> modes = new ArrayList<>();
        SelectMediaDialog dialog = show(modes);

        dialog.findViewById(R.id.jietisilu_media_video_btn).performClick();
        dialog.findViewById(R.id.select_local_audio_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(SelectMediaDialog.eSelectMediaMode.luzhi_video.ordinal(),
                SelectMediaDialog.eSelectMediaMode.local_audio.ordinal()), modes);
    }

    @Test
    public void withoutThePermissionsNothingIsReported() {
        List<Integer> modes = new ArrayList<>();
        SelectMediaDialog dialog = show(modes);

        dialog.findViewById(R.id.select_media_photo_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(modes.isEmpty());
        assertTrue(dialog.isShowing());
    }

    private SelectMediaDialog show(List<Integer> modes) {
        SelectMediaDialog dialog = new SelectMediaDialog(activity, SelectMediaDialog.noOptions());
        dialog.setModeListener(modes::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
