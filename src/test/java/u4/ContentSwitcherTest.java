package u4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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

import refresh.Refreshable;
import subview.ListItem;

@RunWith(RobolectricTestRunner.class)
public class ContentSwitcherTest {

    static class Page extends ListItem implements Refreshable {
        int refreshes;
        Runnable onRefresh;

        Page(Activity activity) {
            super(activity);
        }

        @Override
        protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
            return new TextView(activity);
        }

        @Override
        public void refresh() {
            refreshes++;
            if (onRefresh != null) onRefresh.run();
        }
    }

    @Test
    public void theLastPushedPageShowsAndPoppingItShowsTheOneBelow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentSwitcher switcher = new ContentSwitcher(activity);
        Page list = new Page(activity);
        Page detail = new Page(activity);
        switcher.setContent(list);
        switcher.attachTo(new FrameLayout(activity));
        switcher.push(detail);
        assertEquals(2, switcher.size());
        assertFalse(list.isShowing());
        assertTrue(detail.isShowing());

        switcher.pop();
        assertEquals(1, switcher.size());
        assertTrue(list.isShowing());
        assertFalse(detail.isValid());
        switcher.pop();
        assertSame(list, switcher.top());
    }

    @Test
    public void refreshReachesTheShownPageOnceEvenWhenItAsksBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentSwitcher switcher = new ContentSwitcher(activity);
        Page page = new Page(activity);
        page.onRefresh = switcher::reload;
        switcher.addSection(page);
        switcher.refresh();
        assertEquals(1, page.refreshes);
    }
}
