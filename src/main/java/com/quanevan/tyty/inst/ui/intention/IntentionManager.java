package com.quanevan.tyty.inst.ui.intention;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.user.model.SClueRuleConfigs;
import com.quanevan.tyty.common.app.AppConfig;

import upload.FinishCallback;

/**
 * The data the student forms pick from, loaded once for the app: the grades of each stage go to
 * AppConfig.flags.gradeList, the institution's courses to subjects, the follow-up ways and stages
 * to traceModes and traceStages; the introducers a clue can name; and the institution's clue rules
 * (the public pool on or off).
 */
public class IntentionManager {

    private static final IntentionManager INSTANCE = new IntentionManager();

    /** The institution's clue rules as last loaded; empty (the public pool off) until then. */
    private static SClueRuleConfigs ruleConfigs = new SClueRuleConfigs();

    public static IntentionManager getInstance() {
        return INSTANCE;
    }

    /** Loads the grades; the callback is told whether some came back. */
    public void loadData(FinishCallback callback) {
        ServiceApi.socialService.getEnumList((response, e) -> {
            boolean loaded = e == null && response != null && response.gradeList != null;
            if (loaded) {
                AppConfig.flags.gradeList = response.gradeList;
            }
            if (e == null && response != null) {
                if (response.courses != null) {
                    AppConfig.flags.subjects = response.courses;
                }
                AppConfig.flags.traceModes = response.traceWayList;
                AppConfig.flags.traceStages = response.stageList;
            }
            if (callback != null) {
                callback.onFinish(loaded);
            }
        });
    }

    /**
     * Loads the enums and the institution's clue rules; once the rules are in, event 185 (rules
     * saved) tells the clue screens to show their lists as the rules say.
     */
    public void load(BaseActivity activity) {
        loadData(null);
        ServiceApi.centerService.getSalesRules((response, e) -> {
            if (e == null && response != null && response.configs != null) {
                ruleConfigs = response.configs;
                AppConfig.flags.eventBus.post(185, ruleConfigs);
            }
        });
    }

    /**
     * Loads what the clue form picks from: the enums (grades and courses) and the introducers,
     * which go to AppConfig.flags.introducers.
     */
    public void preload(BaseActivity activity) {
        loadData(null);
        ServiceApi.socialService.getIntroducers((response, e) -> {
            if (e == null && response != null && response.data != null && response.data.list != null) {
                AppConfig.flags.introducers = response.data;
            }
        });
    }

    /** Whether the institution keeps a public clue pool (its rule switch is "y"). */
    public static boolean isPublicEnabled() {
        return "y".equals(ruleConfigs.getPublicPondSwitch());
    }
}
