package com.quanevan.tyty.inst.ui.common.buttonList;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The row of buttons shows each button's text, draws a button that isn't explicitly disabled at
 * full opacity, and reports the id of the button tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonListRecyclerViewTest {

    @Test
    public void showsTheButtonsAndReportsTheTappedId() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ButtonListRecyclerView buttons = new ButtonListRecyclerView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(buttons, new FrameLayout.LayoutParams(1000, 200));
        activity.setContentView(root);

        List<String> clicked = new ArrayList<>();
        buttons.setDataCLick(Arrays.asList(
                new AccountService("save", "Save", true, Color.WHITE, Color.BLUE, 8),
                new AccountService("delete", "Delete", null, Color.WHITE, Color.RED, 8)), id -> {
            clicked.add(id);
            return kotlin.Unit.INSTANCE;
        });
        for (int i = 0; i < 500 && buttons.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        RecyclerView list = (RecyclerView) buttons.getChildAt(0);
        View save = row(buttons, list, 0);
        View delete = row(buttons, list, 1);
        assertEquals("Save", ((TextView) save.findViewById(R.id.button)).getText().toString());
        assertEquals(1f, save.findViewById(R.id.button).getAlpha(), 0f);
        assertEquals(1f, delete.findViewById(R.id.button).getAlpha(), 0f);

        delete.performClick();
        assertEquals(Arrays.asList("delete"), clicked);
    }

    private static View row(ButtonListRecyclerView buttons, RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = buttons.getAdapter().createViewHolder(list, buttons.getAdapter().getItemViewType(position));
        buttons.getAdapter().bindViewHolder((com.quanevan.common.UI.adapter.RecyclerVH) holder, position);
        return holder.itemView;
    }
}
