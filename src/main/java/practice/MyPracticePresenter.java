package practice;

import android.widget.ArrayAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.AssignedSharesResponse;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import java.util.ArrayList;
import java.util.List;

import cd.PracticePresenter;

/**
 * All the homework assigned to the signed-in user, newest first as the server sends it: date and
 * title, a page at a time; pulling down loads it again.
 */
public class MyPracticePresenter extends PracticePresenter {

    private static final int PAGE_SIZE = 20;

    private PullToRefreshAdapterViewBase listView;
    private ArrayAdapter<String> adapter;
    private final List<SShareAssignment> shares = new ArrayList<>();
    private boolean loading;
    private boolean hasMore = true;

    public MyPracticePresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        listView = createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshList);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(refreshView -> load(0));
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                if (totalCount > 0 && firstVisible + visibleCount >= totalCount && hasMore && !loading) {
                    load(shares.size());
                }
            }
        });
        load(0);
    }

    @Override
    public void onRefresh() {
        load(0);
    }

    private void load(int start) {
        loading = true;
        ServiceApi.shareService.fetchAssignedShares(AppContext.AppSession.currentUser.userId, start, start + PAGE_SIZE,
                null, null, null, null, null, (response, e) -> onLoaded(start, response, e));
    }

    private void onLoaded(int start, AssignedSharesResponse response, Exception e) {
        loading = false;
        listView.onRefreshComplete();
        if (!ResponseChecker2.check(hostActivity, response, e)) {
            return;
        }
        if (start == 0) {
            shares.clear();
        }
        List<SShareAssignment> page = response.shares != null ? response.shares : new ArrayList<>();
        shares.addAll(page);
        hasMore = page.size() >= PAGE_SIZE;
        adapter.clear();
        for (SShareAssignment share : shares) {
            adapter.add(share.date != null ? share.date + "  " + share.title : share.title);
        }
        adapter.notifyDataSetChanged();
    }
}
