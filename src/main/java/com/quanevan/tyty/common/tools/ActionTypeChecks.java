package com.quanevan.tyty.common.tools;

import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.app.AppContext;

import java.util.Collections;
import java.util.List;

/**
 * Answers what the home page, as the institution configured it, offers: a feature is enabled when
 * one of the page's areas holds an item with its action, an area when the page has it. Before the
 * home page configuration has loaded nothing is enabled.
 */
public class ActionTypeChecks {

    private static List<AreasModel> areas() {
        CustomNoveltyConfigResponse config = AppContext.flags.customConfig;
        if (config == null || config.template == null || config.template.areas == null) return Collections.emptyList();
        return config.template.areas;
    }

    public static boolean isActionEnabled(eMainItemActionType actionType) {
        if (actionType == null) return false;
        for (AreasModel area : areas()) {
            if (area.subassemblys == null) continue;
            for (SubassemblyBean bean : area.subassemblys) {
                if (bean.getModuleActionType() == actionType) return true;
            }
        }
        return false;
    }

    public static boolean isAreaEnabled(eAreaType areaType) {
        for (AreasModel area : areas()) {
            if (area.areaType == areaType) return true;
        }
        return false;
    }

    /** The title the home page gives its item with this action; "" when the page has none. */
    public static String getTitle(eMainItemActionType actionType) {
        CustomNoveltyConfigResponse config = AppContext.flags.customConfig;
        SubassemblyBean bean = config == null || config.template == null ? null : config.template.getSubassemblyByActionType(actionType);
        return bean == null ? "" : bean.getItemTitle();
    }

    /** The mall is offered to everyone but sales staff. */
    public static boolean isMallEnabled() {
        return !AppContext.session.isSales();
    }

    /**
     * The home-page items this app can act on: those whose action type it knows (an action type
     * added on the server after this version reads as none), in their order.
     */
    public static List<SubassemblyBean> filterSupported(List<SubassemblyBean> beans) {
        List<SubassemblyBean> supported = new java.util.ArrayList<>();
        if (beans == null) return supported;
        for (SubassemblyBean bean : beans) {
            if (bean != null && bean.getModuleActionType() != null) supported.add(bean);
        }
        return supported;
    }
}
