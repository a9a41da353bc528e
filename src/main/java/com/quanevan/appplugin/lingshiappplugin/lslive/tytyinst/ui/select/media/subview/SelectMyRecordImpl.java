/*
 * Supplies the my-recordings picker with both its cells and its paged data: it builds and fills
 * MyRecordsCell views and fetches the current user's shares, newest first. Members get story
 * shares and everyone else gets show shares. Each page result, or an LSError on failure, goes to
 * the receiver the list passed in.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eUserShareRankType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.MyRecordsCell;

/**
 * 选择我的录制页面
 */
public class SelectMyRecordImpl implements iAdapterItem<SShare>, iPageDataRequester<SShare> {

    /**
     * Used both to inflate cells and as the context for checkServiceResponse.
     */
    private Context mContext;

    public SelectMyRecordImpl(Context context){
        this.mContext = context;
    }

    /**
     * Always queries Global.user's own profile id with latest ranking; membership decides only the
     * media type. Requires Global.user and its profile to be set.
     */
    private void request(int page, int pageSize, onServiceListener<SharesResponse> shareListener) {
        if (Global.user.amIMember()) {
            DCPService.shareService.getShareMedias(Global.user.profile.userId, eUserShareRankType.latest, eQueryMeidaType.story, page, pageSize, shareListener);
        }else{
            DCPService.shareService.getShareMedias(Global.user.profile.userId, eUserShareRankType.latest, eQueryMeidaType.show, page, pageSize, shareListener);
        }
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // The inflater comes from the stored context, not from the parent.
        return MyRecordsCell.createView(LayoutInflater.from(mContext), parent, true);
    }

    @Override
    public Class<?> getCellClass() {
        return MyRecordsCell.class;
    }

    @Override
    public void updateCellView(int position, View convertView, SShare data) {
        // Views without a MyRecordsCell tag are skipped.
        if (convertView.getTag() instanceof MyRecordsCell) {
            MyRecordsCell cell = (MyRecordsCell) convertView.getTag();
            cell.updateView(data, false);
        }
    }

    /**
     * Visibility changes are ignored for these cells.
     */
    @Override
    public void setCellVisible(View convertView, boolean visible) {
    }

    @Override
    public void onRequesterData(int page, int pageSize, final iArrayDataReceiver<SShare> paramiArrayDataReceiver) {
        // Exactly one receiver call runs per page: response.shares with a null error, or a null
        // array with an LSError. If the response is rejected without an exception, that LSError
        // wraps null.
        this.request(page, pageSize, new onServiceListener<SharesResponse>() {
            @Override
            public void onFinish(SharesResponse response, Exception exception) {
                // checkServiceResponse judges success from both the response and the exception,
                // given the context and the record-fetch message string.
                if (ServiceUtils.checkServiceResponse(
                        mContext,
                        response,
                        exception,
                        SkinResourcesUtils.getString(R.string.message_tst_get_record))) {
                    paramiArrayDataReceiver.receiveArray(response.shares, null);
                    // Returning here keeps the error call below from also running.
                    return;
                }
                paramiArrayDataReceiver.receiveArray(null, new LSError(null, exception));
            }
        });
    }
}
