package com.quanevan.tyty.common.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.UI.TabFragment;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import buttons.ButtonGroup;
import subview.ListItem;

@RunWith(RobolectricTestRunner.class)
public class SplitActivityTest {

    @Before
    public void startApp() {
        // What the app's start-up does before its first screen.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    static class Page extends ListItem {
        final String text;

        Page(Activity activity, String text) {
            super(activity);
            this.text = text;
        }

        @Override
        protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
            TextView view = new TextView(container.getContext());
            view.setText(text);
            return view;
        }
    }

    /** Two tabs in the left column, as the app's split screens build them. */
    public static class TabsActivity extends SubviewSplitActivity {
        Page first, second;
        TextView firstButton, secondButton;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            firstButton = new TextView(this);
            secondButton = new TextView(this);
            leftLayout.addView(firstButton);
            leftLayout.addView(secondButton);
            first = new Page(this, "first");
            second = new Page(this, "second");
            setTextButtonWithLabel(new ButtonGroup(firstButton, firstButton, null), "First", first, "first");
            setTextButtonWithLabel(new ButtonGroup(secondButton, secondButton, null), "Second", second, "second");
            selectTab(0);
        }
    }

    @Test
    public void tabClickSwitchesTheClientPane() {
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        assertEquals("First", activity.firstButton.getText().toString());
        assertSame(activity.clientLayout, activity.first.getView().getParent());
        assertTrue(activity.first.isShowing());
        assertFalse(activity.second.isValid());

        activity.secondButton.performClick();

        assertSame(activity.clientLayout, activity.second.getView().getParent());
        assertTrue(activity.second.isShowing());
        assertFalse(activity.first.isShowing());
        assertTrue(activity.secondButton.isSelected());
        assertFalse(activity.firstButton.isSelected());

        // A name selects its tab; an unknown name falls back to the first.
        activity.selectTabByName("nothing");
        assertTrue(activity.first.isShowing());
    }

    public static class Tab extends TabFragment {
        boolean visible;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }
    }

    public static class FragmentTabsActivity extends FragmentSplitActivity {
        Tab first = new Tab(), second = new Tab();
        TextView firstButton, secondButton;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            firstButton = new TextView(this);
            secondButton = new TextView(this);
            bindDefaultTabButton(new ButtonGroup(firstButton, firstButton, null), "First", first);
            bindDefaultTabButton(new ButtonGroup(secondButton, secondButton, null), "Second", second);
        }
    }

    @Test
    public void fragmentTabClickShowsItsFragment() {
        FragmentTabsActivity activity = Robolectric.buildActivity(FragmentTabsActivity.class).setup().get();
        activity.firstButton.performClick();
        assertTrue(activity.first.isAdded() && activity.first.visible);

        activity.secondButton.performClick();

        assertTrue(activity.second.isAdded() && activity.second.visible);
        assertFalse(activity.first.visible);
        assertTrue(activity.first.isHidden());
        assertSame(activity.clientLayout, activity.second.getView().getParent());

        // While switching is off, a click still shows its tab, but the switch listener isn't told.
        int[] heard = {0};
        activity.setSwitchListener(v -> heard[0]++);
        activity.setSwitchEnabled(false);
        activity.firstButton.performClick();
        assertTrue(activity.first.visible);
        assertEquals(0, heard[0]);
        activity.setSwitchEnabled(true);
        activity.secondButton.performClick();
        assertEquals(1, heard[0]);
    }
}
