/*
 * Plain bean for one area of the manager or work-table page: an id, a per-row element count, a
 * title with an optional resource key, and its MainDataBean items. Only getAreasTitle does more
 * than return a field.
 */
package com.quanevan.service.apppages.model;

import java.util.List;

import util.ResourceUtils2;

public class MainAreasBean {

    public String areaId;
    public int lineCount;   //横排 多少个元素
    public String areasTitle;
    public String areasTitleKey;//区域标题多语言
    public List<MainDataBean> items;

    public String getAreaId() {
        return areaId;
    }

    public String getAreasTitle() {
        // Looks up areasTitleKey through ResourceUtils2.getStringByKey, with the raw areasTitle as
        // the second argument.
        return ResourceUtils2.getStringByKey(areasTitleKey, areasTitle);
    }

    public String getAreasTitleKey() {
        return areasTitleKey;
    }

    public List<MainDataBean> getItems() {
        return items;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreasTitle(String areasTitle) {
        this.areasTitle = areasTitle;
    }

    public void setAreasTitleKey(String areasTitleKey) {
        this.areasTitleKey = areasTitleKey;
    }

    public void setItems(List<MainDataBean> items) {
        this.items = items;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }
}
