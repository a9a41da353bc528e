package com.quanevan.tyty.inst.ui.common.tools.solvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import com.quanevan.tyty.inst.ui.homework.custom.agc.iVideoRecordParam;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The explanation-video recorder: recording needs the microphone (without it a dialog says so and
 * nothing records); with it the record button starts the recording and the status says so.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingVideoActivityTest {

    private Application app;

    /** Records over two pictures, as the work editor asks for. */
    static class TwoPictures implements iVideoRecordParam {
        @Override
        public delegate.ButtonContainer createDelegate(RecordingVideoActivity activity) {
            return new UrlsDelegate(activity, activity.contentPage, Arrays.asList("/nowhere/a.png", "/nowhere/b.png"), null);
        }
    }

    private RecordingVideoActivity start() {
        Intent intent = new Intent(app, RecordingVideoActivity.class);
        intent.putExtra("kParamDelegate", new TwoPictures());
        return Robolectric.buildActivity(RecordingVideoActivity.class, intent).setup().get();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
    }

    @Test
    public void recordStartsOnlyWithTheMicrophone() {
        RecordingVideoActivity activity = start();
        TextView status = activity.findViewById(R.id.status_video_recording);
        assertEquals(app.getString(R.string.description_record_tip), status.getText().toString());

        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.video_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.description_record_tip), status.getText().toString());

        dialog.dismiss();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.video_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.description_recording_tip), status.getText().toString());
        assertTrue(activity.findViewById(R.id.finish_recording).isClickable());
    }

    @Test
    public void pagesTurnAndTheWhiteboardOpensOverThem() {
        RecordingVideoActivity activity = start();
        TextView pages = activity.contentPage.pageIndicator;
        assertEquals("1/2", pages.getText().toString());
        activity.contentPage.nextButton.performClick();
        assertEquals("2/2", pages.getText().toString());
        View whiteboard = activity.findViewById(R.id.video_record_whiteboard);
        assertEquals(View.GONE, whiteboard.getVisibility());
        activity.findViewById(R.id.open_whiteboard).performClick();
        assertEquals(View.VISIBLE, whiteboard.getVisibility());
        activity.findViewById(R.id.open_whiteboard).performClick();
        assertEquals(View.GONE, whiteboard.getVisibility());
    }
}
