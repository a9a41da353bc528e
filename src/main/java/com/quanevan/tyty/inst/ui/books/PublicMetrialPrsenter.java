/*
 * Holds the state behind a paper-browsing view: the category list and the current category, the
 * search keyword and type, the show mode, and the shares selected for sharing. fetchCategories
 * loads the categories, makes the first one current and asks the view to refresh. loadPapers then
 * queries with the current searchType, categoryId and keyword, and turns each Paper into an
 * SShare. showType decides what an item tap does: open the paper, toggle it in selectedShares, or
 * hand it to the view's collect action. shareSelected turns the selection into share parameters
 * for the view's dialog.
 */
package com.quanevan.tyty.inst.ui.books;

import android.text.TextUtils;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.model.eBindType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.BindBookResponse;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;

public class PublicMetrialPrsenter extends BasePresenter<WorkcellViewUtils> {

    /**
     * searching decides whether refresh resets the search or just clears the list.
     */
    public boolean isLoaded, isFirstLoad, searching;
    public int categoryIndex;
    public List<LSCategory> categories;
    public eShowType showType;
    public boolean isEditable = false;
    public String keyword, categoryId, categoryTitle;
    public eSearchType searchType = eSearchType.book;
    private String[] categoryTitles;
    public List<SShare> selectedShares;
    public List<String> shareIds;
    public String paidBookType;
    public eBindType bindType;

    {
        // The lists are created up front, so add and contains calls work before any data loads.
        shareIds = new ArrayList<>();
        isFirstLoad = false;
        selectedShares = new ArrayList<>();
        showType = eShowType.eNormal;
    }

    /**
     * categories must already be loaded and the index must be in range; this only updates the
     * current id and title and does not reload the list.
     */
    public void selectCategory(int indexes) {
        categoryIndex = indexes;
        categoryTitle = categories.get(indexes).title;
        categoryId = categories.get(indexes).id;
    }


    /**
     * While searching, the type goes back to book and search(null) drops the keyword and reloads.
     * Otherwise the list is cleared. In both cases searching ends as false and the view is told to
     * redraw.
     */
    private void refresh() {
        if (searching) {
            searchType = eSearchType.book;
            search(null);
        } else {
            getView().clearList();
        }
        searching = false;
        getView().notifyDataChanged();
    }

    /**
     * The stored keyword is sent with the next loadPapers call, which the view's refresh triggers.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        getView().refreshList();
    }

    public void reset() {
        if (selectedShares != null) {
            selectedShares.clear();
        }
        if (shareIds != null) {
            shareIds.clear();
        }
        showType = eShowType.eNormal;
        // refresh runs before clearList, so clearList is the last call made to the view in either
        // branch of refresh.
        refresh();
        getView().clearList();
    }

    public void setSearchType(eSearchType searchType) {
        this.searchType = searchType;
    }

    public void setShowType(eShowType showType) {
        this.showType = showType;
    }

    public void addShareId(SShare SShare) {
        // Repeated calls add the same id again, because no duplicate check is made here.
        shareIds.add(SShare.getID());
    }

    /**
     * Membership uses contains and remove, so it follows SShare's equality. For example, tapping A
     * selects it and shows the share button, and tapping A again empties the list and hides the
     * button.
     */
    public void toggleShare(SShare SShare) {
        if (selectedShares.contains(SShare)) {
            selectedShares.remove(SShare);
        } else {
            selectedShares.add(SShare);
        }
        getView().setShareButtonVisible(selectedShares.size() > 0);
        getView().notifyDataChanged();
    }

    public boolean isCollectMode() {
        return showType == eShowType.eCollect;
    }

    public boolean isShareMode() {
        return showType == eShowType.eShare;
    }

    public void shareSelected() {
        // Nothing is shared when no item is selected.
        if (selectedShares == null || selectedShares.size() == 0) {
            return;
        }

        List<ShareParamter> shareParamters = new ArrayList<>();
        for (SShare SShare : selectedShares) {
            shareParamters.add(new ShareParamter(SShare));
        }

        String snapshotUrl = null;
        if (selectedShares.size() > 0) {
            // The first selected item's snapshot stands for the whole selection in the share
            // dialog.
            snapshotUrl = selectedShares.get(0).snapshotUrl;
        }
        getView().showShareDialog(null, null, false, shareParamters, snapshotUrl);
    }

    /**
     * The book opens only when the bind call succeeds. The loading indicator is hidden first.
     */
    public void bindBook(final SShare share) {
        getView().showLoading();
        ServiceApi.shareService.bindBookWithResult(share.mediaId, bindType, new ResponseCallback<BindBookResponse>() {
            @Override
            public void onResponse(BindBookResponse response, Exception e) {
                // Loading is hidden before the check, so the indicator also clears when the call
                // fails.
                getView().hideLoading();
                if (ResponseChecker2.check(getView(), response, e, "")) {
                    getView().openBook(share, eLoadStoryType.noRecord, null, null, paidBookType, bindType);
                }
            }
        });
    }

