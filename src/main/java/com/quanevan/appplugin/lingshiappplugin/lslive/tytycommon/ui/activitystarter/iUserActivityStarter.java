package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.activitystarter;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareParamter;

import java.util.List;

/**
 * Starts sharing content with users, either one third-party item by id and name or a list of
 * ShareParamter entries. Unlike the class starter, no result listener is passed.
 */
public interface iUserActivityStarter {

    /**
     * 分享资源给用户
     * @param context
     * @param thirdPartyContentId
     * @param thirdPartyContentName
     * @param needConfirm
     * @param needReturn
     */
    void shareContentToUser(Context context, String thirdPartyContentId, String thirdPartyContentName, boolean needConfirm, boolean needReturn);

    /**
     * 分享资源给用户
     * @param context
     * @param shareParamterList
     * @param bookType
     * @param needConfirm
     * @param needReturn
     * @param fromSelf
     */
    void shareContentToUser(Context context, List<ShareParamter> shareParamterList,eBookType bookType, boolean needConfirm, boolean needReturn,boolean fromSelf);
}
