package com.quanevan.tyty.inst.ui.evaluatecenter;

import android.app.Activity;
import android.view.View;

import com.quanevan.service.social.model.evaluatecenter.Item;
import com.quanevan.service.social.model.evaluatecenter.Module;

import re.ReportController;

/** A module whose items are scored on a progress meter from 0 to 100. */
public class ProgressMeterPage extends ModulePage {

    public ProgressMeterPage(Activity activity, Module module, String title, ReportController reportController) {
        super(activity, module, title, reportController);
    }

    @Override
    protected View createScoreView(Item item) {
        return createSliderView(item, "%d");
    }
}
