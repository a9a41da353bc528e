package com.quanevan.tyty.inst.ui.aisparring;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.AIScenario;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import resources.ResourceUtils2;
import subview.ListItem;

/**
 * The AI scenarios a teacher picks as homework tasks: a tap checks or unchecks a scenario; without
 * multiple choice a check replaces the one before. selectedTasks holds the checked scenarios by id,
 * in the order they were checked.
 */
public class TaskSelector extends ListItem {

    private static final int PAGE_SIZE = 20;

    public final Map<String, AIScenario> selectedTasks = new LinkedHashMap<>();
    private final BaseActivity activity;
    private final boolean multipleChoice;
    private BaseQuickAdapter<AIScenario, BaseViewHolder> adapter;

    public TaskSelector(BaseActivity activity, boolean multipleChoice) {
        super(activity);
        this.activity = activity;
        this.multipleChoice = multipleChoice;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView listView = new RecyclerView(activity);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseQuickAdapter<AIScenario, BaseViewHolder>(R.layout.item_ai_task_select, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, AIScenario item) {
                holder.setText(R.id.scenario_title, item.title == null ? "" : item.title);
                holder.setText(R.id.scenario_desc, item.desc == null ? "" : item.desc);
                AppContext.imageLoader.load(item.snapshotUrl, holder.getView(R.id.scenario_snapshot));
                CheckBox check = holder.getView(R.id.cb_select);
                check.setChecked(selectedTasks.containsKey(item.id));
                holder.itemView.setOnClickListener(v -> toggle(item));
            }
        };
        adapter.setOnLoadMoreListener(this::load, listView);
        listView.setAdapter(adapter);
        load();
        return listView;
    }

    private void toggle(AIScenario scenario) {
        if (selectedTasks.remove(scenario.id) == null) {
            if (!multipleChoice) {
                selectedTasks.clear();
            }
            selectedTasks.put(scenario.id, scenario);
        }
        adapter.notifyDataSetChanged();
    }

    private void load() {
        int start = adapter.getData().size();
        ServiceApi.aiService.getScenarioList(start, start + PAGE_SIZE - 1, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_get_data))) {
                if (response.scenarios != null) {
                    adapter.addData(response.scenarios);
                }
                if (response.scenarios == null || response.scenarios.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                adapter.loadMoreComplete();
            }
        });
    }
}
