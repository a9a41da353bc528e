package com.quanevan.tyty.inst.ui.homework.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.BgmJsonModel;
import com.quanevan.service.user.model.BgmModel;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectBgmDialogTest {

    @After
    public void tearDown() {
        AppConfig.flags.bgmJson = null;
        AppConfig.flags.selectedBgm = null;
    }

    /** The recorder's picker: the first song starts picked, a tap picks another, OK publishes it. */
    @Test
    public void aTappedSongIsPickedAndPublishedOnOk() {
        BgmJsonModel songs = new BgmJsonModel();
        songs.songList = Arrays.asList(new BgmModel("", "Song one"), new BgmModel("", "Song two"));
        AppConfig.flags.bgmJson = songs;
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        List<Boolean> changed = new ArrayList<>();

        SelectBgmDialog dialog = new SelectBgmDialog(activity);
        dialog.setOnBgmSelectListener((bgm, isChanged) -> {
            picked.add(bgm.getSongName());
            changed.add(isChanged);
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) dialog.findView(R.id.select_bgm_recycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 1200);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(dialog, "OK");

        assertEquals(Arrays.asList("Song two"), picked);
        assertEquals(Arrays.asList(true), changed);
        assertEquals("Song two", AppConfig.flags.selectedBgm.getSongName());
        // The dialog's rows are copies: the shared song list keeps no picked mark.
        assertFalse(songs.songList.get(1).isSelect());
        assertFalse(dialog.isShowing());
    }

    /** A song without a URL, picked as it opens, is published on OK like any other. */
    @Test
    public void aSongWithoutAUrlIsPublishedOnOk() {
        BgmJsonModel songs = new BgmJsonModel();
        songs.songList = Arrays.asList(new BgmModel(null, "No music"), new BgmModel("", "Song two"));
        AppConfig.flags.bgmJson = songs;
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> picked = new ArrayList<>();

        SelectBgmDialog dialog = new SelectBgmDialog(activity);
        dialog.setOnBgmSelectListener((bgm, isChanged) -> picked.add(bgm.getSongName()));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(dialog, "OK");

        assertEquals(Arrays.asList("No music"), picked);
        assertEquals("No music", AppConfig.flags.selectedBgm.getSongName());
        assertFalse(dialog.isShowing());
    }

    private static void clickText(SelectBgmDialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view instanceof TextView && view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
