/*
 * Holds the selection state while the user picks a teacher's shares and sends them to a target
 * category. The source string decides whether several shares can be chosen. Pages are fetched for
 * the current user, the chosen teacherId and the media type. submit needs a non-empty target and
 * at least one selected share before ShareAction is called.
 */
package com.quanevan.tyty.inst.ui.select.media.subview;

import android.text.TextUtils;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;

import upload.AssignedSharesCallback;

import java.util.ArrayList;
import java.util.List;

import contract.SelectTeacherSharesView;

import w9.ShareAction;

import resource.ResourceUtils2;

public class SelectTeacherSharesChildPresenter extends BasePresenter<SelectTeacherSharesView> {
    private String target;
    private String source;
    private eQueryMeidaType mediaType = eQueryMeidaType.all;
    public List<SShare> selectedShares = new ArrayList<>();
    private String teacherId;
    private eShowType showType = eShowType.eNormal;

    /**
     * source is assigned before isMultiSelect runs, because that check reads it. The eShare
     * display is chosen only for a multi-select source with media type all.
     */
    public SelectTeacherSharesChildPresenter(eQueryMeidaType mediaType, String source, String target) {
        super();
        this.mediaType = mediaType;
        this.source = source;
        if  (isMultiSelect() && mediaType == eQueryMeidaType.all) {
            showType = eShowType.eShare;
        }
        this.target = target;
    }

    private static void onSharesLoaded(AssignedSharesCallback callback, SharesResponse resp, Exception e) {
        if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            callback.onResult(resp.shares, null);
        } else {
            callback.onResult(null, new ResponseException(e));
        }
    }

    /**
     * Multi-select adds or removes the share and reports a selection change. Single select only
     * adds, so earlier picks stay in the list, and it reports a data change.
     */
    public void toggleShare(SShare share) {
        if (isMultiSelect()) {
            if (!selectedShares.contains(share)) {
                selectedShares.add(share);
            } else {
                selectedShares.remove(share);
            }

            getView().notifySelectionChanged();
        } else {
            if (!selectedShares.contains(share)) {
                selectedShares.add(share);
            }

            getView().notifyDataChanged();
        }
    }

    public void submit() {
        if (!TextUtils.isEmpty(target)) {
            shareSelected();
        } else {
            getView().showTeacherRequired();
        }
    }

    /**
     * Builds one parameter per selected share, in selection order, from its media id, title and
     * content type.
     */
    public void shareSelected() {
        if (selectedShares.size() == 0) {
            getView().showMessage(ResourceUtils2.getString(R.string.description_please_select_content));
            return;
        }


        List<ShareParamter> shareParamters = new ArrayList<>();

        for (int i = 0; i < selectedShares.size(); i++) {
            shareParamters.add(new ShareParamter(selectedShares.get(i).mediaId, selectedShares.get(i).title, selectedShares.get(i).contentType));
        }
        new ShareAction(shareParamters).shareToCategory(target);
    }

    public boolean isFromListenMusic() {
        return "eFromListenMusic".equals(source);
    }

    /**
     * Exactly four source values allow multi-select. Null or any other value gives single select.
     */
    public boolean isMultiSelect() {
        if ("eFromPractiseSelect".equals(source) || "eFromListenMusic".equals(source) || "eFromLetureBooks".equals(source) || "eFromArea".equals(source)) {
            return true;
        }

        return false;
    }

    /**
     * teacherId goes as is, even when it is null or empty. hasTeacherId lets callers check it
     * first.
     */
    public void loadShares(int pageOffset, int pageSize, AssignedSharesCallback<List<SShare>, ResponseException> listSharesCallBack){
        ServiceApi.shareService.fetchFriendShares(AppConfig.session.account.userId, teacherId, mediaType, pageOffset, pageSize, (resp,e)->{
            onSharesLoaded(listSharesCallBack, resp, e);
        });
    }

    public boolean hasTeacherId() {
        return !TextUtils.isEmpty(teacherId);
    }

    public boolean isSelected(SShare share) {
        return selectedShares.contains(share);
    }

    /**
     * True after the constructor picked eShare or after setShowType set it.
     */
    public boolean isShareType() {
        return  showType == eShowType.eShare;
    }

    public void setTeacherId(String teacherId){
        this.teacherId = teacherId;
    }

    public void setShowType(eShowType type) {
        showType = type;
    }
}
