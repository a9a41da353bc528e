package paging;

import static org.junit.Assert.assertEquals;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoardDocumentTest {

    @Test
    public void pagesFillTheAdapterAndTheNextStartsAfterThem() {
        SmartRefreshLayout layout = new SmartRefreshLayout(RuntimeEnvironment.getApplication());
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(0) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        BoardDocument<String> pages = new BoardDocument<>(layout, adapter, 2, (refresh, l) -> {
        });

        pages.onLoaded(true, true, new ArrayList<>(List.of("a", "b")), pages.limit);
        pages.onLoaded(true, false, new ArrayList<>(List.of("c")), pages.limit);
        assertEquals(List.of("a", "b", "c"), adapter.getData());
        assertEquals(3, pages.offset);

        // A failed page leaves the rows; a refresh replaces them.
        pages.onLoaded(false, false, null, pages.limit);
        assertEquals(3, adapter.getData().size());
        pages.onLoaded(true, true, new ArrayList<>(List.of("z")), pages.limit);
        assertEquals(List.of("z"), adapter.getData());
        assertEquals(1, pages.offset);
    }
}
