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

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.apppages.model.PictureBgResponse;
import com.quanevan.service.apppages.model.PictureFrameResponse;
import com.quanevan.service.apppages.model.ePictureContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import frame.PictureFrameInfo;

/** The portrait picture frame screen: the frame picked in its list is the one handed back on save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class PictureFrameActivity_VTest {

    private PictureFrameInfo result;

    @Test
    public void savingReturnsThePickedFrame() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.profile = new MyProfile(RuntimeEnvironment.getApplication());
        AppContext.session.profile.token = "tok";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher launcher = new ActivityLauncher(host);
        ArrayList<PictureFrameResponse.PictureFrameBean> frames = new ArrayList<>();
        for (String id : new String[]{"none", "wood", "oak"}) {
            PictureFrameResponse.PictureFrameBean frame = new PictureFrameResponse.PictureFrameBean();
            frame.id = id;
            frames.add(frame);
        }
        ArrayList<PictureBgResponse.PictureBgBean> backgrounds = new ArrayList<>();
        for (String id : new String[]{"plain", "sky"}) {
            PictureBgResponse.PictureBgBean background = new PictureBgResponse.PictureBgBean();
            background.id = id;
            background.srcOssUrl = "";
            backgrounds.add(background);
        }
        PictureFrameActivity_V.Companion.start(launcher, picture(), null, null, true, new ArrayList<>(), frames, backgrounds,
                (resultCode, info) -> result = resultCode == Activity.RESULT_OK ? info : null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        PictureFrameActivity_V<?, ?> screen = Robolectric.buildActivity(PictureFrameActivity_V.class, started.intent).setup().get();
        for (int i = 0; i < 500 && screen.findViewById(R.id.layout_photo).getWidth() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        RecyclerView list = screen.findViewById(R.id.bg_recycler);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(3, adapter.getData().size());
        adapter.getOnItemClickListener().onItemClick(adapter, list, 2);
        View save = findByText(screen.getWindow().getDecorView(), screen.getString(R.string.button_b_cun));
        assertNotNull(save);
        save.performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        launcher.handleResult(started.requestCode, shadow.getResultCode(), shadow.getResultIntent());

        assertNotNull(result);
        assertEquals(ePictureContentType.PictureFrame, result.pluggableUnits.get(0).contentType);
        assertEquals("oak", result.pluggableUnits.get(0).contentId);
    }

    @Test
    public void opensWithOnlyTheNoBackgroundEntry() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.profile = new MyProfile(RuntimeEnvironment.getApplication());
        AppContext.session.profile.token = "tok";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher launcher = new ActivityLauncher(host);
        ArrayList<PictureFrameResponse.PictureFrameBean> frames = new ArrayList<>();
        for (String id : new String[]{"none", "wood"}) {
            PictureFrameResponse.PictureFrameBean frame = new PictureFrameResponse.PictureFrameBean();
            frame.id = id;
            frames.add(frame);
        }
        ArrayList<PictureBgResponse.PictureBgBean> backgrounds = new ArrayList<>();
        PictureBgResponse.PictureBgBean plain = new PictureBgResponse.PictureBgBean();
        plain.id = "plain";
        plain.srcOssUrl = "";
        backgrounds.add(plain);
        PictureFrameActivity_V.Companion.start(launcher, picture(), null, null, true, new ArrayList<>(), frames, backgrounds,
                (resultCode, info) -> result = resultCode == Activity.RESULT_OK ? info : null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        PictureFrameActivity_V<?, ?> screen = Robolectric.buildActivity(PictureFrameActivity_V.class, started.intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.bg_recycler);
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    private static String picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture_v.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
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
