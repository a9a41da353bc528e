/*
 * List item that models one module button on a page: its ids, flags, titles, icons and shape.
 * getItemType turns the shape into one of four view-type constants. Placeholder items are marked
 * by setting id, moduleId and instId all to "-100". The title getters read only the first entry of
 * subassemblyTitle and fall back to a default title or a keyed string resource. The action type is
 * stored raw and is normally exposed through eMainItemActionType.getOriginalType.
 */
package com.quanevan.service.apppages.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


import resource.ResourceUtils2;

public class SubassemblyBean implements MultiItemEntity, Serializable {

    /**
     * View types returned by getItemType; TYPE_AREA_TIEL (4) is used only when no shape is set.
     */
    public static final int TYPE_SQUARE = 1;
    public static final int TYPE_V_RECTANGLE = 2;//VerticalRectangle
    public static final int TYPE_H_RECTANGLE = 3;//HorizontalRectangle
    public static final int TYPE_AREA_TIEL = 4;

    /**
     * Set only by setTitleAndIcon.
     */
    private String iconDefaultKey;
    private String iconUrl;
    /**
     * A null shape makes getItemType return TYPE_AREA_TIEL, while getModuleShapeType reports
     * horizontalRectangle for the same null.
     */
    private eModuleShapeType moduleShapeType;


    public String instId;
    public String pageId;
    public String moduleId;
    public String areaId;
    public String id;//（模与面按钮的关系id）


    /**
     * These are Boolean wrappers and may be null; unboxing a null one in a condition throws
     * NullPointerException.
     */
    public Boolean deleted;
    public Boolean hasChangeIcon;
    public Boolean hasChangeCover;
    public String defaultSubassemblyId;
    public String logoUrl;

    public eApplyType moduleApplyType;
    public String moduleLinkUrl;//模块跳转的链接
    public Boolean hasHide;//隐藏
    public String defaultLogoUrl;//功能模块概览默认的icon
    public String courseType;

    public eModuleType moduleType;
    public boolean hasReadModule;
    public Boolean hasMove;
    public Boolean hasHideButton;
    public String sortWeight;
    public eSourceType sourceType;


    /**
     * The title methods read and write only element 0.
     */
    public List<SubassemblyTitles> subassemblyTitle;

    public static class SubassemblyTitles implements Serializable {
        public String defaultTitle;
        public String defaultTitleKey;
        public String title;//可修改名称
        private String subassemblyId;//button里标识
        private eModuleType moduleType;
    }

    /**
     * Raw value passed to the constructor; getModuleActionType returns it normalized and
     * getActualModuleActionType returns it unchanged.
     */
    private eMainItemActionType moduleActionType;

    /**
     * The action type may be null, as createEmptyBean passes; sourceType always starts as system.
     */
    public SubassemblyBean(eMainItemActionType moduleActionType) {
        this.moduleActionType = moduleActionType;

        sourceType = eSourceType.system;
    }

    /**
     * Placeholder item: the three ids are "-100" and the shape is kept, so it gets the same view
     * type as real items of that shape; the title list stays null, so getItemTitle returns "".
     */
    public static SubassemblyBean createEmptyBean(eModuleShapeType moduleShapeType) {
        SubassemblyBean catalogBean = new SubassemblyBean(null);
        catalogBean.id = "-100";//占位用的空项
        catalogBean.moduleId = "-100";
        catalogBean.instId = "-100";
        catalogBean.moduleShapeType = moduleShapeType;
        return catalogBean;
    }

    /**
     * All three ids must equal "-100"; a bean with only id "-100" is not a placeholder.
     */
    public boolean isEmptyBean() {
        boolean flag = "-100".equals(this.id) && "-100".equals(this.moduleId) && "-100".equals(this.instId);
        return flag;
    }

    /**
     * Uses the first entry's title unless it is null or "", and then its defaultTitle, which may
     * itself be null; for example title "" with defaultTitle "Homework" gives "Homework".
     */
    public String getItemTitle() {
        if (subassemblyTitle != null && subassemblyTitle.size() != 0) {
            return TextUtils.isEmpty(subassemblyTitle.get(0).title) ? subassemblyTitle.get(0).defaultTitle : subassemblyTitle.get(0).title;
        } else {
            return "";
        }
    }

