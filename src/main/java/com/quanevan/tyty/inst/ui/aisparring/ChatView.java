package com.quanevan.tyty.inst.ui.aisparring;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.SScenario;
import com.quanevan.service.ai.model.eMatchRecordType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import chat.ChatMessage;
import recorder.RecorderUtils;
import resources.ResourceUtils2;
import subview.ListItem;
import utils.ToastUtils;

/**
 * The AI chat of one scenario: its lines come one after another, the partner's lines play by
 * themselves, and at each of the user's own lines the user records it. When the last line is done
 * the user finishes, and the screen returns its task parameter (if it was given one) as its result.
 */
public class ChatView extends ListItem implements AiChatAdapter.PlaybackListener {

    private final BaseActivity activity;
    private final String scenarioId;
    private final eMatchRecordType type;
    private final LinkedList<SScenario.SContents> pending = new LinkedList<>();
    private final List<ChatMessage> messages = new ArrayList<>();
    private AiChatAdapter adapter;
    private RecyclerView listView;
    private TextView recordBtn;
    private View finishBtn;
    private MediaRecorder recorder;
    private String recordPath;

    public ChatView(BaseActivity activity, String scenarioId, eMatchRecordType type) {
        super(activity);
        this.activity = activity;
        this.scenarioId = scenarioId;
        this.type = type;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_ai_chat, container, false);
        listView = view.findViewById(R.id.rv_chat);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AiChatAdapter(activity, messages, this);
        listView.setAdapter(adapter);
        recordBtn = view.findViewById(R.id.btn_record);
        recordBtn.setOnClickListener(v -> onRecordClick());
        finishBtn = view.findViewById(R.id.btn_finish);
        finishBtn.setOnClickListener(v -> onFinishClick());
        load();
        return view;
    }

    private void load() {
        ServiceApi.aiService.getScenarioDetail(scenarioId, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_get_data))
                    && response.scenario != null && response.scenario.getContents() != null) {
                List<SScenario.SContents> lines = new ArrayList<>(response.scenario.getContents());
                Collections.sort(lines);
                pending.addAll(lines);
                next();
            }
        });
    }

    /** Shows the lines up to the user's next one; the partner's lines are queued to play. */
    private void next() {
        while (!pending.isEmpty()) {
            SScenario.SContents line = pending.peekFirst();
            if (line.getItemType() == SScenario.SContents.VOICE_SEND) {
                recordBtn.setVisibility(View.VISIBLE);
                recordBtn.setText(R.string.button_ai_chat_record);
                return;
            }
            pending.removeFirst();
            add(line);
            if (line.getItemType() == SScenario.SContents.VOICE_RECEIVE && line.getLanguageAudio() != null) {
                adapter.enqueueAutoPlay(line, messages.size() - 1);
            }
        }
        recordBtn.setVisibility(View.GONE);
        finishBtn.setVisibility(View.VISIBLE);
    }

    private void add(SScenario.SContents line) {
        messages.add(new ChatMessage(line));
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToPosition(messages.size() - 1);
    }

    private void onRecordClick() {
        if (recorder == null) {
            adapter.stopAutoPlay();
            adapter.stopPlaying();
            recordPath = new File(activity.getCacheDir(), "ai_chat_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
            recorder = RecorderUtils.startAacRecording(recordPath, MediaRecorder.OutputFormat.MPEG_4);
            if (recorder == null) {
                ToastUtils.toastShort(activity, R.string.message_record_no_microphone);
                return;
            }
            recordBtn.setText(R.string.button_ai_chat_stop);
        } else {
            stopRecorder();
            if (recordPath == null) {
                recordBtn.setText(R.string.button_ai_chat_record);
                return;
            }
            SScenario.SContents line = pending.removeFirst();
            line.setVoiceContent(line.getLanguage());
            line.setLanguageAudiolocalPath(recordPath);
            add(line);
            next();
        }
    }

    private void stopRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded
                recordPath = null;
            }
            recorder.release();
            recorder = null;
        }
    }

    private void onFinishClick() {
        Intent data = new Intent();
        Object parameter = activity.getIntent().getSerializableExtra("ai_chat_parameter");
        if (parameter != null) {
            data.putExtra("ai_chat_parameter", (java.io.Serializable) parameter);
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void release() {
        stopRecorder();
        if (adapter != null) {
            adapter.release();
        }
        super.release();
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayStop() {
    }

    @Override
    public void onPlayAction(int position, ePlayAudioActionType action) {
    }

    @Override
    public void scrollToPosition(int position) {
        if (listView != null && position >= 0) {
            listView.scrollToPosition(position);
        }
    }
}
