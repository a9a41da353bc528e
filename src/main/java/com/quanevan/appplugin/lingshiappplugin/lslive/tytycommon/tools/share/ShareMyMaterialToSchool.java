/*
 * Shares a list of the user's own items into the institution's school course group, sending one
 * request at a time, and shows one summary toast. Its steps match ShareMyCourseToSchool:
 * onClickShare resets the failure list and starts share, and each request callback records the
 * result and calls share again until the iterator is empty. The onFinish callback then shows
 * success only if no item failed. The option title comes from the button_school_muisc string
 * resource.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import android.widget.Toast;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareMyMaterialToSchool implements iCustomShare{

    /**
     * Kept as the caller's own list. It must be non-null, since onClickShare calls size on it
     * directly.
     */
    private List<ShareParamter> mShareParamterList;
    /**
     * Collects the items that failed in the running batch. It is emptied when a new click starts.
     */
    private List<ShareParamter> failShareParamterList = new ArrayList<>();


    public ShareMyMaterialToSchool(List<ShareParamter> shareParamterList) {
        mShareParamterList = shareParamterList;
    }

    @Override
    public int getImageRes() {
        return AppResources.drawable.ls_share_to_lesson;
    }

    @Override
    public void onClickShare(final BaseActivity activity) {
        // With zero items nothing is sent and no toast appears.
        if (mShareParamterList.size() > 0) {
            failShareParamterList.clear();
            share(activity, mShareParamterList.iterator(), new IShareBatchListener() {

                @Override
                public void onFinish(boolean bSuccess) {
                    // Shown after the last item: success when no item failed, else the fail message.
                    if (failShareParamterList.isEmpty()) {
                        ToastUtils.showToast(activity, AppResources.string.message_tst_share_success, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.showToast(activity, AppResources.string.message_tst_share_fail, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onIterate(boolean isSuccess, ShareParamter shareParamter) {
                    if (!isSuccess){
                        failShareParamterList.add(shareParamter);
                    }
                }
            });
        }
    }

    @Override
    public String title() {
        return SkinResourcesUtils.getString(AppResources.string.button_school_muisc);
    }


    /**
     * Walks the iterator asynchronously, showing the loading dialog for each request. The next
     * item is sent only after the previous callback, so the items go out in list order.
     * Global.user.adInst must be non-null, because its id is read without a check.
     */
    public void share(final BaseActivity activity, final Iterator<ShareParamter> iterator, final IShareBatchListener listener) {
        final boolean hasNext = iterator.hasNext();
        if (hasNext) {
            Global.common.loadingDialog.show();
            final ShareParamter paramter = iterator.next();

            DCPService.coursewareService.shareToSchoolCourseGroup(Global.user.adInst.id, Global.user.profile.userId,paramter.mContentType, paramter.mContentId, paramter.categoryType, new onServiceListener<ServiceResponse>() {

                @Override
                public void onFinish(ServiceResponse response, Exception ex) {
                    Global.common.loadingDialog.dismiss();
                    // The item counts as shared only when a response exists and isSucess returns
                    // true; the exception argument is not used.
                    listener.onIterate(response != null && response.isSucess(), paramter);
                    share(activity, iterator, listener);
                }
            });
        } else {
            // Reached only once the iterator is empty, so the flag is always true.
            listener.onFinish(!hasNext);
        }
    }
}
