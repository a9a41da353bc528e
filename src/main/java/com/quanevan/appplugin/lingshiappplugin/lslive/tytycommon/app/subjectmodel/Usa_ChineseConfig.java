/*
 * Config for the usa_chinese subject type that overrides nothing, so every answer comes from
 * SubjectModelConfig.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class Usa_ChineseConfig extends SubjectModelConfig {
    public Usa_ChineseConfig() {
        super(eSubjectType.usa_chinese);
    }
}
