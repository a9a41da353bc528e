package com.quanevan.service.media.model;

import java.io.Serializable;

public class ExtendConfig implements Serializable {

    /**
     * workcellShareSettingId : mp-分享记录Id
     * workcellTaskId : mp-学生任务id
     * workcellExtendConfigType : 配置类型
     * workcellTaskExtendConfigId : mp-任务扩展配置id
     * configValue : 当前配置的值
     * configValueType : 当前配置值类型
     */

    public String workcellShareSettingId;
    public String workcellTaskId;
    public eWorkcellExtendConfigType workcellExtendConfigType;
    public String workcellTaskExtendConfigId;
    /**
     * configValue stays a string. Nothing here converts it according to configValueType.
     */
    public String configValue;
    public String configValueType;

}
