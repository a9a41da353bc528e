package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.apppages.model.PictureBgResponse;
import com.quanevan.service.apppages.model.PictureFrameResponse;
import com.quanevan.service.apppages.model.ePictureContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;

import frame.PictureFrameInfo;

/** The picture frame screen: saving hands back the frame chosen, with the picture in its frame. */
@RunWith(RobolectricTestRunner.class)
public class PictureFrameActivityTest {

    private Activity host;
    private ActivityLauncher launcher;
    private PictureFrameInfo result;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.profile = new MyProfile(RuntimeEnvironment.getApplication());
        AppContext.session.profile.token = "tok";
        host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher = new ActivityLauncher(host);
    }

    @Test
    public void savingReturnsTheFirstFrameByDefault() throws Exception {
        ArrayList<PictureFrameResponse.PictureFrameBean> frames = new ArrayList<>();
        frames.add(frame("none"));
        frames.add(frame("wood"));
        ArrayList<PictureBgResponse.PictureBgBean> backgrounds = new ArrayList<>();
        backgrounds.add(background("plain"));
        backgrounds.add(background("sky"));
        PictureFrameActivity.Companion.start(launcher, picture(), null, null, true, new ArrayList<>(), frames, backgrounds,
                (resultCode, info) -> result = resultCode == Activity.RESULT_OK ? info : null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        PictureFrameActivity<?, ?> screen = Robolectric.buildActivity(PictureFrameActivity.class, started.intent).setup().get();
        for (int i = 0; i < 500 && screen.findViewById(R.id.layout_photo).getWidth() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        View save = findByText(screen.getWindow().getDecorView(), screen.getString(R.string.button_b_cun));
        assertNotNull(save);
        save.performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        launcher.handleResult(started.requestCode, shadow.getResultCode(), shadow.getResultIntent());

        assertNotNull(result);
        assertEquals(ePictureContentType.PictureFrame, result.pluggableUnits.get(0).contentType);
        assertEquals("wood", result.pluggableUnits.get(0).contentId);
        assertNotNull(result.mixUrl);
    }

    private static String picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static PictureFrameResponse.PictureFrameBean frame(String id) {
        PictureFrameResponse.PictureFrameBean bean = new PictureFrameResponse.PictureFrameBean();
        bean.id = id;
        return bean;
    }

    private static PictureBgResponse.PictureBgBean background(String id) {
        PictureBgResponse.PictureBgBean bean = new PictureBgResponse.PictureBgBean();
        bean.id = id;
        bean.srcOssUrl = "";
        return bean;
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
