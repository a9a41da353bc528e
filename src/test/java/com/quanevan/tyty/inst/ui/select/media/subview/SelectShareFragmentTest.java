package com.quanevan.tyty.inst.ui.select.media.subview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selection.ShareSelectListener;
import upload.FinishCallback;

/** The share picker's grid shows the shares its loader gives; a tapped share goes to the select listener. */
@RunWith(RobolectricTestRunner.class)
public class SelectShareFragmentTest {

    @Test
    public void aTappedShareIsChosen() {
        AppContext.init(RuntimeEnvironment.getApplication());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<SShare> chosen = new ArrayList<>();
        SelectShareFragment fragment = new SelectShareFragment();
        fragment.setDataLoader((start, count, callback) -> callback.onLoaded(start == 0 ? Arrays.asList(share("s1", "Story one"), share("s2", "Story two")) : new ArrayList<>(), null));
        fragment.setSelectListener(new ShareSelectListener() {
            @Override
            public boolean isMultiSelect() {
                return false;
            }

            @Override
            public com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType getShowSelectType() {
                return null;
            }

            @Override
            public boolean onShareChosen(SShare share, FinishCallback callback) {
                chosen.add(share);
                return true;
            }

            @Override
            public boolean onShareSelected(SShare share, FinishCallback callback) {
                return false;
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, fragment.gridView.getAdapter().getCount());
        View cell = fragment.gridView.getAdapter().getView(1, null, fragment.gridView);
        assertEquals("Story two", ((TextView) cell.findViewById(R.id.share_title)).getText().toString());
        fragment.gridView.performItemClick(cell, 1, 1);
        assertEquals("s2", chosen.get(0).shareId);
    }

    private static SShare share(String id, String title) {
        SShare share = new SShare();
        share.shareId = id;
        share.title = title;
        return share;
    }
}
