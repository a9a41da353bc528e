/*
 * Maps the response to the allPages request: page-level style and URL fields, plus lists of items
 * and modules. ItemsBean and ModulesBean can each produce a placeholder marked with the shared
 * FakeId and FakeNme values. A bean counts as a placeholder only if both markers match and its
 * action type is null. ModulesBean can also be built from a SubassemblyBean. The two converters
 * differ only in which id field they copy.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class CustomConfigResponse extends ServiceResponse {
    public String clickType;
    public String startPageUrl;
    public String logoUrl;
    public String clickUrl;
    public String usedColor;
    public String homePageUrl;
    public List<ItemsBean> items;
    public List<ModulesBean> modules;

    /**
     * One entry in the items list. Several flags such as hasHide arrive as strings rather than
     * booleans.
     */
    public static class ItemsBean {
        public String id;
        public eMainItemRoleType pageType;
        public String hasHide;
        public eMainItemActionType itemActionType;
        public int index;
        public eMainItemLocationType itemLocation;
        public String itemName;
        public String itemIconUrl;
        public String itemCardPadUrl;
        public String itemCardPhoneUrl;
        public String changeCover;
        public String changeIcon;
        public String instId;
        public boolean move;
        public boolean deleted;
        public String courseType;

        public String imageDefaultId;
        public String defaultCardId;
        public String defaultPhoneId;
        public String defaultIconId;

        /**
         * The placeholder carries only the marker id and name. Every other field, including
         * itemActionType, stays null or default.
         */
        public static ItemsBean getFakeItemBean() {
            ItemsBean fakeNewMainItemBean = new ItemsBean();
            fakeNewMainItemBean.id = FakeId;
            fakeNewMainItemBean.itemName = FakeNme;
            return fakeNewMainItemBean;
        }

        public boolean isFakeItemBean() {
            // The && chain is evaluated before the ternary, so the ternary returns that chain's
            // value unchanged. A bean from getFakeItemBean gives true, and giving it any
            // itemActionType makes it false.
            return FakeId.equals(id) && FakeNme.equals(itemName) && itemActionType == null ? true : false;
        }
    }

    /**
     * One entry in the modules list. hasReadModule marks modules within the user's permissions.
     */
    public static class ModulesBean {
        public String index;//模块顺序
        public eMainModuleRoleType  moduleType;
        public eMainModuleRangeType  moduleRangeType;
        public String moduleId;
        public String moduleName;
        public String moduleLogUrl;
        public String hasHide;
        public String moduleLinkUrl;
        public eApplyType moduleApplyType;
        public eSourceType sourceType;
        public eMainItemActionType moduleActionType;
        public boolean hasReadModule;//标识权限内的模块

        /**
         * As with items, only moduleId and moduleName are set, so moduleActionType stays null and
         * isFakeModuleBean returns true.
         */
        public static ModulesBean getFakeModuleBean() {
            ModulesBean fakeNewMainItemBean = new ModulesBean();
            fakeNewMainItemBean.moduleId = FakeId;
            fakeNewMainItemBean.moduleName = FakeNme;
            return fakeNewMainItemBean;
        }

        public boolean isFakeModuleBean() {
            return FakeId.equals(moduleId) && FakeNme.equals(moduleName) && moduleActionType == null ? true : false;
        }

        /**
         * Copies the module id from newData.id. Title, picture, type and action type come from
         * SubassemblyBean's getters rather than raw fields.
         */
        public static ModulesBean createEduCenterDataWithNewUiData(SubassemblyBean newData, eMainModuleRangeType rangeType) {
            ModulesBean mainItemBean = new ModulesBean();
            mainItemBean.moduleId = newData.id;
            mainItemBean.moduleName = newData.getItemTitle();
            mainItemBean.moduleLogUrl = newData.getModuleCardPictureUrl();
            mainItemBean.moduleLinkUrl = newData.moduleLinkUrl;
            mainItemBean.sourceType = newData.sourceType;
            mainItemBean.moduleApplyType = newData.moduleApplyType;
            mainItemBean.moduleType = newData.toModuleType();
            mainItemBean.moduleActionType = newData.getModuleActionType();
            mainItemBean.moduleRangeType = rangeType;
            mainItemBean.hasReadModule = newData.hasReadModule;
            return mainItemBean;
        }

        /**
         * Identical to createEduCenterDataWithNewUiData except that the module id comes from
         * newData.moduleId instead of newData.id.
         */
        public static ModulesBean createEduCenterDataWithNewUiDataV4(SubassemblyBean newData, eMainModuleRangeType rangeType) {
            ModulesBean mainItemBean = new ModulesBean();
            mainItemBean.moduleId = newData.moduleId;
            mainItemBean.moduleName = newData.getItemTitle();
            mainItemBean.moduleLogUrl = newData.getModuleCardPictureUrl();
            mainItemBean.moduleLinkUrl = newData.moduleLinkUrl;
            mainItemBean.sourceType = newData.sourceType;
            mainItemBean.moduleApplyType = newData.moduleApplyType;
            mainItemBean.moduleType = newData.toModuleType();
            mainItemBean.moduleActionType = newData.getModuleActionType();
            mainItemBean.moduleRangeType = rangeType;
            mainItemBean.hasReadModule = newData.hasReadModule;
            return mainItemBean;
        }
    }
    /**
     * Shared by both bean types. A real bean with id "-11", name "fakeName" and no action type
     * would also be treated as a placeholder.
     */
    private static String FakeId = "-11";
    private static String FakeNme = "fakeName";

}
