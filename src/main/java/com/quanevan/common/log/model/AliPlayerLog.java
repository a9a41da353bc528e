/*
 * Log for the video player, always with source "aliPlayer"; its helpers add fields for playback
 * errors, the play source and messages.
 */
package com.quanevan.common.log.model;

public class AliPlayerLog  extends AliLogBase {
    public AliPlayerLog(eLogTopic logTopic)
    {
        super(logTopic, "aliPlayer");
    }

    public void addErrorInfo(int errorCode, int errorEvent, String errorMsg)
    {
        // Packs the three error values into one "errorMsg" field, e.g. 4001, 2 and "timeout" give
        // "errorCode:4001, errorEvent:2, errorMsg:timeout".
        String msg = String.format("errorCode:%d, errorEvent:%d, errorMsg:%s", errorCode, errorEvent, errorMsg);

        addLog("errorMsg", msg);
    }

    public void addPlaySource(String playAuth, String vid)
    {
        addLog("playAuth", playAuth);
        addLog("vid", vid);

    }

    public void addPlayerUrlSource(String url)
    {
        addLog("url", url);

    }

    public void addMessage(String message)
    {
        addLog("message", message);
    }
}
