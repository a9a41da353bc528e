/*
 * Reads an SScenario from the launching intent and shows it through a DubbingViewHolder inflated
 * into the base activity's frame container.
 */
package com.quanevan.tyty.inst.ui.realdialogue;

import android.os.Bundle;

import com.quanevan.service.ai.model.SScenario;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

public class TestScenarioActivity extends ViewBaseActivity {

    private DubbingViewHolder scenarioView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SScenario scenario = IntentUtils.getExtra(getIntent(),SScenario.class);
        scenarioView = new DubbingViewHolder(getActivity2(),scenario);
        scenarioView.show(inflateFrameContainer());
    }
}
