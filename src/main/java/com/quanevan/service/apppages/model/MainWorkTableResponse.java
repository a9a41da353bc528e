/*
 * Work-table response: areas with their items, plus a separate list of commonly used modules that
 * is held privately and reached only through its getter and setter.
 */
package com.quanevan.service.apppages.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 工作台数据返回对象
 */
public class MainWorkTableResponse extends BaseResponse {

    private List<MainDataBean> mCommonModuleBeans;

    public List<MainAreasBean> areasBeanList;

    public List<MainDataBean> getCommonModuleBeans() {
        return mCommonModuleBeans;
    }

    public void setCommonModuleBeans(List<MainDataBean> commonModuleBeans) {
        mCommonModuleBeans = commonModuleBeans;
    }
}
