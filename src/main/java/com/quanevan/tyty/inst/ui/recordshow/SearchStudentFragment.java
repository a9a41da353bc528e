/*
 * Shows members of the session's group that match a search key in a pull-to-refresh grid, and
 * reports the tapped member. A ListController drives paging with a page size of 20. It calls
 * loadData with a start index and size and binds each SUser to a UserCell view. The key arrives
 * through the fragment arguments written by setSearchKey and read in onCreateView, and the tap
 * goes to the listener set by setUserSelectListener.
 */
package com.quanevan.tyty.inst.ui.recordshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import ba.ListController;
import ba.PagedCellProvider;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.cell.UserCell;
import com.quanevan.tyty.inst.ui.common.RightBaseFragment;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import aa.SelectableCell;

import xp.ResourceUtils2;

import y9.FontUtils;

public class SearchStudentFragment extends RightBaseFragment implements PagedCellProvider<SUser> {

    /**
     * The inner grid of the pull-to-refresh view, exposed publicly.
     */
    public GridView gridView;

    protected ListController<SUser, GridView> pager;

    private SearchStudentActivity.OnUserSelectListener userSelectListener;
    private String searchKey;

    /**
     * Must be called before the view is created. onCreateView reads the key from these arguments
     * and would fail on a fragment with no arguments. The searchKey field is only filled there.
     */
    public void setSearchKey(String searchKey) {

        Bundle args = new Bundle();
        args.putString("kSearchKey", searchKey);

        setArguments(args);
    }

    @Override
    public void bindCell(int index, View cellView, SUser item) {
        // Views whose tag is not a UserCell are left unbound.
        if (cellView.getTag() instanceof UserCell) {
            UserCell cellData = (UserCell) cellView.getTag();
            cellData.bind(index, item, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        searchKey = bundle.getString("kSearchKey");


        PullToRefreshGridView gridView = (PullToRefreshGridView) setupPullToRefresh(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        // Only pulling from the start of the grid is enabled.
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.gridView = gridView.getRefreshableView();

        // Builds the controller with a page size of 20 and starts the first refresh.
        pager = new ListController<>(getBaseActivity(), this, gridView, 20);
        pager.refresh();

        FontUtils.applyFont(getActivity(), root);

        return root;
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        // Views whose tag is not a SelectableCell ignore the visibility change.
        if (cellView.getTag() instanceof SelectableCell) {
            SelectableCell cellData = (SelectableCell) cellView.getTag();
            cellData.setVisible(visible);
        }
    }

    @Override
    public boolean onItemClick(int index, SUser item) {
        // A listener must have been set before the first tap. The fragment only forwards the user
        // and returns false.
        userSelectListener.onSelect(item);
        return false;
    }

    public void setUserSelectListener(SearchStudentActivity.OnUserSelectListener listener) {
        this.userSelectListener = listener;
    }

    @Override
    public Class<?> getCellClass() {
        return UserCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return UserCell.createView(getActivity().getLayoutInflater(), parent);
    }

    @Override
    public void loadData(int startIndex, final int pageSize, final DataCallback<SUser> callback) {

        // Queries members of the session's group, pageSize at a time from startIndex, filtered by
        // searchKey. The two empty strings and the null are passed as they are.
        ServiceApi.groupService.queryUsers(AppContext.session.group.groupId,
                eGroupQueryType.groupMember,
                startIndex,
                pageSize,
                searchKey,
                "",
                "",
                null,
                new ResponseCallback<UserListResponse>() {
                    @Override
                    public void onResponse(UserListResponse response, Exception e) {
                        // When the check passes, the users go to the callback. Otherwise the
                        // callback gets null data and a ResponseException that holds the response
                        // and the error.
                        if (ResponseChecker2.check(getActivity(), response, e, ResourceUtils2.getString(R.string.message_tst_search_user))) {
                            callback.onLoaded(response.users, null);
                        } else {
                            callback.onLoaded(null, new ResponseException(response, e));
                        }
                    }
                });


    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
    }

}
