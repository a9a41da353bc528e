/*
 * Request data for saving a home-page module item. It holds the item's image URLs and image ids,
 * location, role, action, order and flags.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.apppages.model.eMainItemLocationType;
import com.quanevan.service.apppages.model.eMainItemRoleType;

/**
 * 修改首页模块保存请求
 */
public class CoverPageModleRequest {
    public String itemCardPhoneUrl;
    public String itemCardPadUrl;
    public String itemIconUrl;

    public String id;
    public eMainItemLocationType itemLocation;
    // 模块项名称
    public String itemName;
    // 使用的哪张图
    public String defaultPhoneId;
    public String defaultCardId;
    public String defaultIconId;

    public String instId;
    public eMainItemRoleType pageType;
    public String imageDefaultId;
    // 模块项动作
    public eMainItemActionType itemActionType;
    /**
     * move, index and deleted have no logic here. Unless they are set, index defaults to 0 and
     * both flags default to false.
     */
    public boolean move;
    public int index;
    public boolean deleted;
    public String courseType;

    /**
     * hasHide, changeCover and changeIcon are strings, not booleans, so they carry whatever text
     * the caller puts in.
     */
    public String hasHide;

    // 是否更换封面
    public String changeCover;
    // 是否更换图标
    public String changeIcon;
}