    public void addShare(SShare share) {
        // Unlike toggleShare, this never removes an item, and an item already selected is not
        // added twice.
        if (!selectedShares.contains(share)) {
            selectedShares.add(share);
        }
    }

    public void clearShares() {
        if (selectedShares != null) {
            selectedShares.clear();
        }
    }

    public void onItemClick(int position, final SShare SShare) {
        switch (showType) {
            // The normal, sort and delete modes all open the paper on a tap; share mode toggles
            // the selection and collect mode passes the item to the view.
            case eNormal:
            case eSort:
            case eDelete:
                if (searching && searchType == eSearchType.lesson) {
                    getView().openPaper(SShare, false);
                } else {
                    getView().openPaper(SShare, false);
                }
                break;
            case eShare:
                toggleShare(SShare);
                break;
            case eCollect:
                getView().addCollect(SShare);
                break;
        }
    }

    public void fetchCategories() {
        getView().showLoading();
        ServiceApi.shareService.getCategories(0, 0, paidBookType, new ResponseCallback<CategoriesResponse>() {
            @Override
            public void onResponse(CategoriesResponse response, Exception e) {
                // The indicator is hidden before the check, so it clears on failure as well.
                getView().hideLoading();
                if (!ResponseChecker.check(getView(), response, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
                    return;
                }

                // A null or empty list keeps the earlier categories and title unchanged, and the
                // list is not refreshed.
                if (response.categories == null
                        || response.categories.size() <= 0) {
                    return;
                }

                // The first category becomes current. For example, with categories [A, B] the id
                // and title are taken from A, the list reloads for A, and the picker gets ["A",
                // "B"].
                categories = response.categories;
                categoryId = categories.get(0).id;
                categoryTitle = categories.get(0).title;
                getView().setTitle(categoryTitle);
                getView().refreshList();
                List<String> titles = new ArrayList<>();
                for (LSCategory cat : categories) {
                    titles.add(cat.title);
                }
                // The titles keep the category order, so an index chosen from the picker matches
                // the index selectCategory expects.
                categoryTitles = titles.toArray(new String[titles.size()]);
                getView().showCategoryTitles(categoryTitles);
            }
        });
    }

    public void fillDefaultTitle() {
        // A title that is already set is kept. Otherwise "Champion_Book" and "Hulala_Book" each
        // pick their own string, and any other type, including null, gets the general default.
        if (TextUtils.isEmpty(categoryTitle)) {
            if ("Champion_Book".equals(paidBookType)) {
                categoryTitle = ResourceUtils2.getString(R.string.button_champion_book);
            } else if ("Hulala_Book".equals(paidBookType)) {
                categoryTitle = ResourceUtils2.getString(R.string.button_hulala_content);
            } else {
                categoryTitle = ResourceUtils2.getString(R.string.button_tbxjc);
            }
        }
    }

    public void toggleCollectMode() {
        eShowType targetShowType = eShowType.eCollect;
        // Switches between collect and normal. From share mode it goes straight to collect: eShare
        // becomes eCollect, and eCollect becomes eNormal.
        this.showType = (this.showType == targetShowType) ? eShowType.eNormal : targetShowType;
    }

    public void toggleShareMode() {
        eShowType targetShowType = eShowType.eShare;
        // The same rule for share mode: eShare becomes eNormal, and any other mode becomes eShare.
        this.showType = (this.showType == targetShowType) ? eShowType.eNormal : targetShowType;
    }

    public void loadPapers(int pageIndex, int pageSize, final DataCallback<SShare> callback) {
        ServiceApi.shareService.getCategoryPapers(searchType, categoryId, keyword, pageIndex, pageSize, new ResponseCallback<PapersResponse>() {
            @Override
            public void onResponse(PapersResponse response, Exception e) {
                // Success needs both a passing check and a non-null papers list. A passing
                // response with null papers takes the else branch and is reported as a
                // ResponseException built from the response.
                if (ResponseChecker2.check(response, e, "") && response.papers != null) {
                    List<SShare> list = new ArrayList<>();
                    for (Paper paper : response.papers) {
                        list.add(paper.toShare());
                    }
                    callback.onLoaded(list, null);
                } else {
                    // The error wraps the response when there is one, and otherwise the exception
                    // from the call.
                    if (response != null) {
                        callback.onLoaded(null, new ResponseException(response));
                    } else {
                        callback.onLoaded(null, new ResponseException(e));
                    }
                }

            }
        });
    }


}
