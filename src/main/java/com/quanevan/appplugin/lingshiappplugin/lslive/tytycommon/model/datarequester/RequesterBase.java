/*
 * Shared base for list requesters that turns a service callback into an array result.
 * createReceiver wraps an iArrayDataReceiver in an onServiceListener. When the service finishes,
 * the reply is checked through ServiceUtils.checkServiceResponse with the stored context and tag.
 * The listener then gets either the subclass's getData list with a null error, or a null list with
 * an LSError built from the response and exception.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.datarequester;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

import java.util.List;

public abstract class RequesterBase<RESPONSE extends ServiceResponse, DATATYPE> {

    protected Context mContext;
    protected String mTag;

    public RequesterBase(Context context, String tag) {
        mContext = context;
        mTag = tag;
        // A null or empty tag falls back to a generic string resource, so the check receives that
        // resource text instead.
        if (mTag == null || mTag.isEmpty()) {
            mTag = SkinResourcesUtils.getString(R.string.message_tst_get_data);
        }
    }

    /**
     * 子类实现：从response返回列表
     *
     * @param response
     * @return
     */
    public abstract List<DATATYPE> getData(RESPONSE response);

    /**
     * 检验获取到的数据是否有效
     *
     * @param response
     * @param e
     * @return
     */
    private boolean checkResponse(ServiceResponse response, Exception e) {
        return ServiceUtils.checkServiceResponse(mContext, response, e, mTag);
    }

    /**
     * 检验获取到的数据是否有效
     *
     * @param response
     * @param e
     * @param isShowOffline
     * @return
     */
    private boolean checkResponse(ServiceResponse response, Exception e, boolean isShowOffline) {
        return ServiceUtils.checkServiceResponse(mContext, response, e, mTag, isShowOffline);
    }

    private void onReceiveData(iArrayDataReceiver<DATATYPE> listener, RESPONSE response, Exception e, boolean isShowToolbar) {
        if (checkResponse(response, e, isShowToolbar)) {
            // On success the error argument is null, and on failure the list is null. getData runs
            // only after the check passes, so subclasses can read the response without re-checking
            // it.
            listener.receiveArray(getData(response), null);
        } else {
            listener.receiveArray(null, new LSError(response, e));
        }
    }

    public onServiceListener<RESPONSE> createReceiver(final iArrayDataReceiver<DATATYPE> listener) {
        return new onServiceListener<RESPONSE>() {
            @Override
            public void onFinish(RESPONSE response, Exception e) {
                // Replies arriving through this receiver are always checked with the offline flag
                // off.
                onReceiveData(listener, response, e, false);
            }
        };
    }
}
