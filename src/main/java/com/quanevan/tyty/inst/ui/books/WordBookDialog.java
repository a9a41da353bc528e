package com.quanevan.tyty.inst.ui.books;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.eApplyType;

/**
 * Opens the module a reading-area tile stands for: the module's own content screen, which shows
 * its categories, or its page for link modules.
 */
public class WordBookDialog {

    private final BaseActivity activity;

    public WordBookDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public void openModule(String title, eApplyType applyType, String moduleId, String linkUrl, boolean hasReadModule) {
        CustomContentActivity.start(activity, title, applyType, moduleId, linkUrl, hasReadModule);
    }
}
