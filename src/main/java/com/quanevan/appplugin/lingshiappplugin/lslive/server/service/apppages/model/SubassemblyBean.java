/*
 * Describes one card in a module page and serves it to a multi-type list adapter, which reads
 * getItemType to pick a layout from the shape. Titles live in a list of SubassemblyTitles of which
 * only the first entry is read, falling back to a default title or a skin string key when the
 * title is empty. The raw action type is kept private, and getModuleActionType maps it through
 * eMainItemActionType.getOriginalType. Placeholder beans built by createEmptyBean carry a marker
 * id that isEmptyBean checks, and copy builds a new bean field by field.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader.SkinManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubassemblyBean implements MultiItemEntity, Serializable {


    /**
     * No setter; read through getIconUrl and getModuleIconUrl, which both return this field.
     */
    private String iconUrl;
    private String iconDefaultKey; //外层
    public boolean hasReadModule;
    public String defaultSubassemblyId;
    public String id;
    public String moduleId;
    public String pageId;
    public String instId;
    public String areaId;
    public eModuleType moduleType;
    /**
     * Title getters and setItemTitle only ever touch the entry at index 0.
     */
    public List<SubassemblyTitles> subassemblyTitle;
    public String logoUrl;
    public String defaultLogoUrl;
    /**
     * Null is read two ways: getItemType treats it as an area title row, while getModuleShapeType
     * reports horizontalRectangle.
     */
    private eModuleShapeType moduleShapeType;
    /**
     * Boxed flags, so any of them may be null unless set, as generateStudentCourseSchedule does
     * for every one.
     */
    public Boolean hasMove;
    public Boolean hasChangeIcon;
    public Boolean hasChangeCover;
    public Boolean hasHideButton;
    public Boolean hasHide;
    public Boolean deleted;
    public String moduleLinkUrl;
    /**
     * Raw stored type: getActualModuleActionType returns it as is, while getModuleActionType
     * returns it mapped through getOriginalType.
     */
    private eMainItemActionType moduleActionType;
    public String sortWeight; // 排序
    public String courseType;
    public int mainPageTeacherType;

    public eApplyType moduleApplyType;
    public eSourceType sourceType;
    public boolean showTagImage;


    public boolean tempIsBook;

    public eCustomTag customTag;

    public void setCustomTag(eCustomTag customTag) {
        this.customTag = customTag;
    }

    public eCustomTag getCustomTag() {
        return customTag;
    }

    /**
     * Titles are not copied as a list: the copy gets one new entry whose title is getItemTitle()
     * of this bean. For title "" and defaultTitle "Course", the copy's title is "Course" and its
     * defaultTitle and defaultTitleKey are null; entries past index 0 are dropped.
     */
    public SubassemblyBean copy() {
        SubassemblyBean copyBean = new SubassemblyBean(moduleActionType);
        copyBean.sourceType = sourceType;
        copyBean.id = id;
        copyBean.defaultSubassemblyId = defaultSubassemblyId;
        copyBean.moduleId = moduleId;
        copyBean.pageId = pageId;
        copyBean.instId = instId;
        copyBean.areaId = areaId;
        copyBean.setItemTitle(getItemTitle());
        copyBean.moduleApplyType = moduleApplyType;
        copyBean.moduleType = moduleType;
        copyBean.sourceType = sourceType;
        copyBean.moduleLinkUrl = moduleLinkUrl;
        copyBean.moduleActionType = moduleActionType;
        copyBean.moduleShapeType = moduleShapeType;
        copyBean.defaultLogoUrl = defaultLogoUrl;
        copyBean.logoUrl = logoUrl;
        copyBean.iconUrl = iconUrl;
        copyBean.iconDefaultKey = iconDefaultKey;
        copyBean.courseType = courseType;
        copyBean.sortWeight = sortWeight;
        copyBean.hasMove = hasMove;
        copyBean.hasChangeIcon = hasChangeIcon;
        copyBean.hasChangeCover = hasChangeCover;
        copyBean.hasHideButton = hasHideButton;
        copyBean.hasHide = hasHide;
        copyBean.deleted = deleted;
        copyBean.hasReadModule = hasReadModule;
        copyBean.showTagImage = showTagImage;
        copyBean.mainPageTeacherType = mainPageTeacherType;
        copyBean.tempIsBook = tempIsBook;
        copyBean.customTag = customTag;
        return copyBean;
    }

    /**
     * Every bean starts as system with a null shape, so getItemType returns TYPE_AREA_TIEL until a
     * shape is set.
     */
    public SubassemblyBean(eMainItemActionType moduleActionType) {
        this.moduleActionType = moduleActionType;
        this.sourceType = eSourceType.system;
    }

    /**
     * Builds a placeholder with a null action type that holds only a shape; the same marker goes
     * into id, moduleId and instId for isEmptyBean to find.
     */
    public static SubassemblyBean createEmptyBean(eModuleShapeType moduleShapeType) {
        SubassemblyBean subassemblyBean = new SubassemblyBean(null);
        subassemblyBean.id = "-100";
        subassemblyBean.moduleId = "-100";
        subassemblyBean.instId = "-100";
        subassemblyBean.moduleShapeType = moduleShapeType;
        return subassemblyBean;
    }

    /**
     * All three ids must hold the marker; a bean with only id set to it is not treated as empty.
     */
    public boolean isEmptyBean() {
        return "-100".equals(id) && "-100".equals(moduleId) && "-100".equals(instId);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public eMainItemActionType getActualModuleActionType() {
        return this.moduleActionType;
    }

    /**
     * View type codes returned by getItemType; TYPE_AREA_TIEL marks a bean with no shape.
     */
    public static final int TYPE_AREA_TIEL = 4;
    public static final int TYPE_SQUARE = 1; //1:1正方形
    public static final int TYPE_V_RECTANGLE = 2; //1:2上下排列的长方形
    public static final int TYPE_H_RECTANGLE = 3; //2:1左右排列的长方形


    /**
     * Creates the list and its first entry on demand, then sets only that entry's title, leaving
     * defaultTitle and defaultTitleKey untouched.
     */
    public void setItemTitle(String itemTitle) {
        if (subassemblyTitle == null) {
            subassemblyTitle = new ArrayList<>();
        }
        if (subassemblyTitle.isEmpty()) {
            SubassemblyTitles subassemblyTitles = new SubassemblyTitles();
            subassemblyTitle.add(subassemblyTitles);
        }
        subassemblyTitle.get(0).title = itemTitle;
    }

    /**
     * Returns "" when the list is null or empty; when the first title is null or empty it returns
     * defaultTitle, which itself may be null.
     */
    public String getItemTitle() {
        if (subassemblyTitle != null) {
            if (subassemblyTitle.size() != 0) {
                if (TextUtils.isEmpty(subassemblyTitle.get(0).title)) {
                    return subassemblyTitle.get(0).defaultTitle;
                }
                return subassemblyTitle.get(0).title;
            }
        }
        return "";
    }

    /**
     * Differs from getItemTitle by ignoring defaultTitle: with an empty title it resolves
     * defaultTitleKey through SkinManager's string id and SkinResourcesUtils.getString, or returns
     * "" when that key is empty too.
     */
    public String getItemTitle2() {
        if (subassemblyTitle != null) {
            if (subassemblyTitle.size() != 0) {
                if (TextUtils.isEmpty(subassemblyTitle.get(0).title)) {
                    if (TextUtils.isEmpty(subassemblyTitle.get(0).defaultTitleKey)) {
                        return "";
                    }
                    return SkinResourcesUtils.getString(SkinManager.getInstance().getStringId(subassemblyTitle.get(0).defaultTitleKey));
                }
                return subassemblyTitle.get(0).title;
            }
        }
        return "";
    }

    public static class SubassemblyTitles implements Serializable {

        public String defaultTitle;
        public String defaultTitleKey;
        private String subassemblyId;
        public String title;
        private eModuleType moduleType;

        /**
         * Title and default title are set to the same string resource, so both title getters give
         * the same text.
         */
        public static SubassemblyTitles generateCourseSchedule() {
            SubassemblyTitles subassemblyTitles = new SubassemblyTitles();
            subassemblyTitles.title = SkinResourcesUtils.getString(AppResources.string.title_jrkb);
            subassemblyTitles.defaultTitle = SkinResourcesUtils.getString(AppResources.string.title_jrkb);
            return subassemblyTitles;
        }
    }

    public void setModuleActionType(eMainItemActionType actionType) {
        this.moduleActionType = actionType;
    }

    public void setModuleShapeType(eModuleShapeType moduleShapeType) {
        this.moduleShapeType = moduleShapeType;
    }

    /**
     * Maps the four role values one to one; any other value, including a null moduleType, gives
     * null.
     */
    public eMainModuleRoleType toModuleType() {
        if (moduleType == eModuleType.student) {
            return eMainModuleRoleType.student;
        } else if (moduleType == eModuleType.teacher) {
            return eMainModuleRoleType.teacher;
        } else if (moduleType == eModuleType.manage) {
            return eMainModuleRoleType.manage;
        } else if (moduleType == eModuleType.all) {
            return eMainModuleRoleType.all;
        } else {
            return null;
        }
    }

    /**
     * Worked cases: null shape gives 4, square gives 1, horizontalRectangle gives 3,
     * verticalRectangle gives 2, and any other shape, such as verticalBigRectangle, falls through
     * to 1.
     */
    @Override
    public int getItemType() {
        if (moduleShapeType == null) {
            return TYPE_AREA_TIEL;
        }
        if (moduleShapeType == eModuleShapeType.square) {
            return TYPE_SQUARE;
        } else if (moduleShapeType == eModuleShapeType.horizontalRectangle) {
            return TYPE_H_RECTANGLE;
        } else if (moduleShapeType == eModuleShapeType.verticalRectangle) {
            return TYPE_V_RECTANGLE;
        }
        return TYPE_SQUARE;
    }

    /**
     * Unlike setItemTitle, this replaces the whole title list, so earlier entries and their
     * default titles are lost.
     */
    public void setTitleAndIcon(String title, String iconDefaultKey) {
        this.iconDefaultKey = iconDefaultKey;
        subassemblyTitle = new ArrayList<>();
        SubassemblyTitles subassemblyTitles = new SubassemblyTitles();
        subassemblyTitles.title = title;
        subassemblyTitle.add(subassemblyTitles);
    }

    public String getIconDefaultKey() {
        return iconDefaultKey;
    }

    /**
     * Never returns null; a missing shape is reported as horizontalRectangle.
     */
    public eModuleShapeType getModuleShapeType() {
        return moduleShapeType == null ? eModuleShapeType.horizontalRectangle : moduleShapeType;
    }

    public String getModuleIconUrl() {
        return iconUrl;
    }

    /**
     * Uses logoUrl unless it is null or empty, then falls back to defaultLogoUrl.
     */
    public String getModuleCardPictureUrl() {
        if (TextUtils.isEmpty(logoUrl)) {
            return defaultLogoUrl;
        }
        return logoUrl;
    }


    public eMainItemActionType getModuleActionType() {

        return eMainItemActionType.getOriginalType(getActualModuleActionType());
    }

    /**
     * Built-in student schedule card, shaped verticalBigRectangle, which getItemType renders as
     * TYPE_SQUARE; both logo fields hold the same URL and its single title entry comes from
     * generateCourseSchedule.
     */
    public static SubassemblyBean generateStudentCourseSchedule() {
        SubassemblyBean subassemblyBean = new SubassemblyBean(eMainItemActionType.v2_stu_course);
        subassemblyBean.setModuleShapeType(eModuleShapeType.verticalBigRectangle);
        subassemblyBean.sourceType = eSourceType.system;
        subassemblyBean.moduleLinkUrl = "";
        subassemblyBean.moduleType = eModuleType.student;
        subassemblyBean.defaultLogoUrl = "https://res.appcdn.example/appui3/1/english/ls_main_page_my_schedule.png";
        subassemblyBean.logoUrl = "https://res.appcdn.example/appui3/1/english/ls_main_page_my_schedule.png";
        subassemblyBean.sortWeight = "1";
        subassemblyBean.hasMove = false;
        subassemblyBean.hasChangeIcon = false;
        subassemblyBean.hasChangeCover = false;
        subassemblyBean.hasHideButton = true;
        subassemblyBean.hasHide = false;
        subassemblyBean.hasReadModule = false;
        subassemblyBean.subassemblyTitle = new ArrayList<>();
        subassemblyBean.subassemblyTitle.add(SubassemblyTitles.generateCourseSchedule());
        return subassemblyBean;
    }
}
