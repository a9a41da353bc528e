package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import java.io.Serializable;

/**
 * configValue is text; configValueType tells how to read it.
 */
public class ExtendConfig implements Serializable {
    public eWorkcellExtendConfigType workcellExtendConfigType;
    public String workcellShareSettingId;//String	作品分享设置ID
    public String workcellTaskExtendConfigId;//String	作品要求配置扩展项ID
    public String workcellTaskId;//String	作品要求ID
    public String configValueType;//String	扩展配置值类型
    public String configValue;//String	扩展配置值
}
