/*
 * Declares the entry point for sharing a list of share parameters to the textbook area, started
 * from the given Context.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.activitystarter;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareParamter;

import java.util.List;

public interface iTextBookAreaActivityStarter {
    /**
     * 分享资源给教材专区
     * @param context
     * @param  shareParamterList
     */
    void shareContentToTextBookArea(Context context, List<ShareParamter> shareParamterList);

}
