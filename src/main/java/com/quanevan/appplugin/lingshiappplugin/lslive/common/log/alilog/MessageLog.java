/*
 * Log record that stores one text line under the message key, on top of the base record's topic
 * and component.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;

public class MessageLog extends AliLogBase {

    public MessageLog(eLogTopic topic, String component) {
        super(topic, component);
    }

    public void setMessage(String line) {
        addLog(NativeAliLogFieldConstant.kMessage, line);
    }
}