    /**
     * A null or empty list gets a new first entry, and a null element 0 is replaced at index 0.
     */
    public void setItemTitle(String title) {
        if (subassemblyTitle == null) {
            subassemblyTitle = new ArrayList<>();
        }
        SubassemblyTitles subassemblyTitles = subassemblyTitle.isEmpty() ? null : subassemblyTitle.get(0);
        if (subassemblyTitles == null) {
            subassemblyTitles = new SubassemblyTitles();
            if (subassemblyTitle.isEmpty()) {
                subassemblyTitle.add(subassemblyTitles);
            } else {
                subassemblyTitle.set(0, subassemblyTitles);
            }
        }
        // Only title changes; an existing entry keeps its defaultTitle and defaultTitleKey, and
        // the getters prefer this title whenever it is non-empty.
        subassemblyTitles.title = title;
    }


    /**
     * Same lookup as getItemTitle, but the fallback resolves defaultTitleKey through
     * ResourceUtils2.getStringByKey with "" as the second argument; defaultTitle is never read,
     * and an empty key yields "".
     */
    public String getItemTitle2() {
        if (subassemblyTitle != null && subassemblyTitle.size() != 0) {
            if (TextUtils.isEmpty(subassemblyTitle.get(0).title)) {
                if (!TextUtils.isEmpty(subassemblyTitle.get(0).defaultTitleKey)) {
                    return ResourceUtils2.getStringByKey(subassemblyTitle.get(0).defaultTitleKey, "");
                } else {
                    return "";
                }
            } else {
                return subassemblyTitle.get(0).title;
            }
        } else {
            return "";
        }
    }

    /**
     * Replaces the whole title list with one new entry holding only the title, which drops any
     * default title or key; the icon key is stored separately.
     */
    public void setTitleAndIcon(String title, String icon) {
        iconDefaultKey = icon;//固定icon
        subassemblyTitle = new ArrayList<>();
        SubassemblyTitles subassemblyTitles = new SubassemblyTitles();
        subassemblyTitles.title = title;//展示文字
        subassemblyTitle.add(subassemblyTitles);
    }

    @Override
    public int getItemType() {


        // Checked first, so a null shape never reaches the comparisons below.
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

        // Any shape value not matched above also gets TYPE_SQUARE.
        return TYPE_SQUARE;
    }

    /**
     * Never returns null; a missing shape reads as horizontalRectangle.
     */
    public eModuleShapeType getModuleShapeType() {
        if (moduleShapeType == null) {
            return eModuleShapeType.horizontalRectangle;
        }
        return moduleShapeType;
    }

    /**
     * Maps each eModuleType constant to the eMainModuleRoleType of the same name; a null or
     * unmatched moduleType returns null, so callers must check for it.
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
        }
        return null;
    }

    //返回未经 getOriginalType 转换的原始type
    public eMainItemActionType getActualModuleActionType() {
        return moduleActionType;
    }

    public String getIconDefaultKey() {
        return iconDefaultKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * The stored type passes through getOriginalType first, so the result can differ from
     * getActualModuleActionType.
     */
    public eMainItemActionType getModuleActionType() {
        return eMainItemActionType.getOriginalType(moduleActionType);
    }

    /**
     * Uses logoUrl when it is non-empty, otherwise defaultLogoUrl, which may be null; logoUrl ""
     * falls back.
     */
    public String getModuleCardPictureUrl() {
        if (TextUtils.isEmpty(logoUrl)) {
            return defaultLogoUrl;
        } else {
            return logoUrl;
        }
    }

    public String getModuleIconUrl() {
        return iconUrl;
    }

    /**
     * The only way to change the shape after construction, and it changes what getItemType
     * returns.
     */
    public void setModuleShapeType(eModuleShapeType moduleShapeType) {
        this.moduleShapeType = moduleShapeType;
    }
}
