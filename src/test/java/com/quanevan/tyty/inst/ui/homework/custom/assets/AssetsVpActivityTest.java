package com.quanevan.tyty.inst.ui.homework.custom.assets;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The picture pager opens on the tapped picture with its "n/total" count, and saving a picture
 * that was never loaded tells the user the save failed.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsVpActivityTest {

    @Test
    public void opensOnTheTappedPictureAndRefusesToSaveAnUnloadedOne() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsVpActivity.class)
                .putExtra("list", new ArrayList<>(Arrays.asList("file:///none/a.png", "file:///none/b.png", "file:///none/c.png")))
                .putExtra("position", 2);
        AssetsVpActivity activity = Robolectric.buildActivity(AssetsVpActivity.class, intent).setup().get();

        assertEquals("3/3", ((TextView) activity.findViewById(R.id.tvIndex)).getText().toString());

        find(activity.getWindow().getDecorView(), activity.getString(R.string.button_save_to_phone)).performClick();
        assertEquals(activity.getString(R.string.save_album_failed),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast)).getText().toString());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
