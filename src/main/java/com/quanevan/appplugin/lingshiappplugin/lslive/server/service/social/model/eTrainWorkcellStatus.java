/*
 * Statuses of a training work item, with a lookup from each status to its display text, read
 * through the skin resource helper.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eTrainWorkcellStatus {

    // 未发布
    unpublished,
    // 已发布
    published,
    // 已结束
    ended;


    public static String getStatusName(eTrainWorkcellStatus status) {
        int nameId = -1;
        // A null status shows the same text as unpublished, so this method never throws on null.
        if (status == null) {
            return SkinResourcesUtils.getString(AppResources.string.description_unpublish);
        }

        switch (status) {
            case unpublished:
                nameId = AppResources.string.description_unpublish;
                break;
            case published:
                nameId = AppResources.string.description_jxz;
                break;

            case ended:
                nameId = AppResources.string.description_yjs;
                break;
        }

        // Only a constant without a case above leaves -1 here, and then empty text is returned
        // instead of a resource lookup.
        if (nameId == -1) {
            return "";
        }
        return SkinResourcesUtils.getString(nameId);
    }
}
