/*
 * Maps the response to the template requests. template holds the page's areas, and the lookup
 * methods search them. useUI4 decides the UI version from templateVersion: the result is true
 * whenever a template exists and its version is anything but "v1", including null. No template
 * gives false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

import java.util.List;

public class CustomNoveltyConfigResponse extends ServiceResponse {
    public MainPageTemplate template;


    public static class MainPageTemplate {
        private String defaultTemplateId;
        private eSubjectType courseType;
        private String title;
        private int instId;
        public List<AreasModel> areas;

        public String getInstName() {
            return instName;
        }

        private String instName; //机构名称
        public String templateType;
        private String templateVersion;

        /**
         * 按actionType取出模块
         */
        public SubassemblyBean getSubassemblyByActionType(eMainItemActionType actionType) {
            // Searches areas in list order, skipping empty ones, and returns the first module
            // whose action type matches. A null actionType, null areas or no match all give null.
            if (actionType == null) {
                return null;
            } else {
                if (areas != null) {
                    for (int i = 0; i < areas.size(); i++) {
                        AreasModel mainAreasBean = areas.get(i);
                        if (!mainAreasBean.isEmpty()) {
                            for (SubassemblyBean mainItemBean : mainAreasBean.subassemblys) {
                                if (mainItemBean.getModuleActionType() == actionType) {
                                    return mainItemBean;
                                }
                            }
                        }
                    }
                    return null;
                } else {
                    return null;
                }
            }
        }

        /**
         * 按areasType取出对应区域的模块
         */
        public List<SubassemblyBean> getSubassemblyListByAreaType(eAreaType type) {
            // Returns the module list of the first area with the given type. That list may itself
            // be null, so null can mean either "no such area" or "area with no list".
            if (areas == null) {
                return null;
            }
            for (int i = 0; i < areas.size(); i++) {
                AreasModel mainAreasBean = areas.get(i);
                if (mainAreasBean.areaType == type) {
                    return areas.get(i).subassemblys;
                }
            }
            return null;
        }

        public void setInstName(String instName) {
            this.instName = instName;
        }
    }

    /**
     * 是否使用UI4.0
     */
    public boolean useUI4() {
        // For example, a template whose templateVersion is null gives true, and "v1" gives false.
        if (template != null) {
            return !"v1".equals(template.templateVersion);
        }
        return false;
    }
}
