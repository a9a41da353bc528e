package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView;

import static org.junit.Assert.assertEquals;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Paging of the plugin's refreshable list: which windows it asks its requester for. */
@RunWith(RobolectricTestRunner.class)
public class RefreshRecyclerViewTest {

    private final List<String> asked = new ArrayList<>();
    private final List<List<String>> pages = new ArrayList<>();

    private RefreshRecyclerView<String> list() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RefreshRecyclerView<String> view = new RefreshRecyclerView<>(activity);
        view.setShowLoading(false);
        view.setPageSize(3);
        view.bind(activity, (start, end, receiver) -> {
            asked.add(start + "-" + end);
            List<String> page = pages.isEmpty() ? new ArrayList<>() : pages.remove(0);
            receiver.receiveArray(page, page == null ? new LSError(new IOException("offline")) : null);
        }, new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        });
        return view;
    }

    @Test
    public void aShortLastPageEndsTheList() {
        RefreshRecyclerView<String> view = list();
        pages.add(Arrays.asList("a", "b"));
        view.nextPage();
        view.nextPage();
        assertEquals(Arrays.asList("0-2"), asked);
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        RefreshRecyclerView<String> view = list();
        pages.add(Arrays.asList("a", "b", "c"));
        pages.add(null);
        pages.add(Arrays.asList("d"));
        view.nextPage();
        view.nextPage();
        view.nextPage();
        assertEquals(Arrays.asList("0-2", "3-5", "3-5"), asked);
        assertEquals(Arrays.asList("a", "b", "c", "d"), view.getDataList());
    }
}
