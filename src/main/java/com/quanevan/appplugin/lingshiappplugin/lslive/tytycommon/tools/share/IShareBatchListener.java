/*
 * Callback pair: onIterate reports a needShare flag with a ShareParamter, and onFinish reports a
 * final flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

public interface IShareBatchListener {
    void onIterate(boolean needShare, ShareParamter shareParamter);

    void onFinish(boolean needShare);
}
