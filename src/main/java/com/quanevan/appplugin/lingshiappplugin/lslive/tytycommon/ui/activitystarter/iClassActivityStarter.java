/*
 * Declares two ways to start sharing content to a class. One overload takes a single third-party
 * content id and name plus an agc type. The other takes a list of share parameters with a book
 * type. Both need a Context and a share group type, and report the outcome through an
 * ActivityForResult.ResultListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.activitystarter;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareParamter;

import java.util.List;

/**
 * Implementations choose the overload by input: one named item, or a batch described by
 * ShareParamter entries.
 */
public interface iClassActivityStarter {

    /**
     * 分享资源给班级
     * @param context
     * @param type
     * @param thirdPartyContentId
     * @param thirdPartyContentName
     * @param agcType
     * @param shareGroupType
     * @param onAction
     */
    void shareContentToClass(Context context, eContentType type, String thirdPartyContentId, String thirdPartyContentName, eAgcType agcType,eShareGroupType shareGroupType, ActivityForResult.ResultListener onAction);


    /**
     * 分享资源给班级
     * @param context
     * @param type
     * @param bookType
     * @param shareParamterList
     * @param shareGroupType
     * @param onAction
     */
    void shareContentToClass(Context context, eContentType type,eBookType bookType,List<ShareParamter> shareParamterList, eShareGroupType shareGroupType , ActivityForResult.ResultListener onAction);

}
