/*
 * Lists task states, with a helper that turns each state into a display label. getStatusName maps
 * each constant to a string resource id and looks that id up through the skin resource helper. It
 * returns an empty string only when no id was chosen.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eTaskStatus {
    no_start,//未开始
    doing,//进行中
    done,//已完成 待点评
    check,//已点评 已完成
    notask,//没有查到作业
    no_check, //未点评
    no_comment,//待点评

    ;
    public static String getStatusName(eTaskStatus _state) {
        String name = "";
        int nameID = -1;
        // A null state throws here, because switching on a null enum reference raises a
        // NullPointerException.
        switch (_state) {
            case no_start:
                nameID = AppResources.string.description_wks;
                break;
            case doing:
                nameID = AppResources.string.description_jxz;
                break;
            case done:
                nameID = AppResources.string.description_ywj;
                break;
            case check:
                nameID = AppResources.string.description_yjc;
                break;
            // notask reuses the no_start resource id, so both states show the same text.
            case notask:
                nameID = AppResources.string.description_wks;//文案修改为未开始
                break;
            case no_check:
                nameID = AppResources.string.description_djc;
                break;
            case no_comment:
                nameID = AppResources.string.description_ddp;
                break;

        }
        // Every current constant sets an id, so the empty result appears only if a constant is
        // added without a matching case.
        if (nameID != -1) {
            name = SkinResourcesUtils.getString(nameID);
        }
        return name;
    }
}
