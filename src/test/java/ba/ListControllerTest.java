package ba;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListControllerTest {

    /** Records each request; the test answers them. */
    static class Pages implements ListDataSource<String>, PagedDataSource<String> {
        final List<Integer> starts = new ArrayList<>();
        final List<Integer> counts = new ArrayList<>();
        final List<DataCallback<String>> callbacks = new ArrayList<>();

        @Override
        public void loadData(int start, int count, DataCallback<String> callback) {
            starts.add(start);
            counts.add(count);
            callbacks.add(callback);
        }

        void answer(int request, int size) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < size; i++) items.add("item " + (starts.get(request) + i));
            callbacks.get(request).onLoaded(items, null);
        }

        @Override
        public View createCellView(ViewGroup parent) {
            return new TextView(parent.getContext());
        }

        @Override
        public void bindCell(int position, View cellView, String item) {
            ((TextView) cellView).setText(item);
        }

        @Override
        public void setCellVisible(View cellView, boolean visible) {
        }

        @Override
        public Class<?> getCellClass() {
            return TextView.class;
        }
    }

    private static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    @Test
    public void theNextPageIsAskedForAtTheEndOfTheListUntilAPageBringsNothing() {
        Pages pages = new Pages();
        PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        ListController<String, ListView> controller = new ListController<>(RuntimeEnvironment.getApplication(), pages, view, 20);
        controller.refresh();
        assertEquals(Collections.singletonList(0), pages.starts);

        pages.answer(0, 20);
        layOut(view.getRefreshableView());
        assertEquals(20, controller.getCount());
        assertEquals(2, pages.starts.size());
        assertEquals(20, (int) pages.starts.get(1));

        pages.answer(1, 0);
        layOut(view.getRefreshableView());
        assertEquals(20, controller.getCount());
        assertEquals("no page after an empty one", 2, pages.starts.size());
    }

    @Test
    public void aListNothingAskedToLoadAsksForItsFirstPageWhenShownAndOnlyOnce() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Pages pages = new Pages();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        new ListController<>(activity, pages, view, 20).init();
        assertEquals(0, pages.starts.size());
        activity.setContentView(view);
        assertEquals(Collections.singletonList(0), pages.starts);

        Pages refreshed = new Pages();
        PullToRefreshListView other = new PullToRefreshListView(activity);
        new ListController<>(activity, refreshed, other, 20).refresh();
        refreshed.answer(0, 0);
        activity.setContentView(other);
        assertEquals(1, refreshed.starts.size());
    }

    @Test
    public void aPageAskedForBeforeARefreshIsDroppedAndAFailureKeepsTheItems() {
        Pages pages = new Pages();
        PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        ListController<String, ListView> controller = new ListController<>(RuntimeEnvironment.getApplication(), pages, view, 20);
        controller.refresh();
        controller.refresh();
        pages.answer(0, 3);
        assertEquals(0, controller.getCount());
        pages.answer(1, 2);
        assertEquals("item 1", controller.getItem(1));

        controller.refreshWithoutClean();
        pages.callbacks.get(2).onLoaded(null, new com.quanevan.tyty.common.model.ResponseException(new Exception("down")));
        assertEquals(2, controller.getCount());
    }

    @Test
    public void anUnpagedListIsLoadedInOneRequest() {
        Pages pages = new Pages();
        PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        ListController<String, ListView> controller = new ListController<>(RuntimeEnvironment.getApplication(), pages, pages, view, -1);
        controller.refresh();
        assertEquals(1000, (int) pages.counts.get(0));
        pages.answer(0, 3);
        layOut(view.getRefreshableView());
        assertEquals(3, controller.getCount());
        assertEquals(1, pages.starts.size());
    }
}
