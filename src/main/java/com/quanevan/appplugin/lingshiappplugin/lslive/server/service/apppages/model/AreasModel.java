/*
 * Holds one home-page area from a template: its type, title and image sources, anchor and
 * locate-button flags, horizontal insets, and its list of SubassemblyBean modules. The helper
 * methods decide whether the area shows, from its module list and type. Other helpers pick a
 * display value, preferring a skin key over a plain URL or title. Only getName resolves the key
 * into text through the skin manager. The other helpers return the key itself. clone gives a
 * shallow copy.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader.SkinManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页区域实体
 */
public class AreasModel implements Cloneable {
    public String templateId;
    public String defaultAreaId;      // 模板区域id
    public String areaId;             // 实例区域id
    public String instId;             // 机构id
    public eAreaType areaType;      // 区域类型
    public String areaTitleDefaultKey; //区域标题默认名称key（优先匹配该字段）
    public String areaTitle;//区域标题
    public String areaTitleBgDefaultUrl; //区域背景默认图片地址
    public String areaTitleBgDefaultKey; //区域背景默认图片地址key（优先匹配该字段）
    public String locationBtnIconUrl; //定位按钮图标默认图片地址
    public String locationBtnIconDefaultKey; //定位按钮默认地址key
    public String locationBtnBgDefaultUrl; //定位按钮背景默认图片地址
    public String locationBtnBgDefaultKey; //定位按钮背景默认图片地址key
    public String maxModuleNum;       // 最多显示模块个数
    public eClassificationType classificationType;      // 分类类型
    public eSubjectType courseType;      // 课程类型
    public Boolean hasHideButton;  // 是否有隐藏按钮
    public Boolean hasHide;        // 是否隐藏
    public Object localData;//扩展字段
    public String moduleType;
    public boolean displayAnchorPoint;//是否展示锚点
    public boolean showLocationBtn;//是否显示定位按钮
    public String anchorPointLogoUrl;//锚点Logo url
    private int anchorPointIndex = -1;//-1:默认不定位
    private float left;//区域左边缩进
    private float right;//区域右边缩进
    private float proportion;//区域左右缩进占整个屏幕的比例
    public List<SubassemblyBean> subassemblys;
    /**
     * 区域是否没有内容
     */
    public boolean isEmpty() {
        // A null list and an empty list both count as empty.
        return subassemblys == null || subassemblys.size() == 0;
    }

    /**
     * An area shows if it has at least one module. Areas of type personShow, stu_growthFootprint
     * or syncStudy show even with no modules. For example, a syncStudy area with a null list gives
     * true here while isEmpty is also true.
     */
    public boolean showAreas() {
        return (subassemblys != null && subassemblys.size() > 0)
                || areaType == eAreaType.personShow
                || areaType == eAreaType.stu_growthFootprint
                || areaType == eAreaType.syncStudy;
    }

    /**
     * True only for the four school and material area types. Any other type, or a null type, gives
     * false.
     */
    public boolean isMiddleArea() {
        return areaType == eAreaType.schoolManagement || areaType == eAreaType.mySchool ||
                areaType == eAreaType.MyMaterial || areaType == eAreaType.schoolMaterial;
    }

    /**
     * True for every type except topFunction, including a null areaType.
     */
    public boolean isMiddleArea4() {
        return areaType != eAreaType.topFunction;
    }

    /**
     * Both conditions are needed: an area with displayAnchorPoint set but no modules, and not one
     * of the always-shown types, gives false.
     */
    public boolean isShowLocationBtn() {
        return showAreas() && displayAnchorPoint;
    }

    /**
     * The key wins over the URL when both are set. Both being null or empty gives "" rather than
     * null, so callers need no null check.
     */
    public String getBgImage() {
        if (TextUtils.isEmpty(areaTitleBgDefaultKey)) {
            if (TextUtils.isEmpty(areaTitleBgDefaultUrl)) {
                return "";
            }
            return areaTitleBgDefaultUrl;
        }
        return areaTitleBgDefaultKey;
    }

    /**
     * The fallback after the key is anchorPointLogoUrl, not locationBtnIconUrl. Both being empty
     * gives "".
     */
    public String getIconImage() {
        if (TextUtils.isEmpty(locationBtnIconDefaultKey)) {
            if (TextUtils.isEmpty(anchorPointLogoUrl)) {
                return "";
            }
            return anchorPointLogoUrl;
        }
        return locationBtnIconDefaultKey;
    }



    /**
     * Builds a courseLearn area with an empty module list and fixed placeholder text. courseLearn
     * is not one of the always-shown types, so isEmpty is true and showAreas is false until
     * modules are added.
     */
    public static AreasModel generateCourseSchedule() {
        AreasModel model = new AreasModel();
        model.areaType = eAreaType.courseLearn;
        model.subassemblys = new ArrayList<>();
        //基础信息
        model.areaTitle = "areaTitle";
        model.maxModuleNum = "0";
        model.moduleType = "moduleType";
        model.hasHideButton = true;
        model.hasHide = false;
        model.displayAnchorPoint = false;
       return model;
    }

    public int getAnchorPointIndex() {
        return anchorPointIndex;
    }

    public void setAnchorPointIndex(int anchorPointIndex) {
        this.anchorPointIndex = anchorPointIndex;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    /**
     * 如果区域名称默认key不为空，则获取对应的字段；否则返回区域标题
     */
    public String getName() {
        if (TextUtils.isEmpty(areaTitleDefaultKey)) {
            if (TextUtils.isEmpty(areaTitle)) {
                return "";
            }
            return areaTitle;
        } else {
            // A non-empty key is always looked up as a skin string, and the plain areaTitle is
            // ignored even if set.
            String name = SkinResourcesUtils.getString(SkinManager.getInstance().getStringId(areaTitleDefaultKey));
            return name;
        }
    }

    public String getAnchorPointLogoUrl() {
        return anchorPointLogoUrl;
    }

    public String getAreaTitleBgDefaultUrl() {
        return areaTitleBgDefaultUrl;
    }

    public String getLocationBtnIconDefaultKey() {
        return locationBtnIconDefaultKey;
    }

    public String getAreaTitleBgDefaultKey() {
        return areaTitleBgDefaultKey;
    }

    @Override
    public AreasModel clone() throws CloneNotSupportedException {
        return (AreasModel) super.clone();
    }

}
