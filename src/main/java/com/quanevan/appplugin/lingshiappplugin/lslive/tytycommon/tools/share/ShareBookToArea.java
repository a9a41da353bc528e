/*
 * Puts a list of items into a shared material area and can also upload the same items to a
 * category one at a time. onClickShare runs the checks: an empty list shows a notice. If
 * isContainerOther is set, a confirmation dialog is shown. A list holding any folder-like item is
 * refused. Any other list goes to textBookAreaStarter. share, shareToCategory and
 * shareToAllMaterical call DCPService.shareService.shareMedia once per item. Each next item starts
 * only from the previous item's callback, so the shared loading dialog is shown and dismissed once
 * per item. shareToAllMaterical gathers failed items in mShareFailParamters and picks a summary
 * toast from their count.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import android.view.View;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareOption;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareBookToArea implements iCustomShare {
    private String mediaId;
    /**
     * Set by the list and single-item constructors. With the String constructor it stays null, so
     * onClickShare shows the no-book notice and shareToAllMaterical does nothing.
     */
    private List<ShareParamter> mShareParamterList;

    public ShareBookToArea(String mediaId) {
        this.mediaId = mediaId;
    }

    public ShareBookToArea(List<ShareParamter> shareParamterList) {
        this.mShareParamterList = shareParamterList;
    }

    public ShareBookToArea(ShareParamter shareParamterList) {
        this.mShareParamterList = new ArrayList<>();
        this.mShareParamterList.add(shareParamterList);
    }

    @Override
    public String title(){
        return SkinResourcesUtils.getString(AppResources.string.button_metrial_area);
    }

    @Override
    public int getImageRes() {
        return AppResources.drawable.ls_icon_content;
    }

    /**
     * When true, onClickShare skips the content-type check and asks for confirmation instead. It
     * defaults to false and changes only through setContainerOther.
     */
    private boolean isContainerOther=false;

    @Override
    public void onClickShare(BaseActivity activity) {

        if (mShareParamterList!=null&&mShareParamterList.size()>0) {
            // The flag is tested before the type loop, so the confirmation path forwards the whole
            // list even when it holds folders or groups.
            if (isContainerOther==true){
                showMessageTs(SkinResourcesUtils.getString(AppResources.string.message_tst_share_onlydebbing),activity);
            }else{
                // One blocked item stops the whole share. For example, [EduBook, Folder] reaches
                // Folder at i=1, shows the limit dialog and returns without forwarding anything.
                for (int i = 0; i < mShareParamterList.size(); i++) {
                    //如果有文件夹
                    if (mShareParamterList.get(i).mContentType== eContentType.AgcShow||
                            mShareParamterList.get(i).mContentType== eContentType.CoursewareGroup||
                            mShareParamterList.get(i).mContentType== eContentType.Folder){
                        showEmptyMessageTs(SkinResourcesUtils.getString(AppResources.string.message_dig_share_agc_to_read_area_limit),activity);
                        return;
                    }
                }
                // Reached only when no item is AgcShow, CoursewareGroup or Folder. The whole list
                // is handed over in one call.
                Global.activityClass.textBookAreaStarter.shareContentToTextBookArea(activity,mShareParamterList);

            }
        } else {
            showEmptyMessageTs(SkinResourcesUtils.getString(AppResources.string.message_tst_share_no_read_book), activity);
        }
    }

    public void setContainerOther(boolean containerOther) {
        isContainerOther = containerOther;
    }

    /**
     * One-button notice whose OK button only dismisses the dialog. It is used for the empty-list
     * and blocked-type cases.
     */
    public void showEmptyMessageTs(String message,BaseActivity activity){
        MDialog dialog=new MDialog(activity);
        dialog.setMessage(message);
        dialog.setTitle(SkinResourcesUtils.getString(AppResources.string.title_t_shi));
        dialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), new MDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Two-button confirmation. Cancel dismisses the dialog, and OK forwards the current
     * mShareParamterList to textBookAreaStarter, which is the same call as the unconditional path
     * in onClickShare.
     */
    public void showMessageTs(String message, final BaseActivity mContext){
        MDialog dialog=new MDialog(mContext);
        dialog.setMessage(message);
        dialog.setTitle(SkinResourcesUtils.getString(AppResources.string.title_t_shi));
        dialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao), new MDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), new MDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.activityClass.textBookAreaStarter.shareContentToTextBookArea(mContext,mShareParamterList);
            }
        });

        dialog.show();
    }

    private boolean share_collet=false;

    public void setShare_collet(boolean share_collet) {
        this.share_collet = share_collet;
    }

    /**
     * Uploads every item of mShareParamterList into categoryId and ignores each item's result.
     * After the last item it sends message 50 with a null payload through
     * Global.var.messageHandler.
     */
    public void share(String categoryId) {
        shareToCategory(categoryId, mShareParamterList.iterator(), new IShareBatchListener() {
            @Override
            public void onFinish(boolean success) {
                Global.var.messageHandler.sendMessage(50,null);
            }

            @Override
            public void onIterate(boolean success, ShareParamter paramter) {

            }
        });
    }

    // shares the items one after another, calling itself again until the iterator is empty
    public void shareToCategory(String categoryId,Iterator<ShareParamter> iterator,IShareBatchListener listener){
        // One item per call: the next call is made from inside this item's service callback, so
        // the order follows the iterator.
        if (iterator.hasNext()) {
            Global.common.loadingDialog.show();
            ShareParamter paramter=iterator.next();
            eContentType type=paramter.mContentType;
            // EduBook and EduBookURL items are shared with eShareType.all, and every other type
            // uses product_category. For example, a Folder item gets product_category.
            ShareOption.eShareType shareType = (type==eContentType.EduBook || type==eContentType.EduBookURL) ? ShareOption.eShareType.all : ShareOption.eShareType.product_category;
            DCPService.shareService.shareMedia(paramter.mContentId,categoryId,shareType,"0",paramter.mContentType,"0",new onServiceListener<ShareResponse>() {
                @Override
                public void onFinish(ShareResponse res, Exception e) {
                    Global.common.loadingDialog.dismiss();
                    // An item counts as shared only with no exception, a non-null response and
                    // isSucess() true. A null response with no exception is still reported as a
                    // failure.
                    listener.onIterate(e == null && res != null && res.isSucess(),paramter);
                    shareToCategory(categoryId,iterator,listener);
                }

            });
        }
        else{
            // Reached once the iterator is empty, which includes an empty list at the start. It
            // reports true whatever the item results were, so failures are only visible through
            // onIterate.
            listener.onFinish(true);
        }
    }

    /**
     * Same sequential loop as shareToCategory, with the same share type rule and per-item
     * callback.
     */
    public void share(String categoryId,Iterator<ShareParamter> iterator,IShareBatchListener listener){
        boolean isHasNext=iterator.hasNext();
        if (isHasNext) {
            Global.common.loadingDialog.show();
            ShareParamter paramter=iterator.next();
            eContentType type=paramter.mContentType;
            ShareOption.eShareType shareType = (type==eContentType.EduBook || type==eContentType.EduBookURL) ? ShareOption.eShareType.all : ShareOption.eShareType.product_category;
            DCPService.shareService.shareMedia(paramter.mContentId,categoryId,shareType,"0",paramter.mContentType,"0",new onServiceListener<ShareResponse>() {
                @Override
                public void onFinish(ShareResponse res, Exception e) {
                    Global.common.loadingDialog.dismiss();
                    listener.onIterate(e == null && res != null && res.isSucess(),paramter);
                    share(categoryId,iterator,listener);
                }

            });
        }
        else{
            // isHasNext is false on this branch, so onFinish always receives true here.
            listener.onFinish(!isHasNext);
        }
    }

    /**
     * Recreated at the start of each shareToAllMaterical call and filled by its onIterate callback
     * with items whose upload failed.
     */
    private List<ShareParamter> mShareFailParamters;
    public void shareToAllMaterical(final BaseActivity activity){
        if (mShareParamterList!=null&&mShareParamterList.size()>0){
            mShareFailParamters = new ArrayList<>();
            // Every item goes to category "0".
            share("0", mShareParamterList.iterator(), new IShareBatchListener() {
                @Override
                public void onIterate(boolean success, ShareParamter paramter) {
                    if (!success){
                        mShareFailParamters.add(paramter);
                    }
                }

                @Override
                public void onFinish(boolean success) {
                    if (success){
                        // Picks the toast from failure counts. With 3 items: 3 failures show the
                        // fail toast, 1 failure shows the partial-failure message formatted with
                        // the description_k_ben string, and 0 failures show the success toast.
                        if (mShareFailParamters.size() == mShareParamterList.size()){
                            ToastUtils.showToast(activity, AppResources.string.message_tst_share_fail, Toast.LENGTH_SHORT).show();
                        } else if (mShareFailParamters.size() > 0) {
                            ToastUtils.makeText(activity, String.format(SkinResourcesUtils.getString(AppResources.string.message_has_some_book_shar_fail_enq_s), SkinResourcesUtils.getString(AppResources.string.description_k_ben)), Toast.LENGTH_SHORT).show();
                        }else{
                            ToastUtils.showToast(activity, AppResources.string.message_tst_share_success, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }
}
