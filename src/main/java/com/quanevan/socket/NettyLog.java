/*
 * Builds one log record for the app's log sender: each record is tagged with the "Netty" source
 * and a timestamp, gathers entries through addMessage(), and is shipped by submit().
 */
package com.quanevan.socket;

import com.quanevan.common.app.AppContext;
import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.common.log.model.eLogTopic;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NettyLog extends AliLogBase {
    public NettyLog() {
        this(eLogTopic.infoCollection);
    }

    public static NettyLog matchDialogue() {
        NettyLog mLog = new NettyLog(eLogTopic.infoCollection);
        mLog.addLog("function", "MatchDialogue");
        return mLog;
    }

    public NettyLog addMessage(String message) {
        this.addLog("flow", message);
        return this;
    }

    public NettyLog(eLogTopic topic) {
        super(topic, "Netty");
        Date date = new Date();
        // The timestamp pattern has no year.
        this.addLog("time", new SimpleDateFormat("MM-dd HH:mm:ss:SSS").format(date));
    }

    public void submit() {
        AppContext.instance.logSender.send(this);
    }
}
