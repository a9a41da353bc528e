package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** The attachment picker: shows the pictures it is given (no videos) and hands the tapped ones back. */
@RunWith(RobolectricTestRunner.class)
public class SelectAttachActivityTest {

    private Activity host;
    private ActivityLauncher launcher;
    private List<SAgcAttach> picked;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher = new ActivityLauncher(host);
    }

    @Test
    public void tappedPicturesComeBackOnDone() {
        SelectAttachActivity picker = open(attach("a", eFileType.PagePhoto), attach("v", eFileType.PageVideo), attach("b", eFileType.PagePhoto));
        GridView grid = grid(picker);
        // The video is not offered.
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        List<SAgcAttach> result = done(picker);

        assertEquals(1, result.size());
        assertEquals("b", result.get(0).contentId);
    }

    @Test
    public void aSecondTapUnselects() {
        SelectAttachActivity picker = open(attach("a", eFileType.PagePhoto), attach("b", eFileType.PagePhoto));
        GridView grid = grid(picker);

        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        List<SAgcAttach> result = done(picker);

        assertEquals(1, result.size());
        assertEquals("b", result.get(0).contentId);
    }

    @Test
    public void withoutMultiSelectTheLastTapIsTheOnePicked() {
        SelectAttachActivity picker = open(false, attach("a", eFileType.PagePhoto), attach("b", eFileType.PagePhoto));
        GridView grid = grid(picker);

        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        List<SAgcAttach> result = done(picker);

        assertEquals(1, result.size());
        assertEquals("b", result.get(0).contentId);
    }

    private SelectAttachActivity open(SAgcAttach... attachs) {
        return open(true, attachs);
    }

    private SelectAttachActivity open(boolean multiSelect, SAgcAttach... attachs) {
        SelectAttachActivity.startForResult(launcher, multiSelect, Arrays.asList(attachs), list -> picked = list);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        SelectAttachActivity picker = Robolectric.buildActivity(SelectAttachActivity.class, started.intent).setup().get();
        picker.getIntent().putExtra("requestCode", started.requestCode);
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private List<SAgcAttach> done(SelectAttachActivity picker) {
        View button = findByText(picker.getWindow().getDecorView(), picker.getString(R.string.button_w_cheng));
        assertNotNull(button);
        button.performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        launcher.handleResult(picker.getIntent().getIntExtra("requestCode", 0), shadow.getResultCode(), shadow.getResultIntent());
        return picked;
    }

    private static GridView grid(Activity activity) {
        return ((PullToRefreshGridView) activity.findViewById(R.id.gridview_fbr)).getRefreshableView();
    }

    private static SAgcAttach attach(String contentId, eFileType type) {
        SAgcAttach attach = new SAgcAttach();
        attach.contentId = contentId;
        attach.contentUrl = "/tmp/" + contentId + ".png";
        attach.fileType = type;
        return attach;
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
