/*
 * Main work table response: common-use module beans kept behind an accessor pair, plus a public
 * list of area beans.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class MainWorkTableResponse extends ServiceResponse {

    /**
     * Null until setCommonModuleBeans assigns a list.
     */
    private List<MainDataBean> mCommonModuleBeans;

    public List<MainAreasBean> areasBeanList;

    public List<MainDataBean> getCommonModuleBeans() {
        return mCommonModuleBeans;
    }

    public void setCommonModuleBeans(List<MainDataBean> commonModuleBeans) {
        this.mCommonModuleBeans = commonModuleBeans;
    }
}
