package com.quanevan.tyty.inst.ui.realdialogue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.SScenario;

/**
 * Shows the lines of one scenario as a list (received and sent voice lines, scene transitions) in
 * the container it is shown in.
 */
public class DubbingViewHolder {

    private final BaseActivity activity;
    private final SScenario scenario;

    public DubbingViewHolder(BaseActivity activity, SScenario scenario) {
        this.activity = activity;
        this.scenario = scenario;
    }

    public void show(ViewGroup container) {
        RecyclerView listView = new RecyclerView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(new TestScenarioAdapter(activity, scenario.getContents()));
        container.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
