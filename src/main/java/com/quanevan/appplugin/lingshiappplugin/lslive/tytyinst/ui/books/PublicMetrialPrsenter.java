/*
 * Presenter for a public book-material screen that holds the category list, the current category
 * id and title, the search key and type, the display mode, and the items picked for sharing or
 * collecting. getCategories loads the categories and makes the first one current. The view then
 * pulls pages through onRequesterData, which queries books with whatever mESearchType, mCategoryId
 * and mSearchKey hold when it is called. mShowType decides what clickItem does: open the book,
 * toggle it in the share selection, or collect it. The view reads the public fields directly, for
 * example mCategories.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceMVPUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eBindType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.BindBookResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareParamter;

import java.util.ArrayList;
import java.util.List;

public class PublicMetrialPrsenter extends BasePresenter<iPublicMetrialView> {
    public String paidBookType;
    public boolean isOnlySearchBook;
    public List<LSCategory> mCategories;
    public int mSelectIndex;
    public boolean mIsSearching;
    public String mSearchKey;
    public boolean isFromSelect = false;
    public eSearchType mESearchType = eSearchType.book;
    /**
     * Holds item IDs, not items; addCollectList appends each ID as given, with no check for
     * repeats.
     */
    public List<String> mCollected = new ArrayList<>();
    public List<SShare> mSelectList = new ArrayList<>();
    public String mCategoryId;
    public eShowType mShowType = eShowType.eNormal;
    public String mCategoryTitle;
    private String[] mCategoryTitles;
    public eBindType bindType;
    public boolean isSelectSync = false;

    public void addCollectList(SShare item) {
        mCollected.add(item.getID());
    }

    public void addSelectList(SShare item) {
        // List.contains compares with equals, so an item already in the list is not added a second
        // time.
        if (!mSelectList.contains(item)) {
            mSelectList.add(item);
        }
    }

    public void clearSelectList() {
        if (mSelectList != null) {
            mSelectList.clear();
        }
    }

    public void setShowType(eShowType showType) {
        mShowType = showType;
    }

    public void setSearchType(eSearchType searchType) {
        mESearchType = searchType;
    }

    public void onClickShare() {
        // Pressing share again returns to normal mode; from any other mode, collect included, it
        // switches to share mode.
        mShowType = mShowType == eShowType.eShare ? eShowType.eNormal : eShowType.eShare;
    }

    public void onClickCollect() {
        mShowType = mShowType == eShowType.eCollect ? eShowType.eNormal : eShowType.eCollect;
    }

    public void initCategoryTitle() {
        // Runs only while no title is set; Champion_Book is checked first, then Hulala_Book, and
        // any other value, null included, gets the default title.
        if (TextUtils.isEmpty(mCategoryTitle)) {
            if ("Champion_Book".equals(paidBookType)) {
                mCategoryTitle = SkinResourcesUtils.getString(AppResources.string.title_champion_book);
            } else if ("Hulala_Book".equals(paidBookType)) {
                mCategoryTitle = SkinResourcesUtils.getString(AppResources.string.button_hulala_content);
            } else {
                mCategoryTitle = SkinResourcesUtils.getString(AppResources.string.button_tbxjc);
            }
        }
    }

    public void getCategories() {
        getView().showLoading();
        DCPService.shareService.getPublicCategorys(0, 0, paidBookType, new onServiceListener<CategoriesResponse>() {
            @Override
            public void onFinish(CategoriesResponse Response, Exception error) {
                getView().dismissLoading();
                // Continues only when the check passes; an empty or null category list leaves the
                // previous categories, id and title unchanged.
                if (ServiceMVPUtils.checkServiceResponse(getView(), Response, error, SkinResourcesUtils.getString(AppResources.string.message_tst_hqfl))) {
                    if (Response.categories != null && Response.categories.size() > 0) {
                        mCategories = Response.categories;
                        // The first category becomes current, e.g. [A, B] gives A's id and title;
                        // resetData runs after mCategoryId is set, so any request it triggers uses
                        // the new category.
                        mCategoryId = mCategories.get(0).id;
                        mCategoryTitle = mCategories.get(0).title;
                        getView().setTitle(mCategoryTitle);

                        getView().resetData();

                        List<String> titles = new ArrayList<>();
                        for (LSCategory category : mCategories) {
                            titles.add(category.title);
                        }

                        // The array is sized to the list, so toArray fills this array rather than
                        // allocating another.
                        mCategoryTitles = new String[titles.size()];
                        mCategoryTitles = titles.toArray(mCategoryTitles);

                        getView().showCategoryTitles(mCategoryTitles);
                    }
                }
            }
        });
    }

    /**
     * 切换绘本的选中状态，并刷新确定按钮和列表
     */
    public void selctShareList(SShare share) {
        if (mSelectList.contains(share)) {
            mSelectList.remove(share);
        } else {
            mSelectList.add(share);
        }
        // The confirm button stays enabled only while at least one item is selected.
        getView().setSureBtnEnable(mSelectList.size() > 0);
        getView().reloadData();
    }

    public void shareAction() {
        if (mSelectList != null && mSelectList.size() != 0) {
            ArrayList<ShareParamter> list = new ArrayList<>();
            for (SShare shareItem : mSelectList) {
                list.add(new ShareParamter(shareItem));
            }

            // The share preview comes from the first item selected, e.g. selecting X and then Y
            // gives X's snapshotUrl.
            String snapshotUrl = null;
            if (mSelectList.size() > 0) {
                snapshotUrl = mSelectList.get(0).snapshotUrl;
            }

            getView().shareBook(null, null, false, list, snapshotUrl);
        }
    }

    /**
     * Passing null clears the key, so the next page request is sent with no search key.
     */
    public void resetSearchData(String key) {
        mSearchKey = key;
        getView().resetData();
    }

    public void revert() {
        if (mSelectList != null) {
            mSelectList.clear();
        }
        if (mCollected != null) {
            mCollected.clear();
        }
        // Mode is reset before cancelSearch, so the reloads it triggers draw items in normal mode.
        mShowType = eShowType.eNormal;

        cancelSearch();

        getView().reloadData();
    }

    /**
     * While searching, the type is restored to book and the key cleared before data is reset;
     * otherwise the list is only reloaded. Both paths then clear the flag and tell the view to
     * cancel search.
     */
    private void cancelSearch() {
        if (mIsSearching) {
            mESearchType = eSearchType.book;
            resetSearchData(null);
        } else {
            getView().reloadData();
        }
        mIsSearching = false;
        getView().cancelSearch();
    }

    public void onRequesterData(int start, int limit, final iArrayDataReceiver<SShare> receiver) {
        DCPService.sFolderService.getBooksInCategory(mESearchType, mCategoryId, mSearchKey, start, limit, new onServiceListener<PapersResponse>() {
            @Override
            public void onFinish(PapersResponse res, Exception error) {
                // Success needs both a passing check and a non-null papers list; each Paper is
                // converted with toShare in server order.
                if (ServiceUtils.checkServiceResponse(res, error, "") && res.papers != null) {
                    ArrayList<SShare> list = new ArrayList<>();
                    for (Paper paper : res.papers) {
                        list.add(paper.toShare());
                    }
                    receiver.receiveArray(list, null);
                } else if (res != null) {
                    receiver.receiveArray(null, new LSError(res));
                } else {
                    receiver.receiveArray(null, new LSError(null, error));
                }
            }
        });
    }

    public void clickItem(int index, SShare share) {
        // Sort, delete and normal modes all open the book with false, share mode toggles the
        // item's selection, and collect mode passes it to the view.
        switch (mShowType) {
            case eSort:                 //排序
            case eDelete:               //删除
            case eNormal:               //普通
                if (mIsSearching && mESearchType == eSearchType.lesson) {
                    getView().openBook(share, false);
                } else {
                    getView().openBook(share, false);
                }
                break;
            case eShare:                //分享
                selctShareList(share);
                break;
            case eCollect:
                getView().collectBook(share);
                break;
        }
    }

    public void SelectSyncBook(final SShare shareBook) {
        getView().showLoading();
        // The share screen opens only when the bind request succeeds.
        DCPService.shareService.getAsyncBindBook(shareBook.mediaId, bindType, new onServiceListener<BindBookResponse>() {
            @Override
            public void onFinish(BindBookResponse Response, Exception error) {
                // Loading is dismissed before the check, so the spinner also closes when the bind
                // request fails.
                getView().dismissLoading();
                if (ServiceMVPUtils.checkServiceResponse(getView(), Response, error, "")) {
                    getView().openShare(shareBook, eLoadStoryType.noRecord, null, null, paidBookType, bindType);
                }
            }
        });

    }

    public boolean isCollectType() {
        return mShowType == eShowType.eCollect;
    }

    public boolean isShareType() {
        return mShowType == eShowType.eShare;
    }

    /**
     * mCategories must already be loaded and position must be within its range. Only the
     * presenter's state changes here; callers reset the grid so the next page request uses the new
     * mCategoryId.
     */
    public void onItemClickCategory(int position) {
        mSelectIndex = position;
        mCategoryTitle = mCategories.get(mSelectIndex).title;
        mCategoryId = mCategories.get(mSelectIndex).id;
    }
}
