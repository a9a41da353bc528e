/*
 * Supplies the data, cell views and selection state for a list that picks the user's self-made
 * papers to add to a category. Pages come from the media service: from one folder when a folder id
 * is set, otherwise from all self-made content filtered by book type. The search key and type set
 * beforehand shape each request. Item taps toggle papers in an ordered selection keyed by content
 * id, and SelectDone posts the chosen papers as media to the message handler, then finishes the
 * activity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.add;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.message.MessageID;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BookCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.OpenFolderListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.iSelectCreatorListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.iSelectorListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SelectAddToBooks implements iSelectorListener<Paper> {

    /**
     * Keyed by Paper.contentId; insertion order is kept, so the posted list follows the order in
     * which items were picked.
     */
    private LinkedHashMap<String, Paper> mSelected = new LinkedHashMap<>();
    private String mSelectTitle;
    private String mSearchKey;
    /**
     * Null until searchType is called; the folder request passes null as is, while the all-content
     * request substitutes eSearchType.book.
     */
    private eSearchType mSeachType;
    private eBookType mBookType = eBookType.all;

    /**
     * Defaults to "0" and travels with the selection inside SelectedForCategory.
     */
    private String mCategoryId = "0";
    private BaseActivity mActivity;
    private OpenFolderListener mOpenFolderListener;
    /**
     * A non-empty mFoldId switches onRequesterData to the folder request; only the four-argument
     * constructor sets it.
     */
    private String mFoldId, mFoldName;


    /**
     * Factory handed to selector subviews; each creator call makes a fresh SelectAddToBooks, so
     * selection state is not shared between calls.
     */
    public static class SelectBookBundle implements iSelectCreatorListener<Paper> {
        private String title;
        private String categoryId;

        public SelectBookBundle(String title) {
            this.title = title;
        }

        public SelectBookBundle(String title, String categoryId) {
            this.title = title;
            this.categoryId = categoryId;
        }

        @Override
        public iSelectorListener<Paper> creator(BaseActivity activity) {
            SelectAddToBooks selectAll = new SelectAddToBooks(activity, title);
            // A null or empty category id leaves the selector's default "0" in place.
            if (!TextUtils.isEmpty(categoryId)) {
                selectAll.setCategoryId(categoryId);
            }
            return selectAll;
        }
    }

    public SelectAddToBooks(BaseActivity activity, String title) {
        this.mActivity = activity;
        this.mSelectTitle = title;
    }

    public SelectAddToBooks(String title, BaseActivity activity, String foldId, String foldName) {
        this.mSelectTitle = title;
        this.mActivity = activity;
        this.mFoldId = foldId;
        this.mFoldName = foldName;
    }

    @Override
    public void cancelSearch() {
        // Resets only the key; the search type chosen earlier stays in effect for later requests.
        mSearchKey = "";
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return BookCell.createView(LayoutInflater.from(mActivity), parent);
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    @Override
    public Class<?> getCellClass() {
        return BookCell.class;
    }

    @Override
    public void onRequesterData(int skip, int count, final iArrayDataReceiver<Paper> receiver) {
        // skip and count page the request. Both branches answer the receiver once per response:
        // either result.papers with no error, or a null list with an LSError wrapping the
        // exception.
        if (!TextUtils.isEmpty(mFoldId)) {
            DCPService.mediaService.getSelfMadeFolderContent(mFoldId, skip, count, mSearchKey, mSeachType, new onServiceListener<PapersResponse>() {
                @Override
                public void onFinish(PapersResponse result, Exception exp) {
                    if (ServiceUtils.checkServiceResponse(mActivity, result, exp, SkinResourcesUtils.getString(AppResources.string.message_tst_get_book), false, true)) {
                        receiver.receiveArray(result.papers, null);

                    } else {
                        receiver.receiveArray(null, new LSError(null, exp));
                    }
                }
            });
        } else {
            // With no folder id, pages through all self-made content of mBookType, which defaults
            // to eBookType.all; a search type that was never set is sent as eSearchType.book.
            DCPService.mediaService.getSelfMadeContent(mBookType, skip, count, mSearchKey, mSeachType == null ? eSearchType.book : mSeachType, new onServiceListener<PapersResponse>() {
                @Override
                public void onFinish(PapersResponse result, Exception exp) {
                    if (ServiceUtils.checkServiceResponse(mActivity, result, exp, SkinResourcesUtils.getString(AppResources.string.message_tst_get_book), false, true)) {
                        receiver.receiveArray(result.papers, null);

                    } else {
                        receiver.receiveArray(null, new LSError(null, exp));
                    }
                }
            });            //个人图书
        }
    }

    @Override
    public void search(String key) {
        mSearchKey = key;
    }

    @Override
    public void searchType(eSearchType seachType) {
        mSeachType = seachType;
    }

    @Override
    public void SelectDone(String fromTag) {
        // With nothing selected no message is sent, but the activity is still finished.
        if (!mSelected.isEmpty()) {
            // 发送选中信息
            ArrayList<Paper> papers = new ArrayList<>();
            // Copies in selection order, then converts each Paper with toMedia so receivers get
            // SMedia items.
            papers.addAll(mSelected.values());

            ArrayList<SMedia> medias = new ArrayList<>();
            for (Paper book : papers) {
                medias.add(book.toMedia());
            }

            // Example: picking paper A, then paper B, with mCategoryId "0" posts
            // NotifySelectedList carrying category "0", the list [A as media, B as media] and
            // fromTag.
            Global.var.messageHandler.sendMessage(MessageID.NotifySelectedList, new SelectedForCategory(mCategoryId, medias, fromTag));
        }
        this.mActivity.finish();
    }

    @Override
    public String selectTitle() {
        return mSelectTitle;
    }

    public void setBookType(eBookType bookType) {
        this.mBookType = bookType;
    }

    public void setCategoryId(String categoryId) {
        this.mCategoryId = categoryId;
    }

    public void setmOpenFolderListener(OpenFolderListener mOpenFolderListener) {
        this.mOpenFolderListener = mOpenFolderListener;
    }

    @Override
    public void setCellVisible(View cell, boolean isBusy) {

    }

    @Override
    public boolean onClickItem(int index, Paper data) {
        // A folder with a registered open-folder listener is opened and never selected; without a
        // listener, a folder is toggled like any paper.
        if (data.isFolder()) {
            if (mOpenFolderListener != null) {
                mOpenFolderListener.openFolder(data);
                return false;
            }
        }
        // Toggles by contentId, so a second tap on the same item removes it. Every branch returns
        // false.
        if (mSelected.containsKey(data.contentId)) {
            mSelected.remove(data.contentId);
        } else {
            mSelected.put(data.contentId, data);
        }
        return false;
    }

    @Override
    public void updateCellView(int index, View cellView, Paper data) {
        // Expects the view's tag to hold a BookCell; any other tag throws ClassCastException.
        BookCell cell = (BookCell) cellView.getTag();
        cell.updateCellView(index, data, false);
        // The collect view marks the selection; INVISIBLE, unlike GONE, keeps the view's space, so
        // the cell layout does not shift when an item is toggled.
        if (mSelected.containsKey(data.contentId)) {
            cell.collect.setVisibility(View.VISIBLE);
        } else {
            cell.collect.setVisibility(View.INVISIBLE);
        }
    }
}
