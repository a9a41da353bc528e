/*
 * Shows the user's favourite media in a three-column paged grid with pull-to-refresh and
 * load-more. A PageLoader supplies the paging window, and loadMedias appends each result to the
 * list that the adapter and the loader share. A PageState field decides what a tap does: it opens
 * the book in normal and search states, and asks to remove the favourite in delete state. The
 * state is copied into the adapter whenever it changes. Event 114, posted by IntoBookActivity
 * after a favourite is added or removed, makes the grid reload.
 */
package com.quanevan.tyty.inst.ui.attainment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.GetMediaResponse;
import com.quanevan.service.media.model.MediasResponse;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.eMyMediaQueryType;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.attainment.adapter.BookCollectAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import density.DensityUtils;

import paging.PageLoader;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import share.ShareHelper;

import dialog.ConfirmDialog2;
import board.BaseBoardFragment;

import download2.DownloadSession;

import resources.ResourceUtils2;

public class CollectContentSubView extends BaseBoardFragment {

    /**
     * The normal and search states open an item when it is tapped; the delete state asks to remove
     * it instead.
     */
    public enum PageState {
        normal,
        delete,
        search,
    }

    private PageState pageState = PageState.normal;
    /**
     * Provides the startIndex and endIndex used by every load, and is told after each load whether
     * more pages remain.
     */
    private PageLoader<SMedia> refreshHelper;
    /**
     * Shared by the adapter and the PageLoader; loadMedias only appends to it and never clears it.
     */
    private final List<SMedia> mediaList = new ArrayList<>();
    private Group emptyView;
    private BookCollectAdapter adapter;

    public CollectContentSubView(BaseActivity activity) {
        super(activity, R.layout.subview_content_collect);
    }

    @Override
    protected void initViews() {
        RecyclerView rvCollectContent = (RecyclerView) findView(R.id.rv_collect_content);
        SmartRefreshLayout rlContentCollectRefresh = (SmartRefreshLayout) findView(R.id.rl_collect_content);
        initEmptyView();

        // The adapter learns of state changes through switchToNormal, switchToDelete,
        // finishNormalLoad and finishSearchLoad.
        adapter = new BookCollectAdapter(mediaList, pageState);
        // Adds 30 scaled units of vertical spacing between rows and no horizontal spacing.
        int space = DensityUtils.scaleHeight(30);
        rvCollectContent.addItemDecoration(new CommonItemDivider(DensityUtils.scaleWidth(0), space));
        rvCollectContent.setAdapter(adapter);
        rvCollectContent.setLayoutManager(new GridLayoutManager(getHostActivity(), 3));
        // IntoBookActivity posts 114 after it adds or removes a favourite, so the grid follows
        // changes made on that screen.
        subscribeEvent(114, (responseCode, paramsObj) -> {
            reloadData();
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (pageState)
            {
                case normal:
                case search:{
                    // open the parent book when the item has one
                    String mediaId = mediaList.get(position).parentId.equals("0") ? mediaList.get(position).mediaId : mediaList.get(position).parentId ;
                    openBook(mediaId  ,  position);
                    break;
                }
                case delete:{
                    confirmDelete( mediaList.get(position).mediaId , mediaList.get(position).title);
                    break;
                }
                default:break;
            }

        });
        // Refresh and load-more both call reloadData, so each loads whatever window the loader
        // currently holds.
        refreshHelper = new PageLoader<>(rlContentCollectRefresh, mediaList , new PageLoader.PageLoaderCallback(){

            @Override
            public void onRefresh(RefreshLayout refreshEvent) {
                reloadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshEvent) {
                reloadData();
            }
        });
    }

    public void refresh(FinishCallback callback) {
        // Resets the loader before reading startIndex and endIndex, so the first window is
        // requested with no search words.
        refreshHelper.reset();
        loadMedias(refreshHelper.startIndex, refreshHelper.endIndex, "", (boolean success) -> finishNormalLoad(callback, success));
    }

    public void search( String searchWords , FinishCallback callback) {
        // Prepares the loader before the indexes are read; a successful result switches the grid
        // to search state.
        refreshHelper.prepareSearch();
        loadMedias(refreshHelper.startIndex, refreshHelper.endIndex, searchWords, (boolean success) -> finishSearchLoad(callback, success));
    }

    public void switchToNormal() {
        this.pageState = PageState.normal;
        adapter.setPageState(this.pageState);
    }

    public void switchToDelete() {
        this.pageState = PageState.delete;
        adapter.setPageState(this.pageState);
    }

