/*
 * Response carrying app customization: a color, image URLs for the loading and home pages, logo
 * click settings, and lists of item and module beans. Both nested beans can build a placeholder
 * whose id and name are the shared fake values held here. They recognize it again by those values
 * plus an unset action type. ModulesBean also converts a SubassemblyBean into the module shape, in
 * two variants that differ only in which source field feeds moduleId.
 */
package com.quanevan.service.apppages.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CustomConfigResponse extends BaseResponse {
    public String usedColor;    //颜色值
    public String logoUrl;  //加载页logo
    public String startPageUrl; //加载页
    public String homePageUrl;  //首页

    public String clickType; //logo 点击 类型
    public String clickUrl; //logo 连接

    public List<ItemsBean> items;
    public List<ModulesBean> modules;

    /**
     * Shared sentinels for placeholder beans; their getters are package-private, so only this
     * package builds or checks placeholders.
     */
    private static String FakeId = "-11";
    private static String FakeNme ="fakeName";

    static String getFakeId() {
        return FakeId;
    }

    static String getFakeName(){
        return FakeNme;
    }

    public static class ItemsBean {
        public String id;
        public String itemName;
        public String itemIconUrl;
        public eMainItemActionType itemActionType;

        public eMainItemLocationType itemLocation;  //位置

        public eMainItemRoleType pageType;
        public boolean deleted;//删除

        public String itemCardPhoneUrl; //模块卡片图片(手机)
        public String itemCardPadUrl;   //模块卡片图片（平板）
        public int index;   //此block在list中的位置

        public String defaultIconId;    //默认图片
        public String defaultPhoneId;
        public String defaultCardId;

        public String imageDefaultId;    //默认图片

        public String courseType;

        public String changeIcon; //图标是否可以修改
        public String changeCover;//封面是否可以修改

        public String hasHide; //是否可以隐藏
        public boolean move;

        public String instId;

        /**
         * Leaves every field except id and itemName at its default, so itemActionType stays null
         * as isFakeItemBean requires.
         */
        static public ItemsBean getFakeItemBean() {
            ItemsBean system = new ItemsBean();
            system.id = getFakeId();
            system.itemName = getFakeName();
            return system;
        }

        public boolean isFakeItemBean() {
            // All three conditions must hold, so a bean using the fake id and name but with an
            // action type set counts as real. Calling equals on the constant returns false, rather
            // than throwing, for a null id or name.
            if (getFakeId().equals(id) && getFakeName().equals(itemName) && itemActionType == null) {
                return true;
            }

            return false;
        }

    }

    public static class ModulesBean {
        public String moduleId;//唯一识别ID
        public String moduleName;//模块名称
        public eSourceType sourceType;//来源
        public eApplyType moduleApplyType;//应用类型
        public eMainItemActionType moduleActionType; //eMainItemActionType
        public String moduleLogUrl; //模块logo
        public String moduleLinkUrl;
        public eMainModuleRangeType moduleRangeType;

        public eMainModuleRoleType moduleType; //是哪个界面 的模块
        public String index;
        public boolean hasReadModule;
        public String hasHide;//编辑首页是否可隐藏功能

        /**
         * Reads moduleId from newData.id. The other fields come from newData's public fields and
         * getters, and the caller supplies rangeType.
         */
        public static ModulesBean createEduCenterDataWithNewUiData(SubassemblyBean newData, eMainModuleRangeType rangeType) {
            ModulesBean data = new ModulesBean();
            data.moduleId = newData.id;
            data.moduleName = newData.getItemTitle();
            data.moduleLogUrl = newData.getModuleCardPictureUrl();
            data.moduleLinkUrl = newData.moduleLinkUrl;
            data.sourceType = newData.sourceType;
            data.moduleApplyType = newData.moduleApplyType;

            data.moduleType = newData.toModuleType();
            data.moduleActionType = newData.getModuleActionType();
            data.moduleRangeType = rangeType;
            data.hasReadModule = newData.hasReadModule;

            return data;
        }

        /**
         * Same mapping as createEduCenterDataWithNewUiData, except that moduleId comes from
         * newData.moduleId instead of newData.id.
         */
        public static ModulesBean createEduCenterDataWithNewUiDataV4(SubassemblyBean newData, eMainModuleRangeType rangeType) {
            ModulesBean data = new ModulesBean();
            data.moduleId = newData.moduleId;
            data.moduleName = newData.getItemTitle();
            data.moduleLogUrl = newData.getModuleCardPictureUrl();
            data.moduleLinkUrl = newData.moduleLinkUrl;
            data.sourceType = newData.sourceType;
            data.moduleApplyType = newData.moduleApplyType;

            data.moduleType = newData.toModuleType();
            data.moduleActionType = newData.getModuleActionType();
            data.moduleRangeType = rangeType;
            data.hasReadModule = newData.hasReadModule;

            return data;
        }

        static public ModulesBean getFakeModuleBean() {
            ModulesBean system = new ModulesBean();
            system.moduleId = getFakeId();
            system.moduleName = getFakeName();
            return system;
        }

        public boolean isFakeModuleBean() {
            // Same test as isFakeItemBean, applied to moduleId, moduleName and moduleActionType.
            if (getFakeId().equals(moduleId) && getFakeName().equals(moduleName) && moduleActionType == null) {
                return true;
            }

            return false;
        }

    }

}
