/*
 * Supplies a grid picker with recommended stories: it creates RecordShowGridCell views, fills each
 * from an SShare, and fetches pages from the share service's recommendation call. Each page, or an
 * LSError on failure, goes to the receiver handed in by the list.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SharesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.RecordShowGridCell;

public class SelectRecommonedImpl implements iAdapterItem<SShare>, iPageDataRequester<SShare> {

    /**
     * Used both to inflate cells and as the context for checkServiceResponse.
     */
    private Context mContext;

    public SelectRecommonedImpl(Context context){
        this.mContext = context;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // The inflater comes from the stored context, not from the parent.
        return RecordShowGridCell.createView(LayoutInflater.from(mContext), parent);
    }

    @Override
    public Class<?> getCellClass() {
        return RecordShowGridCell.class;
    }

    @Override
    public void setCellVisible(View convertView, boolean visible) {
        // Forwards visibility only to RecordShowGridCell tags; other views are ignored.
        Object tag = convertView.getTag();
        if (tag instanceof RecordShowGridCell)
            ((RecordShowGridCell) tag).setCellVisiable(visible);
    }

    @Override
    public void updateCellView(int position, View convertView, final SShare data) {
        // Views not tagged with a RecordShowGridCell are skipped.
        if (convertView.getTag() instanceof RecordShowGridCell) {
            RecordShowGridCell cell = (RecordShowGridCell)convertView.getTag();
            cell.updateView(data,false,false);
        }
    }

    /**
     * Unlike the my-records requester, this is not tied to a user: the media type is fixed to
     * story, and only page and pagesize vary.
     */
    @Override
    public void onRequesterData(int page, int pagesize, final iArrayDataReceiver<SShare> paramiArrayDataReceiver) {
        DCPService.shareService.getRecommendStory(eQueryMeidaType.story, page, pagesize, new onServiceListener<SharesResponse>() {
            @Override
            public void onFinish(SharesResponse response, Exception e) {
                // Success is judged from both the response and e, with the recommendation-fetch
                // message string; a rejected response gives a null array and an LSError wrapping
                // e, which may itself be null.
                if (ServiceUtils.checkServiceResponse(
                        mContext,
                        response,
                        e,
                        SkinResourcesUtils.getString(R.string.message_tst_hqlsjj))) {
                    paramiArrayDataReceiver.receiveArray(response.shares, null);
                    // Returning here keeps the error call below from also running.
                    return;
                }
                paramiArrayDataReceiver.receiveArray(null, new LSError(null, e));
            }
        });
    }
}
