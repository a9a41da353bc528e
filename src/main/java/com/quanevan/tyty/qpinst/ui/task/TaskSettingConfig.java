/*
 * Serializable pairing of a task type with its extend configs, plus a factory for the default
 * content-score and study-count entries.
 */
package com.quanevan.tyty.qpinst.ui.task;

import com.quanevan.service.media.model.ExtendConfig;
import com.quanevan.service.media.model.eConfigValueType;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eWorkcellExtendConfigType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskSettingConfig implements Serializable{
    public eTaskType taskType;
    public List<ExtendConfig> configs;

    public TaskSettingConfig(eTaskType taskType, List<ExtendConfig> configs) {
        this.taskType = taskType;
        this.configs = configs;
    }

    /**
     * 组装默认的分数和学习次数配置项
     */
    public static List<ExtendConfig> buildExtendConfig() {
        // Each call returns a new list with contentScore 80 first and studyCount 3 second, the
        // same defaults and order that TaskPresenterNew starts with and writes in
        // applyExtendConfigs.
        List<ExtendConfig> configs = new ArrayList<>();
        ExtendConfig config = new ExtendConfig();
        config.workcellExtendConfigType = eWorkcellExtendConfigType.contentScore;
        config.configValueType = eConfigValueType.num.toString();
        config.configValue = String.valueOf(80);
        configs.add(config);

        ExtendConfig config2 = new ExtendConfig();
        config2.workcellExtendConfigType = eWorkcellExtendConfigType.studyCount;
        config2.configValueType = eConfigValueType.num.toString();
        config2.configValue = String.valueOf(3);
        configs.add(config2);
        return configs;
    }
}
