package com.quanevan.tyty.inst.ui.realdialogue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.DialogueDetialResponse;
import com.quanevan.service.ai.model.DialogueItemInfo;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import resutil.ResourceUtils2;

/**
 * One recorded dialogue: loads the record and lists its scenario description, then its lines in
 * order, in a DialogueDetialAdapter. A finished line moves the list on to the next one when the
 * adapter plays continuously.
 */
public class DialogueDetailPresenter implements DialogueDetialAdapter.SceneListener {

    private final BaseActivity activity;
    private final String recordId;
    private RecyclerView listView;
    private DialogueDetialAdapter adapter;

    public DialogueDetailPresenter(BaseActivity activity, String recordId) {
        this.activity = activity;
        this.recordId = recordId;
    }

    public void attachContainer(ViewGroup container) {
        listView = new RecyclerView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DialogueDetialAdapter(activity, new ArrayList<>());
        adapter.setListener(this);
        listView.setAdapter(adapter);
        container.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        load();
    }

    private void load() {
        ServiceApi.aiService.getDialogueDetail(recordId, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_get_data))) {
                adapter.setNewData(toItems(response));
            }
        });
    }

    /** The scenario's description first (when it has one), then the lines by their index. */
    public static List<DialogueItemInfo> toItems(DialogueDetialResponse response) {
        List<DialogueItemInfo> items = new ArrayList<>();
        if (response.desc != null && !response.desc.isEmpty()) {
            DialogueItemInfo desc = new DialogueItemInfo();
            desc.desc = response.desc;
            items.add(desc);
        }
        if (response.infos != null) {
            List<DialogueItemInfo> lines = new ArrayList<>(response.infos);
            Collections.sort(lines);
            items.addAll(lines);
        }
        return items;
    }

    @Override
    public void onSceneSwitch(int position) {
        if (adapter.getPlayType() == DialogueDetialAdapter.ePlayType.continuous) {
            int next = position + 1;
            adapter.setPlayingPosition(next);
            listView.scrollToPosition(next);
            adapter.playItemAt(next);
        }
    }

    @Override
    public void onAudioPlayChanged(boolean isSelected) {
    }

    /** Stops the line that plays. */
    public void release() {
        if (adapter != null) {
            adapter.stopPlayback();
        }
    }
}
