package com.quanevan.tyty.common.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.service.apppages.model.MainAreasBean;
import com.quanevan.service.apppages.model.MainDataBean;
import com.quanevan.service.apppages.model.MainWorkTableResponse;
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
    /** The common-module grid holds at most this many modules. */
    public static final int maxCommonCount = 10;

    private static final String COMMON_MODULES_PREFS = "common_modules";

    /** A module the server marks as one of the default common modules. */
    public static boolean isCommonModule(MainDataBean item) {
        return item != null && item.isDefaultInCommonUse();
    }

    /** The user's saved order of common modules is kept per institution and user. */
    private static String commonModulesKey() {
        return AppContext.session.profile.instId + "_" + AppContext.session.profile.userId;
    }

    /**
     * The common modules of this menu. With an order saved for the user, the menu's modules of
     * those action types in that order (a type the menu no longer holds is dropped; where two areas
     * hold a type, the later one's module counts). Without one, the first maxCommonCount of the
     * menu's default common modules, whose order is then saved.
     */
    public static List<MainDataBean> loadCommonModules(Context context, MainWorkTableResponse menu) {
        List<MainDataBean> modules = new java.util.ArrayList<>();
        if (menu == null) return modules;
        String saved = context.getSharedPreferences(COMMON_MODULES_PREFS, Context.MODE_PRIVATE).getString(commonModulesKey(), null);
        List<eMainItemActionType> order = TextUtils.isEmpty(saved) ? null
                : new Gson().fromJson(saved, new TypeToken<List<eMainItemActionType>>() { }.getType());
        if (order == null || order.isEmpty()) {
            List<MainDataBean> defaults = menu.getCommonModuleBeans();
            if (defaults != null) {
                for (int i = 0; i < maxCommonCount && i < defaults.size(); i++) {
                    modules.add(defaults.get(i));
                }
            }
            saveCommonModules(context, modules);
            return modules;
        }
        java.util.Map<eMainItemActionType, MainDataBean> byType = new java.util.HashMap<>();
        if (menu.areasBeanList != null) {
            for (MainAreasBean area : menu.areasBeanList) {
                if (area.items == null) continue;
                for (MainDataBean bean : area.items) {
                    if (order.contains(bean.moduleActionType)) byType.put(bean.moduleActionType, bean);
                }
            }
        }
        for (eMainItemActionType type : order) {
            MainDataBean bean = byType.get(type);
            if (bean != null) modules.add(bean);
        }
        return modules;
    }

    /** Saves the order of these modules for the user; an empty list keeps the saved order. */
    public static void saveCommonModules(Context context, List<MainDataBean> modules) {
        if (modules == null || modules.isEmpty()) return;
        List<eMainItemActionType> order = new java.util.ArrayList<>();
        for (MainDataBean bean : modules) {
            order.add(bean.moduleActionType);
        }
        context.getSharedPreferences(COMMON_MODULES_PREFS, Context.MODE_PRIVATE).edit()
                .putString(commonModulesKey(), new Gson().toJson(order)).apply();
    }
}
