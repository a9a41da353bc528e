/*
 * Presenter that tracks which shared items the user picks and either hands the choice to the view
 * or sends it to an area category. The eFrom string chooses the mode: in batch mode a tap toggles
 * an item in mSelectList and the view reloads, while in single mode a tap adds the item and the
 * view moves to its next page. finishSelect sends the list to ShareBookToArea when categoryId is
 * non-empty and otherwise lets the view finish. getListData requests shares through
 * getOthersShares, filtered by the search key and media type, and results come back through
 * notifySharesResult.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SharesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareBookToArea;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareParamter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView.ISelectTeacherSharesChildView;

import java.util.ArrayList;
import java.util.List;

public class SelectTeacherSharesChildPresenter extends BasePresenter<ISelectTeacherSharesChildView> {

    /**
     * Public and mutable; keeps picks in tap order, and contains and remove rely on SShare
     * equality.
     */
    public  List<SShare> mSelectList = new ArrayList<>();
    /**
     * Becomes eShare only in batch mode with media type all; setShowType can overwrite it later.
     */
    private eShowType mShowType = eShowType.eNormal;

    private static final String eFromPractiseSelect = "eFromPractiseSelect";
    private static final String eFromListenMusic = "eFromListenMusic";
    private static final String eFromLetureBooks = "eFromLetureBooks";
    private static final String eFromArea = "eFromArea";

    private String mSearchKey;
    private eQueryMeidaType mQueryMediaType =  eQueryMeidaType.all;

    // 来源
    private String eFrom;
    private String categoryId;

    public SelectTeacherSharesChildPresenter(eQueryMeidaType mediaType, String eFrom, String categoryId) {

        mQueryMediaType = mediaType;
        this.eFrom = eFrom;
        // For example eFrom "eFromArea" with type all gives eShare, while the same source with a
        // narrower media type keeps eNormal.
        if (isNeedBatchSelect() && mQueryMediaType == eQueryMeidaType.all) {
           mShowType = eShowType.eShare;
        }

        this.categoryId = categoryId;
    }



    public void finishSelect() {
        // A non-empty categoryId sends the selection to the area even when nothing is picked; the
        // empty case is then caught by finishSelectFromArea.
        if (!TextUtils.isEmpty(categoryId)) { // 分享到专区
            finishSelectFromArea();
        } else{
            getView().onFinishSelect();
        }
    }

    public void finishMultiSelect(SShare share) {
        if (isNeedBatchSelect()) {

            // Batch mode toggles, so tapping the same share twice removes it; single mode below
            // never removes and never adds a duplicate.
            if (!mSelectList.contains(share)) {
                mSelectList.add(share);
            } else {
                mSelectList.remove(share);
            }
            getView().reloadData();

        } else {
            if (!mSelectList.contains(share)) {
                mSelectList.add(share);
            }
            getView().nextPage();
        }
    }

    public void finishSelectFromArea() {
        // With no picks a toast is shown and nothing is shared.
        if (mSelectList.size() == 0) {
            getView().showLongToast(SkinResourcesUtils.getString(AppResources.string.description_please_select_content));
            return;
        }

        ArrayList<ShareParamter> shareParamters = new ArrayList<>();

        for (int i = 0; i < mSelectList.size(); i++) {
            // Each pick becomes a ShareParamter of mediaId, title and contentType, in the order
            // picked.
            ShareParamter paramter = new ShareParamter(mSelectList.get(i).mediaId, mSelectList.get(i).title, mSelectList.get(i).contentType);
            shareParamters.add(paramter);
        }

        ShareBookToArea shareBookToArea = new ShareBookToArea(shareParamters);
        shareBookToArea.share(categoryId);
    }

    public boolean isShareShowType() {
        return mShowType == eShowType.eShare;
    }


    public boolean isSelect(SShare share) {
        return mSelectList.contains(share);
    }

    public boolean isNeedBatchSelect() {
        // Only these four source strings enable batch mode; a null or any other eFrom means single
        // mode.
        return eFromPractiseSelect.equals(eFrom)|| eFromListenMusic.equals(eFrom) || eFromLetureBooks.equals(eFrom) || "eFromArea".equals(eFrom);
    }

    public boolean fromListenMusic() {
        return eFromListenMusic.equals(eFrom);
    }

    public void setSearchKey(String key) {
        mSearchKey = key;
    }

    public void setShowType(eShowType type) {
        mShowType = type;
    }

    public boolean isSearchStatus() {
        // Both a null and an empty key count as not searching.
        return !TextUtils.isEmpty(mSearchKey);
    }

    public void getListData(int pageIndex, int pageSize, iAsyncCallP2Listener<List<SShare>, LSError> callback) {
        // Uses the current user's id together with the present key and media type, so setSearchKey
        // must run before the next page is requested.
        DCPService.shareService.getOthersShares(Global.user.profile.userId, mSearchKey, mQueryMediaType, pageIndex, pageSize, new PapersSharesCallback(1, callback));
    }

    private static void notifySharesResult(iAsyncCallP2Listener<List<SShare>, LSError> callback, SharesResponse resp, Exception e) {
        // On a passing check the listener gets resp.shares and a null error; otherwise a null list
        // and an LSError built from e.
        if (ServiceUtils.checkServiceResponse(resp, e, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu))) {
            callback.onFinish(resp.shares, null);
        } else {
            callback.onFinish(null, new LSError(e));
        }
    }

    public static void onSharesResponse(iAsyncCallP2Listener listener, SharesResponse response, Exception e) {
        // The raw listener is cast unchecked, so callers must pass one that expects a List of
        // SShare and an LSError.
        SelectTeacherSharesChildPresenter.notifySharesResult((iAsyncCallP2Listener<List<SShare>, LSError>) listener, response, e);
    }

    public eShowType getShowType() {
        return mShowType;
    }
}