    public void reloadData() {
        // Passes no callback, so the page state stays as it is after this load.
        loadMedias(refreshHelper.startIndex, refreshHelper.endIndex, "",null);
    }

    public void loadMedias(int pageIndex, int pageSize, String searchWords, FinishCallback callback ) {
        // The second argument is used as an inclusive end index, so the count is end - start + 1;
        // for example, start 0 and end 19 request 20 items.
        ServiceApi.mediaService.queryMedias(eBookType.all, eMyMediaQueryType.favorites, pageIndex, pageSize - pageIndex + 1, searchWords, (MediasResponse response, Exception e) -> {
            if (ResponseChecker2.checkData(getHostActivity(), response, e)) {
                if (response.medias != null) {
                    mediaList.addAll(response.medias);
                }
                // The empty view follows the size of the whole accumulated list, not just the page
                // that came back.
                adapter.setNewData(mediaList);
                if ( mediaList.size() == 0 ){
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.GONE);
                }
                // A null media list is reported as the last page.
                refreshHelper.finishPage(true , response.medias == null, pageSize );
                if (callback != null) {
                    callback.onFinish(true);
                }
            } else {
                // On failure the callback, when given, receives false.
                refreshHelper.finishPage(false , true, pageSize );
                if (callback != null) {
                    callback.onFinish(false);
                }
            }
        });
    }

    private void openBook(String mediaId, int position) {
        DownloadSession downSession = new DownloadSession(this, "preparebookforopen", 40000);
        getHostActivity().showProgressOnUi();
        ServiceApi.mediaService.getMedia(mediaId, downSession, (GetMediaResponse response, Exception e) -> {
            getHostActivity().dismissLoading();
            if (ResponseChecker2.checkData(getHostActivity(), response, e)) {
                String paidBookType = response.media.paidBookType;
                // Only attainment paid types go to IntoBookActivity. The id passed may be the
                // parent's, while the title, valid date and type come from the tapped item.
                if ( paidBookType != null && PaidBookTypeConstant.isAttainmentType(paidBookType)) {
                    IntoBookActivity.startIntoBook(getHostActivity(), mediaId ,mediaList.get(position).title,mediaList.get(position).validDate, mediaList.get(position).paidBookType);
                }else {
                    openStory(new SShare().fromMedia(mediaList.get(position)));
                }
            }
        });
    }

    /**
     * The load result is ignored.
     */
    private static void onStoryLoadFinished(boolean success) {
    }

    private void openStory(SShare share) {
        ShareHelper.openStory(getHostActivity(), new ShareHelper.ShareInfo(share), eLoadStoryType.noRecord, success -> onStoryLoadFinished(success));
    }

    private void removeFavorite(String mediaId) {
        getHostActivity().showProgressOnUi();
        ServiceApi.mediaService.removeEnshrine(mediaId, (BaseResponse result, Exception e) -> {
            getHostActivity().dismissLoading();
            if (ResponseChecker2.checkResult(getHostActivity(), result, e, ResourceUtils2.getString(R.string.message_delete_collect_book))) {
                // After a successful removal the loader is reset so that the reload starts from
                // the first window.
                this.refreshHelper.reset();
                reloadData();
            }
        });
    }

    private void initEmptyView() {
        emptyView = (Group) findView(R.id.group_no_content);
        ImageView imgNoContent = (ImageView) findView(R.id.img_no_content);
        imgNoContent.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_default_collection_icon));
        TextView tvNoContent = (TextView) findView(R.id.tv_no_content);
        tvNoContent.setText(ResourceUtils2.getString(R.string.nodata_message_header_no_favorite_content_yet));
    }

    private void confirmDelete(String mediaId, String title) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getHostActivity());
        confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        // The item's title is placed into the formatted confirmation message.
        confirmDialog2.setMessage(String.format(ResourceUtils2.getString(R.string.message_dig_delete_enq_s), title));
        confirmDialog2.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        confirmDialog2.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), (view) -> {
            removeFavorite(mediaId);
        });
        confirmDialog2.show();
    }

    /**
     * Called only from refresh, whose callback must not be null, because it is invoked without a
     * check. The normal state is restored only on success.
     */
    private void finishNormalLoad(FinishCallback callback, boolean result) {
        if (result) {
            this.pageState = PageState.normal;
            adapter.setPageState(this.pageState);
        }
        callback.onFinish(result);
    }

    /**
     * Called only from search. A failed search keeps the previous state, and its callback must not
     * be null.
     */
    private void finishSearchLoad(FinishCallback callback, boolean result) {
        if (result) {
            this.pageState = PageState.search;
            adapter.setPageState(this.pageState);
        }
        callback.onFinish(result);
    }

}
