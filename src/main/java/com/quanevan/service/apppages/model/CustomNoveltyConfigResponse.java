/*
 * Response for the newer home page config: image URLs, logo click settings exposed through
 * iMainCustomConfigInterface, and a MainPageTemplate holding the list of AreasModel. useUI4 reads
 * the template version. The template's lookups scan areas in list order and return the first
 * match.
 */
package com.quanevan.service.apppages.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.eSubjectType;

import java.util.List;

public class CustomNoveltyConfigResponse extends BaseResponse implements iMainCustomConfigInterface {

    public String startImageUrl;//加载页
    public String homeImageUrl;//首页
    public String logoClickType;  //logo 点击 类型
    public String logoClickUrl;//logo 连接
    public String verticalUrl;
    public MainPageTemplate template;//数据

    public boolean useUI4() {
        if (template != null) {
            // True for any version other than "v1", including a null version; false when there is
            // no template.
            return !"v1".equals(MainPageTemplate.getTemplateVersion(template));
        }
        return false;
    }

    @Override
    public String getLogoClickType() {
        return logoClickType;
    }

    @Override
    public String getLogoClickUrl() {
        return logoClickUrl;
    }

    public static class MainPageTemplate {//模版bean

        private String instName;
        private String defaultTemplateId;
        private String templateVersion;
        private int instId;
        private eSubjectType courseType;
        private String title; //标题
        public String templateType;   //模版类型
        public List<AreasModel> areas;

        public List<SubassemblyBean> getSubassemblyListByAreaType(eAreaType areaType) {
            // Returns the sub-module list of the first area with this type, and that list may
            // itself be null; null also means no area has the type.
            for (int i = 0; i < areas.size(); i++) {
                if (areas.get(i).areaType == areaType) {
                    return areas.get(i).subassemblys;
                }
            }

            return null;
        }

        public SubassemblyBean getSubassemblyByActionType(eMainItemActionType actionType) {
            // A null action type returns null at once, so it never matches a sub-module whose
            // action type is null.
            if (actionType == null) {
                return null;
            }

            if (areas != null) {
                for (int i = 0; i < areas.size(); i++) {
                    AreasModel areasModel = areas.get(i);
                    // Empty areas are skipped, so the inner loop never reads a null list.
                    if (areasModel.isEmpty()) {
                        continue;
                    }

                    for (int j = 0; j < areasModel.subassemblys.size(); j++) {
                        SubassemblyBean subassemblyBeanX = areasModel.subassemblys.get(j);
                        if (subassemblyBeanX.getModuleActionType() == actionType) {
                            return subassemblyBeanX;
                        }
                    }
                }
            }

            return null;
        }

        /**
         * Static package-level access to the private version field, used by useUI4.
         */
        static String getTemplateVersion(MainPageTemplate template) {
            return template.templateVersion;
        }

        public String getInstName() {
            return instName;
        }

        public void setInstName(String instName) {
            this.instName = instName;
        }
    }
}
