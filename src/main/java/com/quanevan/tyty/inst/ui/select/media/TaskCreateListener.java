package com.quanevan.tyty.inst.ui.select.media;

import com.quanevan.service.ai.model.AIScenario;

import java.util.Map;

import upload.FinishCallback;

/**
 * What the AI task picker hands its picked scenarios to; built by the picker from the creator in
 * its intent.
 */
public interface TaskCreateListener {
    void createTasks(Map<String, AIScenario> selectedMap, FinishCallback finishCallback);
}
