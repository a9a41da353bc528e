package paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageLoaderTest {

    @Test
    public void aLoadedPageMovesTheWindowAndAPullStartsAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        activity.setContentView(layout);
        List<String> rows = new ArrayList<>(List.of("old row"));
        List<String> asked = new ArrayList<>();
        PageLoader<String> loader = new PageLoader<>(layout, rows, true, true, 19, new PageLoader.PageLoaderCallback() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                asked.add("refresh");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                asked.add("more");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The first refresh starts by itself, on an emptied list, at the first window.
        assertEquals(List.of("refresh"), asked);
        assertTrue(rows.isEmpty());
        assertEquals(0, loader.startIndex);
        assertEquals(19, loader.endIndex);

        loader.finishLoading(true, false, 19);
        assertEquals(20, loader.startIndex);
        assertEquals(39, loader.endIndex);
        assertEquals(RefreshState.RefreshFinish, layout.getState());

        // A failed or final page leaves the window where it was.
        loader.finishLoading(false, false, 39);
        loader.finishLoading(true, true, 39);
        assertEquals(20, loader.startIndex);

        rows.add("row");
        loader.reset();
        assertTrue(rows.isEmpty());
        assertEquals(0, loader.startIndex);
        assertEquals(19, loader.endIndex);
    }
}
