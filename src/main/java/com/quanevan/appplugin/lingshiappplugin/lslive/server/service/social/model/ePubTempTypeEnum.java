/*
 * Who publishes a task notice: an editor or an institution, with defaultType first.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum ePubTempTypeEnum {
    defaultType,
    /**
     * 编辑者发布任务通知
     */
    pubEditor,
    /**
     * 机构发布任务通知
     */
    pubInst
}
