/*
 * Loads dubbing categories for a select-dubbing view and pages either the shares in the current
 * category or the drama dubbing list. getCategoriesData starts the chain: when the institution has
 * a dubbing category, the general categories load first and the institution's "dubbing_inst"
 * categories are added after them. Each successful stage selects the first category, resets the
 * view's data and rebuilds the title array for the category menu. getListData then reads
 * mCurrentCategory, mSearchKey and isDramaDubbing, so the setters change what the next page
 * request fetches.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyInstitution;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView.ISelectDubbingView;

import java.util.ArrayList;
import java.util.List;

public class SelectDubbingPresenter extends BasePresenter<ISelectDubbingView> {
    /**
     * Menu positions match indices here, because titles are appended in the same order as
     * categories. Example: 3 general and then 2 institution categories give 5 titles, and picking
     * position 4 selects the second institution category.
     */
    protected List<LSCategory> mCategories = new ArrayList<>();
    private LSCategory mCurrentCategory;
    private String mSearchKey = null;
    public List<SShare> mSelectList = new ArrayList<>();
    /**
     * Never cleared, so each successful load appends to the titles collected so far.
     */
    private List<String> tempTitles=new ArrayList<>();
    private String[] categoriesTitle;
    /**
     * When true, getListData ignores categories and fetches the drama dubbing paid list.
     */
    private  boolean isDramaDubbing;
    public  void setIsDramaDubbing(boolean isDramaDubbing){
        this.isDramaDubbing=isDramaDubbing;
    }
    private void getCategories() {
        getView().showLoading();
        DCPService.shareService.getCategories(0, 0, true, (response,e)->{
            getView().dismissLoading();
            if (ServiceUtils.checkServiceResponse(response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqfl))){
                // An empty response leaves the categories unchanged; the institution categories
                // still load when the institution has dubbings.
                if (response.categories != null && response.categories.size() != 0){
                    mCategories = response.categories;
                    setCurrentCategory(0);
                    getView().resetData();
                    for (LSCategory category : mCategories) {
                        tempTitles.add(category.title);
                    }
                    categoriesTitle =tempTitles.toArray(new String[tempTitles.size()]);
                    // When the institution also has dubbings, the menu waits for the institution
                    // categories, so it shows both sets together.
                    if (Global.user.adInst.hasDubbing){
                        getSchoolCategories();
                    }else {
                        getView().showCategoryMenu(categoriesTitle);
                    }
                }else if (Global.user.adInst.hasDubbing){
                    getSchoolCategories();
                }
            }else if (Global.user.adInst.hasDubbing){
                getSchoolCategories();
            }
        });
    }

    private void getSchoolCategories() {
        getView().showLoading();
        DCPService.shareService.getCategories(0, 0, true, "dubbing_inst",(response,e)->{
            getView().dismissLoading();
            if (ServiceUtils.checkServiceResponse(response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqfl))){
                // An empty institution result shows any general titles already loaded; with none
                // loaded, no menu is shown.
                if (response.categories == null ||response.categories.size() == 0){
                    if (categoriesTitle != null && categoriesTitle.length > 0) {
                        getView().showCategoryMenu(categoriesTitle);
                    }
                    return;
                }
                // Appended after any general categories, so setCurrentCategory(0) selects the
                // first general category when one exists.
                mCategories.addAll(response.categories);
                setCurrentCategory(0);
                getView().resetData();
                for (LSCategory category : response.categories) {
                    tempTitles.add(category.title);
                }
                categoriesTitle =tempTitles.toArray(new String[tempTitles.size()]);
                getView().showCategoryMenu(categoriesTitle);
            } else if (categoriesTitle != null && categoriesTitle.length > 0) {
                getView().showCategoryMenu(categoriesTitle);
            }
        });

    }

    /**
     * If the institution has neither a dubbing category nor dubbings, nothing loads and the menu
     * is never shown.
     */
    public void getCategoriesData() {
        MyInstitution adInst = Global.user.adInst;
        if (adInst.hasDubbingCategory) {
            getCategories();
        } else if (adInst.hasDubbing) {
            getSchoolCategories();
        }
    }

    public void getListData(int page, int pageSize, final iAsyncCallP2Listener<List<SShare>, LSError> listener) {
        // A non-drama request without a category id finishes at once with a null list and a null
        // error.
        if (mCurrentCategory == null || mCurrentCategory.id == null) {
            if (!isDramaDubbing){
                listener.onFinish(null, null);
                return;
            }
        }
        if (!isDramaDubbing){
            getView().showLoading();
            DCPService.shareService.getBooksInCategory(mCurrentCategory.id, mSearchKey, page, pageSize, (response, e) -> {
                getView().dismissLoading();

                // A failed request reports null shares together with an LSError built from the
                // exception.
                if (ServiceUtils.checkServiceResponse(response, e, SkinResourcesUtils.getString(AppResources.string.enum_etasktype_dubbing))) {
                    listener.onFinish(response.shares, null);
                } else {
                    listener.onFinish(null, new LSError(e));
                }
            });
        }else {
            getView().showLoading();
            DCPService.shareService.getPaidBookList(eMainItemActionType.dramaDubbing.toString(), mSearchKey,page, pageSize, (response, e)->{
                getView().dismissLoading();
                if (ServiceUtils.checkServiceResponse(response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_get_book))) {
                    // An empty drama list is reported through the error argument rather than as an
                    // empty list.
                    if (response != null && response.papers != null && !response.papers.isEmpty()) {
                        List<SShare> res = new ArrayList<>();
                        for (Paper paper : response.papers) {
                            res.add(paper.toShare());
                        }
                        listener.onFinish(res, null);
                        return;
                    }
                    listener.onFinish(null, new LSError(e));
                } else {
                    listener.onFinish(null, new LSError(e));
                }
            });
        }
    }

    public boolean hasCategory() {
        return mCategories != null && !mCategories.isEmpty();
    }

    /**
     * The index must be within mCategories; the header button title follows the new category.
     */
    public void setCurrentCategory(int index) {
        mCurrentCategory = mCategories.get(index);
        getView().resetHeaderBtnTitle(mCurrentCategory.title);
    }

    public void setSearchKey(String key) {
        mSearchKey = key;
    }

    /**
     * Passes null to the view until a category load has produced titles.
     */
    public void showCategoryMenu() {
        getView().showCategoryMenu(categoriesTitle);
    }

}
