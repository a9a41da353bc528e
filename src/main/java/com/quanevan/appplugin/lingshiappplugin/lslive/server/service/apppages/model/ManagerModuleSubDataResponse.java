/*
 * Response holding the sub-module beans of a page, with a lookup that finds one bean by action
 * type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class ManagerModuleSubDataResponse extends ServiceResponse {

    public List<SubassemblyBean> subassemblys;

    /**
     * Scans in list order and returns the first bean whose getModuleActionType equals the type;
     * returns null when the list is null or nothing matches.
     */
    public SubassemblyBean getBeanWithActionType(eMainItemActionType type) {
        if (subassemblys != null) {
            for (SubassemblyBean bean : subassemblys) {
                if (bean.getModuleActionType() == type) {
                    return bean;
                }
            }
        }
        return null;
    }
}
