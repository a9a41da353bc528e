/*
 * Shows one user's shares of a single media type in a pull-to-refresh grid, lets the viewer toggle
 * shares into a selection, and submits that selection with addStarShares. The fragment is its own
 * PagedCellProvider for a ListController that pages 20 at a time: loadData fetches each page,
 * createCellView and bindCell draw cells, and onItemClick toggles the selection. setQueryArguments
 * must run before the view is created, because onCreateView reads the user id and media type from
 * those arguments. selectedShares is created in onCreateView and read by onItemClick, bindCell and
 * submitSelected, so those calls assume the view already exists.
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
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eUserShareRankType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.cell.PhotoShareCell;
import com.quanevan.tyty.inst.ui.adapter.cell.PhotoWithActionCell;
import com.quanevan.tyty.inst.ui.common.RightBaseFragment;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import java.util.ArrayList;
import java.util.List;

import listitem.SelectableCell;

import resutil.ResourceUtils2;

import fontutil.FontUtils;

public class SearchStudentProductionFragment extends RightBaseFragment implements PagedCellProvider<SShare> {

    public GridView gridView;
    protected ListController<SShare, GridView> loader;
    private String userId;
    private eQueryMeidaType mediaType;
    private String mediaTypeName;

    /**
     * Shares the viewer has toggled on. bindCell draws these with the add action, and
     * submitSelected sends them; membership goes by SShare equality through contains and remove.
     */
    private List<SShare> selectedShares;

    /**
     * On success the listener gets true and the selection is cleared, so a second submit sends
     * nothing. On failure it gets false and the selection is kept for a retry. With nothing
     * selected, no request is made, the listener is not called, and the hosting activity is closed
     * with result code 1002.
     */
    public void submitSelected(final SearchStudentActivity.OnFinishListener listener) {
        if (selectedShares.size() > 0) {
            ServiceApi.social.addStarShares(selectedShares, "0", new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception exception) {
                    if (ResponseChecker2.check(getActivity(), response, exception, ResourceUtils2.getString(R.string.message_tst_add_star_product))) {
                        listener.onFinish(true);
                        selectedShares.clear();
                    } else {
                        listener.onFinish(false);
                    }
                }
            });

        } else {// 未选择作品时直接以结果码 1002 关闭
            getActivity().setResult(1002);
            getActivity().finish();
        }

    }

    /**
     * The media type is stored by its enum name so that onCreateView can rebuild it with valueOf;
     * the keys here must match the ones onCreateView reads.
     */
    public void setQueryArguments(String userId, eQueryMeidaType mediaType) {
        Bundle bundle = new Bundle();
        bundle.putString("kUserId", userId);
        bundle.putString("MediaType", mediaType.toString());
        setArguments(bundle);
    }

    @Override
    public boolean onItemClick(int selectionId, SShare share) {
        if (selectedShares.contains(share)) {
            selectedShares.remove(share);
        } else {
            selectedShares.add(share);
        }

        loader.notifyDataChanged();

        return false;
    }

    @Override
    public void bindCell(int dataIndex, View cellView, SShare share) {
        if (cellView.getTag() instanceof PhotoShareCell) {
            PhotoShareCell cell = (PhotoShareCell) cellView.getTag();
            if (selectedShares.contains(share)) {
                cell.bindWithAction(share, dataIndex, true, PhotoWithActionCell.eActionType.add);
            } else {
                cell.bindShare(share, dataIndex, false);
            }
            cell.actionButton.setTag(share);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        userId = getArguments().getString("kUserId");

        mediaTypeName = getArguments().getString("MediaType");

        // Falls back to story when no media type argument was given; a name that matches no
        // constant makes valueOf throw IllegalArgumentException.
        mediaType = eQueryMeidaType.story;
        if (mediaTypeName != null) {
            mediaType = eQueryMeidaType.valueOf(mediaTypeName);
        }
        selectedShares = new ArrayList<>();

        PullToRefreshGridView container2 = (PullToRefreshGridView) setupPullToRefresh(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        container2.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gridView = container2.getRefreshableView();

        // Created only after userId, mediaType and selectedShares are set, because refresh leads
        // to loadData and bindCell, which read them.
        loader = new ListController<>(getBaseActivity(), this, container2, 20);
        loader.refresh();

        FontUtils.applyFont(getActivity(), view);

        return view;

    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        if (cellView.getTag() instanceof SelectableCell) {
            SelectableCell cell = (SelectableCell) cellView.getTag();
            cell.setSelectable(visible);
        }
    }

    @Override
    public Class<?> getCellClass() {
        return PhotoShareCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return PhotoShareCell.create(getActivity().getLayoutInflater(), parent);
    }

    @Override
    public void loadData(final int batchSize, final int ordinal, final DataCallback<SShare> callback) {
        ServiceApi.shareService.fetchUserShares(userId, eUserShareRankType.latest, mediaType, batchSize, ordinal, new ResponseCallback<SharesResponse>() {
            @Override
            public void onResponse(SharesResponse response, Exception exception) {
                if (ResponseChecker2.check(getActivity(), response, exception, ResourceUtils2.getString(R.string.message_tst_get_product))) {
                    callback.onLoaded(response.shares, null);
                } else if (response != null) {
                    callback.onLoaded(null, new ResponseException(response));
                } else {
                    callback.onLoaded(null, new ResponseException(exception));
                }
            }
        });
    }
}
