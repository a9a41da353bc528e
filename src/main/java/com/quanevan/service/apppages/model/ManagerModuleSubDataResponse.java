/*
 * Response holding a list of sub-modules that can be searched by action type.
 */
package com.quanevan.service.apppages.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ManagerModuleSubDataResponse extends BaseResponse {


    public List<SubassemblyBean> subassemblys;
    /**
     * Returns the first bean whose action type equals the argument, or null for a null list or no
     * match. A null argument matches a bean with no action type.
     */
    public SubassemblyBean getBeanWithActionType(eMainItemActionType actionType) {
        if (subassemblys != null) {
            for (SubassemblyBean bean : subassemblys) {
                if (bean.getModuleActionType() == actionType) {
                    return bean;
                }
            }
        }
        return null;
    }
}
