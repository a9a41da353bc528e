/*
 * Same shape as IShareBatchListener, except that onIterate carries a ShareOption (still named
 * shareParamter) instead of a ShareParamter.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareOption;

public interface IShareOptionBatchListener {
    void onIterate(boolean needShare, ShareOption shareParamter);

    void onFinish(boolean needShare);
}
