/*
 * Sends one or more content items to the school courseware store, either as a share or as an add,
 * and reports the whole batch with one toast. onClickShare turns each ShareParamter into a
 * ShareOption. share2SchoolCourseStore then walks the iterator one item at a time and starts the
 * next request only from the previous request's callback. Failed options collect in
 * mShareOptionFail: the onIterate callback fills it, and the onFinish callback compares its size
 * with the total to pick the all-failed, partly-failed or all-succeeded message.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareOption;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareContentToSchoolStore implements iCustomShare {

    /**
     * Filled once by the constructor. When the list constructor gets null or empty input, this
     * list stays empty and onClickShare does nothing.
     */
    private List<ShareParamter> mParamterList = new ArrayList<>();
    /**
     * Only picks which toast strings are shown; the ShareOption sent to the server is built the
     * same way either way.
     */
    private boolean isShare; // 分享还是添加到备教店
    /**
     * Failed options of the current batch. It is cleared at the start of each click so failures
     * from an earlier run are not counted again.
     */
    private List<ShareOption> mShareOptionFail = new ArrayList<>();

    public ShareContentToSchoolStore(String contentId,  eContentType contentType, boolean isShare) {
        // The title is left empty because the store option is built only from the id and the
        // content type.
        ShareParamter paramter = new ShareParamter(contentId, "", contentType);
        if (mParamterList == null) {
            mParamterList = new ArrayList<>();
        }
        mParamterList.clear();
        mParamterList.add(paramter);
        this.isShare = isShare;
    }

    public ShareContentToSchoolStore(List<ShareParamter> shareParamterList, boolean isShare) {
        // The early return leaves isShare false and the list empty.
        if (shareParamterList == null || shareParamterList.size() == 0) {
            return;
        }
        if (mParamterList == null) {
            mParamterList = new ArrayList<>();
        }
        mParamterList.clear();
        mParamterList.addAll(shareParamterList);
        this.isShare = isShare;
    }

    @Override
    public int getImageRes() {
        return AppResources.drawable.ls_icon_content;
    }

    @Override
    public void onClickShare(final BaseActivity activity) {
        if (mParamterList == null || mParamterList.size() == 0) {
            return;
        }
        // Kept final so the onFinish callback can compare its size with the number of failures.
        final List<ShareOption> shareOptionList = new ArrayList<>();
        for(ShareParamter paramter : mParamterList) {
            ShareOption so = ShareOption.createOptionShare2SchoolStore(paramter.mContentId, paramter.mContentType);
            shareOptionList.add(so);
        }
        mShareOptionFail.clear();
        share2SchoolCourseStore(shareOptionList.iterator(), new IShareOptionBatchListener() {

            @Override
            public void onFinish(boolean bSuccess) {
                // share2SchoolCourseStore always passes true, so in practice the toast depends
                // only on the failure count.
                if (bSuccess) {
                    // Example: with 3 options and 3 failures the fail toast shows; with 1 failure
                    // of 3 the partial message shows, with the courseware word filled into its %s
                    // slot; with 0 failures the success toast shows.
                    if (mShareOptionFail.size() == shareOptionList.size()) {
                        ToastUtils.showToast(activity, isShare ? AppResources.string.message_tst_share_fail : AppResources.string.message_tst_add_failed, Toast.LENGTH_SHORT).show();
                    } else if (mShareOptionFail.size() > 0){
                        ToastUtils.makeText(activity, String.format(SkinResourcesUtils.getString(isShare ? AppResources.string.message_has_some_book_shar_fail_enq_s : AppResources.string.message_tst_add_part_fail), SkinResourcesUtils.getString(AppResources.string.message_tst_courseware)), Toast.LENGTH_SHORT).show();
                    } else{
                        ToastUtils.showToast(activity, isShare ? AppResources.string.message_tst_share_success : AppResources.string.message_tst_add_success, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onIterate(boolean isSuccess, ShareOption option) {
                if (!isSuccess) {
                    mShareOptionFail.add(option);
                }
            }
        });

    }

    @Override
    public String title() {
        return SkinResourcesUtils.getString(AppResources.string.title_school_courseware_store);
    }

    /**
     * Asynchronous recursive loop. It shows the loading dialog and sends the next option; the
     * service callback dismisses the dialog, reports the item and calls this method again with the
     * same iterator. Requests never overlap, and the chain ends when the iterator has no more
     * items.
     */
    private void share2SchoolCourseStore(final Iterator<ShareOption> iterator, final IShareOptionBatchListener listener) {
        final boolean hasNext = iterator.hasNext();
        if (hasNext) {
            Global.common.loadingDialog.show();
            final ShareOption shareOption = iterator.next();
            DCPService.shareService.shareMedia(shareOption, new onServiceListener<ServiceResponse>() {

                @Override
                public void onFinish(ServiceResponse serviceResponse, Exception ex) {
                    Global.common.loadingDialog.dismiss();
                    // A null response counts as a failure, the same as one whose isSucess is
                    // false; ex itself is not read.
                    listener.onIterate(serviceResponse != null && serviceResponse.isSucess(), shareOption);
                    share2SchoolCourseStore(iterator, listener);
                }
            });
        } else {
            // hasNext is false in this branch, so onFinish always receives true.
            listener.onFinish(!hasNext);
        }
    }

}
