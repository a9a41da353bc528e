/*
 * Turns chosen AI scenarios into task settings for a homework and returns them to the caller
 * through the result intent. The serializable Parameter is both the launch argument and the
 * listener factory: create builds a SelectAITaskCreateHomework bound to that same Parameter.
 * createTasks then appends one STaskSetting per selected scenario to its taskSettings, and
 * putResult writes the whole Parameter into the result intent. Each new setting copies the
 * template in parameter.taskSetting and takes its content fields from the scenario.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;

import result.ResultProvider;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.AIScenario;
import com.quanevan.service.media.model.ExtendConfig;
import com.quanevan.service.media.model.eConfigValueType;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eWorkcellExtendConfigType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import upload.FinishCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAITaskCreateHomework implements TaskCreateListener, ResultProvider {

    /**
     * The activity argument is not kept; only this Parameter is held and mutated.
     */
    private Parameter parameter;

    private SelectAITaskCreateHomework(BaseActivity activity, Parameter parameter) {
        this.parameter = parameter;
    }

    public static class Parameter implements iActivityListenerCreator<TaskCreateListener> {

        public String photoUrl;
        public eWorkcellType workCellType;
        public STaskSetting taskSetting;
        public eTaskType taskType;
        public boolean multipleChoice;  //是否可以多选
        /**
         * Starts empty and only grows. Each createTasks call appends without clearing, so two
         * calls add the scenarios twice.
         */
        public ArrayList<STaskSetting> taskSettings = new ArrayList<>();     //任务作为参数 给调用者
        /**
         * Replaced by the map given to createTasks. The five-argument constructor also overwrites
         * this default, and the shorter constructors pass null.
         */
        public Map<String, AIScenario> mSelectedMap = new HashMap<>();

        public Parameter() {
        }

        @Override
        public TaskCreateListener create(ActivityLauncher activity) {
            return new SelectAITaskCreateHomework((BaseActivity) activity.getActivity(), this);
        }

        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting) {
            // Defaults to the chatProduction task type with single choice.
            this(workCellType, taskSetting, eTaskType.chatProduction, false);
        }

        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean multipleChoice) {
            this(workCellType, taskSetting, taskType, null, multipleChoice);
        }

        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, HashMap<String, AIScenario> map, boolean multipleChoice) {
            super();
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskType;
            this.multipleChoice = multipleChoice;
            this.mSelectedMap = map;
        }

    }

    /**
     * Requires parameter.taskSetting to be non-null, since its id, type, media title, period and
     * count are copied unchanged. The scenario title becomes both the lesson title and the task
     * title.
     */
    public void addTask(AIScenario scenario) {
        STaskSetting setting = new STaskSetting();


        setting.id = parameter.taskSetting.id;
        setting.taskType = parameter.taskSetting.taskType;
        setting.contentId = scenario.id;
        setting.contentType = scenario.contentType;
        setting.mediaTitle = parameter.taskSetting.mediaTitle;
        setting.period = parameter.taskSetting.period;
        setting.taskCount = parameter.taskSetting.taskCount;
        setting.lessonTitle = scenario.title;
        setting.taskTitle = setting.lessonTitle;
        setting.taskSanpShotUrl = scenario.snapshotUrl;
        setting.enabled = true;

        if (parameter.taskSetting.extendConfigs != null) {
            // The template's list object itself is assigned, so every setting built from this
            // Parameter shares one extendConfigs list.
            setting.extendConfigs = parameter.taskSetting.extendConfigs;
        } else {
            // Logs the missing template configs, then fills a fresh list with a numeric
            // contentScore of 80 and a numeric studyCount of 3, each value stored as a string.
            LSLogUtils.dAli("程序异常，\n检测到mParameter.taskSetting.extendConfigs为空" +
                    "taskType: %s, taskSettingId: %s", setting.taskType, setting.id);
            //设置默认值
            setting.extendConfigs = new ArrayList<>();

            //内容评分
            ExtendConfig contentScoreConfig = new ExtendConfig();
            contentScoreConfig.workcellExtendConfigType = eWorkcellExtendConfigType.contentScore;
            contentScoreConfig.configValueType = eConfigValueType.num.toString();
            contentScoreConfig.configValue = String.valueOf(80);
            setting.extendConfigs.add(contentScoreConfig);

            ExtendConfig studyCountConfig = new ExtendConfig();
            studyCountConfig.workcellExtendConfigType = eWorkcellExtendConfigType.studyCount;
            studyCountConfig.configValueType = eConfigValueType.num.toString();
            studyCountConfig.configValue = String.valueOf(3);
            setting.extendConfigs.add(studyCountConfig);
        }

        parameter.taskSettings.add(setting);
    }

    /**
     * A null or empty map adds nothing and reports false. Otherwise every value is converted in
     * the map's iteration order and true is reported. For example, a map of two scenarios adds two
     * settings and calls onFinish(true) once.
     */
    public void createTasks(Map<String, AIScenario> selectedMap, FinishCallback finishCallback) {
        parameter.mSelectedMap = selectedMap;
        if (parameter.mSelectedMap != null && !parameter.mSelectedMap.isEmpty()) {
            List<AIScenario> coursewaresList = new ArrayList<>(parameter.mSelectedMap.values());

            for (AIScenario scenario : coursewaresList) {
                addTask(scenario);
            }

            if (finishCallback != null) {
                finishCallback.onFinish(true);
            }
        } else {
            if (finishCallback != null) {
                finishCallback.onFinish(false);
            }
        }
    }

    /**
     * Uses the four-argument constructor, so mSelectedMap stays null until createTasks sets it.
     */
    public static iActivityListenerCreator<TaskCreateListener> createListenerCreator(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType, boolean multipleChoice) {
        return new Parameter(workCellType, taskSetting, taskType, multipleChoice);
    }

    @Override
    public void putResult(Intent intent) {
        // Stores the whole Parameter, including taskSettings, under IntentHelper's default key.
        IntentHelper.putExtra(intent, parameter);
    }

    public Parameter getParameter() {
        return parameter;
    }
}
