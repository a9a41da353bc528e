/*
 * Fetches the public book categories for one paid-book type and serves paged book lists for the
 * chosen category to the view. getCategories must finish first: handleCategoriesResponse stores
 * the list, selects its first entry and hands the category titles to the view as a menu. Until a
 * category with an id is selected, getListData answers at once with no data and no error. Search
 * key and search type are held here and sent with every later page request. Each request is
 * re-sent with whatever values they hold at that moment.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView.ISelectCategoryShareView;

import java.util.ArrayList;
import java.util.List;

public class ChEnSelectCategorySharePresenter extends BasePresenter<ISelectCategoryShareView> {
    /**
     * Null means no search filter; the value is passed unchanged into each getBooksInCategory
     * call.
     */
    private String mSearchKey = null;
    private eSearchType mESearchType = eSearchType.book;
    private final String mPaidBookType;

    public ChEnSelectCategorySharePresenter(String paidBookType) {
        this.mPaidBookType = paidBookType;
    }
    private List<LSCategory> mCategories;
    private String[] categoriesTitle;

    private LSCategory mCurrentCategory;

    public static void onListDataResponse(iAsyncCallP2Listener listener, PapersResponse resp, Exception e) {
        handleListResponse(listener, resp, e);
    }

    /**
     * Static entry point that forwards a categories reply to the given presenter instance.
     */
    public static void onCategoriesResponse(ChEnSelectCategorySharePresenter presenter, CategoriesResponse resp, Exception e) {
        presenter.handleCategoriesResponse(resp, e);
    }

    /**
     * Runs only when checkServiceResponse accepts the reply. A non-empty list replaces mCategories
     * and selects index 0 before the view resets, so any reload started by resetData already sees
     * the new category. The title array keeps the list's order, so menu position n maps back to
     * mCategories.get(n). An empty or null list resets the view but keeps the previous categories.
     */
    private void handleCategoriesResponse(CategoriesResponse resp, Exception e) {
        if (ServiceUtils.checkServiceResponse(resp, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqfl))) {
            if (resp.categories != null && !resp.categories.isEmpty()) {
                mCategories = resp.categories;
                setCurrentCategory(0);
                getView().resetData();
                List<String> categoriesTitleS = new ArrayList<>();
                for (LSCategory category : mCategories) {
                    categoriesTitleS.add(category.title);
                }
                categoriesTitle = categoriesTitleS.toArray(new String[categoriesTitleS.size()]);
                getView().showCategoryMenu(categoriesTitle);
            } else {
                getView().resetData();
            }
        }
    }

    /**
     * Papers that pass the check become a success list, and zero papers give an empty list rather
     * than an error. A null papers field, or a failed check, reports an LSError built from the
     * reply when there is one, otherwise from the exception.
     */
    private static void handleListResponse(final iAsyncCallP2Listener listener, PapersResponse resp, Exception e) {
        List<SShare> list = new ArrayList<>();
        if (ServiceUtils.checkServiceResponse(resp, e, SkinResourcesUtils.getString(AppResources.string.message_tst_get_book))) {
            if (resp.papers != null) {
                for (Paper p : resp.papers) {
                    list.add(p.toShare());
                }
                listener.onFinish(list, null);
                return;
            }
        }
        if (resp != null) {
            listener.onFinish(null, new LSError(resp));
        } else {
            listener.onFinish(null, new LSError(e));
        }

    }

    public void getCategories() {
        DCPService.shareService.getPublicCategorys(0, 0, mPaidBookType, new ItemClickCallback(this, 1));
    }

    /**
     * Without a current category or its id, the listener gets onFinish(null, null), meaning
     * neither rows nor an error.
     */
    public void getListData(int pageIndex, int pageSize, final iAsyncCallP2Listener<List<SShare>, LSError> listener) {
        if (mCurrentCategory != null && mCurrentCategory.id != null) {
            DCPService.sFolderService.getBooksInCategory(mESearchType, mCurrentCategory.id, mSearchKey, pageIndex, pageSize, new PapersSharesCallback(0, listener));
        } else {
            listener.onFinish(null, null);
        }
    }

    public boolean hasCategory() {
        return mCategories != null && !mCategories.isEmpty();
    }

    /**
     * Requires loaded categories and an index in range; the header button title follows the
     * selection.
     */
    public void setCurrentCategory(int index) {
        mCurrentCategory = mCategories.get(index);
        getView().resetHeaderBtnTitle(mCurrentCategory.title);
    }

    public void setSearchKey(String searchKey) {
        this.mSearchKey = searchKey;
    }

    public void setSearchType(eSearchType mESearchType) {
        this.mESearchType = mESearchType;
    }


}
