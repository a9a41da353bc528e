/*
 * Supplies both the cell views and the paged data for a list of public show shares, newest first.
 * onRequesterData asks the share service for one page by start and count. It hands the receiver
 * either the shares with a null error, or a null array with an LSError. Cells are TeachingCell
 * views inflated from the stored Context and filled from each SShare.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.ShareService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SharesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eMediaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.TeachingCell;

public class SelectTeachingImpl implements iAdapterItem<SShare>, iPageDataRequester<SShare> {

    /**
     * Used to inflate cells and to report failed responses in checkServiceResponse.
     */
    private Context mContext;

    public SelectTeachingImpl(Context context) {
        mContext = context;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return TeachingCell.createView(LayoutInflater.from(mContext), parent);
    }

    @Override
    public Class<?> getCellClass() {
        return TeachingCell.class;
    }

    @Override
    public void onRequesterData(int start, int count, final iArrayDataReceiver<SShare> arrayReceiver) {
        // Pages through shares of eMediaType.show in the newest order. start and count come
        // straight from the binder.
        DCPService.shareService.PublicShares(start, count, eMediaType.show, ShareService.EStoryType.newest,
                new onServiceListener<SharesResponse>() {
                    @Override
                    public void onFinish(SharesResponse sharesResponse, Exception e) {
                        // A failed check shows the failure message through the context. The
                        // receiver gets null data and an LSError built from the exception, so it
                        // can show its error state.
                        if (ServiceUtils.checkServiceResponse(mContext, sharesResponse, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqlsjj))) {
                            arrayReceiver.receiveArray(sharesResponse.shares, null);
                        } else {
                            arrayReceiver.receiveArray(null, new LSError(null, e));
                        }
                    }
                }
        );
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        // Cells without a TeachingCell tag are left unchanged.
        if (cellView.getTag() instanceof TeachingCell) {
            ((TeachingCell)cellView.getTag()).setCellVisiable(visible);
        }
    }

    @Override
    public void updateCellView(int position, View cellView, SShare Object) {
        // The cast assumes the cell came from createCellView and carries a TeachingCell tag.
        TeachingCell viewHolder = (TeachingCell)cellView.getTag();
        viewHolder.updatePhoto(Object.snapshotUrl);
        viewHolder.checkMargin();
        // The author line uses ShowUtils' display name for the share's user, not a raw field.
        viewHolder.mAuthorTv.setText(ShowUtils.getShowName(Object.user));
        viewHolder.mTitleTv.setText(Object.title);
    }
}
