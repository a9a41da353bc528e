package subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemListViewTest {

    static class Page extends ListItem {
        Page(Activity activity) {
            super(activity);
        }

        @Override
        protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
            return new TextView(activity);
        }
    }

    @Test
    public void selectingATabShowsItsPageAndTellsTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemListView tabs = new ItemListView(new FrameLayout(activity));
        Page first = new Page(activity);
        Page second = new Page(activity);
        TextView firstButton = new TextView(activity);
        TextView secondButton = new TextView(activity);
        tabs.addLabeledButton(firstButton, null, ItemListView.NO_BACKGROUND, ItemListView.NO_BACKGROUND, first, "First", null);
        tabs.addSubview(secondButton, ItemListView.NO_BACKGROUND, ItemListView.NO_BACKGROUND, second);
        List<String> events = new ArrayList<>();
        tabs.setOnTabChangeListener((title, item) -> events.add("selected " + title));
        tabs.setItemActionListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View view, ListItem item) {
                events.add("click " + (item == first ? "first" : "second"));
            }

            @Override
            public void onHide(View view, ListItem item) {
                events.add("hide " + (item == first ? "first" : "second"));
            }
        });

        tabs.showPage(0);
        assertTrue(first.isShowing());
        assertEquals(0, tabs.getSelectedIndex());
        secondButton.performClick();
        assertFalse(first.isShowing());
        assertEquals(second, tabs.getSelectedItem());
        assertEquals(List.of("click first", "selected First", "hide second", "hide first", "click second", "selected null"), events);
    }
}
