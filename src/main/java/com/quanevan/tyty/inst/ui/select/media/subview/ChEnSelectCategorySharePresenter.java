/*
 * Loads the share categories of one type, selects the first one and gives the view its title list.
 * It then pages the papers of the selected category, turned into shares, for the caller.
 * loadCategories has to finish with a non-empty list before loadShares returns data. Until then
 * loadShares answers (null, null). The keyword and searchType set here go with every page request.
 */
package com.quanevan.tyty.inst.ui.select.media.subview;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;

import upload.AssignedSharesCallback;

import java.util.ArrayList;
import java.util.List;

import contract.ChEnSelectCategoryView;

import resource.ResourceUtils2;

public class ChEnSelectCategorySharePresenter extends BasePresenter<ChEnSelectCategoryView> {


    /**
     * Sent to getCategories together with a zero offset and a zero count.
     */
    private final String categoryType;
    private String[] categoryTitles;
    private String keyword = null;
    private eSearchType searchType = eSearchType.book;
    private List<LSCategory> categories;
    private LSCategory selectedCategory;


    public ChEnSelectCategorySharePresenter( String categoryType ) {
        super();
        this.categoryType = categoryType;
    }


    /**
     * Runs when the category request returns, and only acts when ResponseChecker2.check passes.
     * selectCategory(0) runs before updateCategories, so the view refreshes with the first
     * category already chosen.
     */
    private void onCategoriesLoaded(CategoriesResponse resp, Exception e) {
        // 加载学习资料目录
        if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
            if (resp.categories != null && !resp.categories.isEmpty()) {
                categories = resp.categories;
                selectCategory(0);
                getView().updateCategories();

                List<String> title = new ArrayList<>();
                for (LSCategory category : categories) {
                    title.add(category.title);
                }
                // The titles keep the order of categories, so the index of a picked title can go
                // straight to selectCategory.
                categoryTitles = title.toArray(new String[title.size()]);
                getView().showCategoryTitles(categoryTitles);
            } else {
                // With a null or empty list the view still refreshes, but the categories loaded
                // earlier stay in place.
                getView().updateCategories();
            }
        }
    }


    /**
     * A response that passes the check but has null papers falls through to the error branch.
     * There the error is built from resp when resp is non-null, and otherwise from e.
     */
    private static void onPapersLoaded(AssignedSharesCallback callback, PapersResponse resp, Exception e) {
        List<SShare> shares = new ArrayList<>();
        if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(R.string.message_tst_get_book))) {
            if (resp.papers != null) {
                for (Paper paper : resp.papers) {
                    shares.add(paper.toShare());
                }
                callback.onResult(shares, null);
                return;
            }
        }
        if (resp != null) {
            callback.onResult(null, new ResponseException(resp));
        } else {
            callback.onResult(null, new ResponseException(e));
        }
    }

    /**
     * pageOffset and pageSize are forwarded unchanged. Without a selected category that has an id,
     * the callback gets neither a list nor an error.
     */
    public void loadShares(int pageOffset, int pageSize, AssignedSharesCallback<List<SShare>, ResponseException> callback) {
        if (selectedCategory != null && selectedCategory.id != null) {
            ServiceApi.shareService.getCategoryPapers(searchType, selectedCategory.id, keyword, pageOffset, pageSize, (resp, e) -> onPapersLoaded(callback, resp, e));
            // 请求服务器获取教材数据
        } else
            callback.onResult(null, null);
    }

    /**
     * categories must already be loaded and index must be in range, otherwise this throws.
     */
    public void selectCategory(int index) {
        selectedCategory = categories.get(index);
        getView().setCategoryTitle(selectedCategory.title);
    }

    public void loadCategories() {
        ServiceApi.shareService.getCategories(0, 0, categoryType, (response, exception) -> {
            onCategoriesLoaded(response, exception);
        });
    }

    /**
     * True only after a load has returned a non-empty category list.
     */
    public boolean hasCategories() {
        return categories != null && !categories.isEmpty();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(eSearchType searchType) {
        this.searchType = searchType;
    }
}
