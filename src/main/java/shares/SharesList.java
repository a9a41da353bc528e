package shares;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;

import ba.ListController;
import ba.PagedDataSource;
import gc.PaperViewHolder;

/**
 * The contents a user shared, as a paged pull-to-refresh grid of covers and titles, loaded page by
 * page from the user's friend shares.
 */
public class SharesList implements ListDataSource<SShare>, PagedDataSource<SShare> {

    private final BaseActivity activity;
    private final SUser user;

    public SharesList(BaseActivity activity, SUser user) {
        this.activity = activity;
        this.user = user;
    }

    /** Builds the grid in the container and loads the first page. */
    public void show(ViewGroup container) {
        View view = LayoutInflater.from(activity).inflate(R.layout.brf_pulltorefresh_gridview, container, true);
        PullToRefreshGridView grid = view.findViewById(R.id.gridview_fbr);
        ListController<SShare, GridView> controller = new ListController<>(activity, this, this, grid, 20);
        controller.refresh();
    }

    @Override
    public void loadData(int start, int count, DataCallback<SShare> callback) {
        ServiceApi.shareService.fetchFriendShares(user.userId, null, null, start, count, (SharesResponse response, Exception e) -> {
            if (ResponseChecker2.isSuccess(response, e, null)) {
                callback.onLoaded(response.shares, null);
            } else {
                callback.onLoaded(null, new ResponseException(response, e));
            }
        });
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return PaperViewHolder.create(LayoutInflater.from(activity), parent);
    }

    @Override
    public void bindCell(int position, View cellView, SShare item) {
        ((PaperViewHolder) cellView.getTag()).bind(position, item, false);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
    }

    @Override
    public Class<?> getCellClass() {
        return PaperViewHolder.class;
    }
}
