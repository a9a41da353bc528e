/*
 * Describes a display area: line count, id, title key, plain title and a list of MainDataBean
 * items. getAreasTitle passes both the key and the plain title to
 * SkinResourcesUtils.getStringKeyToValue. It does not return the stored title directly, so its
 * result may differ from what setAreasTitle stored.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.util.List;

public class MainAreasBean {
    public int lineCount;
    public String areaId;
    public String areasTitleKey;
    public String areasTitle;
    public List<MainDataBean> items;

    public MainAreasBean() {
    }


    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }


    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreasTitleKey() {
        return areasTitleKey;
    }

    public void setAreasTitleKey(String areasTitleKey) {
        this.areasTitleKey = areasTitleKey;
    }

    public String getAreasTitle() {
        return SkinResourcesUtils.getStringKeyToValue(areasTitleKey, areasTitle);
    }

    public void setAreasTitle(String areasTitle) {
        this.areasTitle = areasTitle;
    }

    public List<MainDataBean> getItems() {
        return items;
    }

    public void setItems(List<MainDataBean> items) {
        this.items = items;
    }
}
