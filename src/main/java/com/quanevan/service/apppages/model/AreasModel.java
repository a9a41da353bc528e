/*
 * Holds one configured area of the home page template: its type, titles, background and
 * anchor-button images and its list of sub-modules, plus a layout weight and margins that are set
 * later through setters. The image getters prefer a key field over a URL and fall back to "".
 * showAreas decides visibility from the sub-module list and the area type. isShowLocationBtn and
 * the middle-area checks build on the same type field.
 */
package com.quanevan.service.apppages.model;

import android.text.TextUtils;

import com.quanevan.service.user.model.eSubjectType;

import java.util.List;


import util.ResourceUtils2;

/**
 *          * 运营模块
 */
public class AreasModel implements Cloneable{
    public String areaId;//区域唯一识别
    public String defaultAreaId;//内置模板中AreaId
    public eClassificationType classificationType;//区域类型
    public eSubjectType courseType;
    public eAreaType areaType; //区域type
    public String areaTitle;//区域标题
    public String areaTitleDefaultKey;//区域标题多语言
    public String locationBtnBgDefaultUrl;
    public String locationBtnBgDefaultKey;
    public String locationBtnIconUrl;
    public String locationBtnIconDefaultKey;
    public String areaTitleBgDefaultUrl;//区域标题背景图片
    public String areaTitleBgDefaultKey;//区域标题背景图片多语言
    public String moduleType;//模块类型
    public String maxModuleNum;
    public List<SubassemblyBean> subassemblys;//所有子模块
    public String anchorPointLogoUrl;//定位点Logo
    public boolean displayAnchorPoint;//是否显示定位点
    public boolean showLocationBtn;
    public String instId;
    public String templateId;

    public Object localData;
    public Boolean hasHide;
    public Boolean hasHideButton;

    private float proportion;//权重
    private float left;//距离左边距离
    private float right;//距离右边间距

    /**
     * Starts at -1 and keeps that value until setAnchorPointIndex is called.
     */
    private int anchorPointIndex = -1;

    public float getLeft() {
        return left;
    }

    public float getProportion() {
        return proportion;
    }

    public float getRight() {
        return right;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public int getAnchorPointIndex() {
        return anchorPointIndex;
    }

    public void setAnchorPointIndex(int anchorPointIndex) {
        this.anchorPointIndex = anchorPointIndex;
    }


    /**
     * Uses Object.clone, so the copy is shallow: the subassemblys list, localData and the other
     * object fields are shared with the original, and changing the list through either copy
     * affects both.
     */
    @Override
    public AreasModel clone() throws CloneNotSupportedException {
     return (AreasModel)super.clone();
    }

    public String getLocationBtnIconDefaultKey() {
        return locationBtnIconDefaultKey;
    }

    /**
     * The key field wins over the URL when both are set. The key is returned as it stands, not
     * resolved as in getName, and "" comes back when both are null or empty.
     */
    public String getBgImage() {
        if (!TextUtils.isEmpty(areaTitleBgDefaultKey)) {
            return areaTitleBgDefaultKey;
        }

        if (!TextUtils.isEmpty(areaTitleBgDefaultUrl)) {
            return areaTitleBgDefaultUrl;
        }

        return "";
    }

    /**
     * A non-empty areaTitleDefaultKey is resolved as the name of a string resource. Otherwise
     * areaTitle is used, and a null or empty title gives "".
     */
    public String getName() {
        return TextUtils.isEmpty(areaTitleDefaultKey) ? (TextUtils.isEmpty(areaTitle) ? "" : areaTitle) : ResourceUtils2.getStringByKey(areaTitleDefaultKey, "");
    }

    /**
     * 是否显示模块
     */
    public boolean showAreas() {
        // Example: an area of type syncStudy with a null subassemblys list still returns true,
        // while any other type with an empty list returns false.
        return (subassemblys != null && subassemblys.size() > 0) || (this.areaType == eAreaType.personShow || this.areaType == eAreaType.stu_growthFootprint || this.areaType == eAreaType.syncStudy);//没有数据的区域不显示（personShow、成长足迹、syncStudy 除外）
    }

    public boolean isEmpty() {
        return subassemblys == null || subassemblys.size() == 0;
    }

    /**
     * Same precedence as getBgImage: the icon key, then anchorPointLogoUrl, then "".
     */
    public String getIconImage() {
        if (!TextUtils.isEmpty(locationBtnIconDefaultKey)) {
            return locationBtnIconDefaultKey;
        }

        if (!TextUtils.isEmpty(anchorPointLogoUrl)) {
            return anchorPointLogoUrl;
        }

        return "";
    }

    public boolean isShowLocationBtn() {
        // Needs both a visible area and displayAnchorPoint; the showLocationBtn field plays no
        // part in the result.
        return showAreas() && displayAnchorPoint;
    }

    /**
     * 是否是中间部分
     */
    public boolean isMiddleArea() {
        // These four types are exactly those grouped in BindingAreasHelper's school and material
        // bindings.
        return areaType == eAreaType.schoolManagement || areaType == eAreaType.mySchool || areaType == eAreaType.MyMaterial || areaType == eAreaType.schoolMaterial;
    }

    public boolean isMiddleArea4() {
        // True for every area type other than topFunction, including a null areaType.
        return areaType != eAreaType.topFunction;
    }

    public String getAreaTitleBgDefaultUrl() {
        return areaTitleBgDefaultUrl;
    }

    public String getAreaTitleBgDefaultKey() {
        return areaTitleBgDefaultKey;
    }

    public String getAnchorPointLogoUrl() {
        return anchorPointLogoUrl;
    }
}
