/*
 * Loads dubbing categories in up to two steps and merges them into one list with a matching title
 * array. The general categories load first when the institution has hasDubbingCategory. The
 * institution's own "dubbing_inst" categories follow when it has hasDubbing. The title array is
 * shown once, after the last step. The shares of the selected category are then paged to the
 * caller. Each request shows the loading view first, and its callback hides it.
 */
package com.quanevan.tyty.inst.ui.select.media.subview;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.inst.R;

import upload.AssignedSharesCallback;

import java.util.ArrayList;
import java.util.List;

import contract.SelectDubbingView;

import resource.ResourceUtils2;

public class SelectDubbingPresenter extends BasePresenter<SelectDubbingView> {

    /**
     * The first step replaces this list and the second step appends to it, so general categories
     * come before institution ones.
     */
    protected List<LSCategory> categories = new ArrayList<>();
    private LSCategory selectedCategory;
    private String[] categoryTitles;
    private String keyword = null;

    /**
     * Not read or written anywhere in this class.
     */
    public List<SShare> shares = new ArrayList<>();

    /**
     * Grows in the same order as categories, so categoryTitles stays in line with the indexes used
     * by selectCategory.
     */
    private List<String> categoryTitleList = new ArrayList<>();

    /***
     * 配音目录
     */
    private void loadDubbingCategories() {
        getView().showLoading();
        ServiceApi.shareService.fetchCategoryPage(0, 0, true,
                (resp, e) -> {
                    onCategoriesLoaded(resp, e);
                });
    }

    /***
     * 机构配音目录
     */
    private void loadDubbings() {
        getView().showLoading();
        ServiceApi.shareService.fetchDubbingCategories(0, 0, true, "dubbing_inst",
                (resp, e) -> {
                    onDubbingCategoriesLoaded(resp,e);
                });
    }

    /**
     * Titles are shown here only when no second step follows. When hasDubbing is set, a failure, a
     * null list and an empty list all still go on to loadDubbings, so the second step runs in
     * every case.
     */
    private void onCategoriesLoaded(CategoriesResponse resp, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
            if(resp.categories != null && resp.categories.size() != 0){
                categories = resp.categories;
                selectCategory(0);
                getView().updateCategories();

                for (LSCategory category : categories) {
                    categoryTitleList.add(category.title);
                }
                categoryTitles = categoryTitleList.toArray(new String[categoryTitleList.size()]);
                if(AppConfig.session.institution.hasDubbing) {
                    loadDubbings();
                }else {
                    getView().showCategoryTitles(categoryTitles);
                }
            }else if(AppConfig.session.institution.hasDubbing) {
                loadDubbings();
            }
        }else if(AppConfig.session.institution.hasDubbing) {
            loadDubbings();
        }
    }

    private void onSharesLoaded( AssignedSharesCallback callback, SharesResponse resp, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(R.string.video_debbing_select_title))) {
            callback.onResult(resp.shares, null);
        }else {
            callback.onResult(null, new ResponseException(e));
        }
    }

    /**
     * An empty second step shows only the first-step titles, if there are any. A non-empty one is
     * appended, and selectCategory(0) again chooses the very first entry, which comes from the
     * first step when that step returned categories. On failure the first-step titles are still
     * shown when present.
     */
    private void onDubbingCategoriesLoaded(CategoriesResponse resp, Exception e){
        getView().hideLoading();
        if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
            if(resp.categories == null || resp.categories.size() == 0){
                if(categoryTitles != null && categoryTitles.length > 0){
                    getView().showCategoryTitles(categoryTitles);
                }
                return;
            }
            categories.addAll(resp.categories);
            selectCategory(0);
            getView().updateCategories();

            for (LSCategory category : resp.categories) {
                categoryTitleList.add(category.title);
            }
            categoryTitles = categoryTitleList.toArray(new String[categoryTitleList.size()]);
            getView().showCategoryTitles(categoryTitles);
        } else if (categoryTitles != null && categoryTitles.length > 0) {
            getView().showCategoryTitles(categoryTitles);
        }
    }

    /**
     * With neither flag set, no request is made and the view is not updated.
     */
    public void loadData(){
        MyInstitution institution = AppConfig.session.institution;
        if(institution.hasDubbingCategory){
            loadDubbingCategories();
        }else if(institution.hasDubbing){
            loadDubbings();
        }
    }

    /**
     * Loading is shown only when a request is actually sent. Without a selected category that has
     * an id, the callback gets (null, null) at once.
     */
    public void loadShares(int pageOffset, int pageSize, AssignedSharesCallback<List<SShare>, ResponseException> callback) {
        if (selectedCategory != null && selectedCategory.id != null) {
            getView().showLoading();
            ServiceApi.shareService.fetchCategoryShares(selectedCategory.id, keyword, pageOffset, pageSize,
                    (resp, e) -> {
                        onSharesLoaded(callback, resp, e);
                    });
        } else {
            callback.onResult( null, null);
        }
    }

    /**
     * index counts over the merged list, in the same order as the titles shown.
     */
    public void selectCategory(int index) {
        selectedCategory = categories.get(index);
        getView().setCategoryTitle(selectedCategory.title);
    }

    public boolean hasCategories() {
        return categories != null && !categories.isEmpty();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
