/*
 * Log whose free-text message is stored under the "message" key; the caller supplies the topic and
 * source.
 */
package com.quanevan.common.log.alilog;

import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.common.log.model.eLogTopic;

public class MessageLog extends AliLogBase {

    public void setMessage(String message)
    {
        addLog("message", message);

    }

    public MessageLog(eLogTopic logTopic, String src)
    {
        super(logTopic, src);
    }

}
