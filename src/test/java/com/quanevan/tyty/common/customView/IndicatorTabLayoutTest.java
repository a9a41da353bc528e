package com.quanevan.tyty.common.customView;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndicatorTabLayoutTest {

    /** Tabs set up before the layout is shown: the selected first tab shows its title in bold. */
    @Test
    public void tabSelectedBeforeAttachShowsBoldTitle() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        IndicatorTabLayout tabLayout = new IndicatorTabLayout(new ContextThemeWrapper(activity,
                com.google.android.material.R.style.Theme_MaterialComponents_Light), null);
        tabLayout.addTab(tabLayout.newTab().setText("Institution"));
        tabLayout.addTab(tabLayout.newTab().setText("Class"));
        activity.setContentView(tabLayout);

        controller.start().resume().visible();

        TextView title = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_title);
        assertTrue(title.getTypeface() != null && title.getTypeface().getStyle() == Typeface.BOLD);
    }
}
