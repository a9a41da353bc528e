/*
 * Callback receiving boolean outcomes of record status and voice-stop checks.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder;

public interface iCheckRecordStatusListener {
    void onCheckRecordStatus(boolean ret);

    void onCheckRecordVoiceStop(boolean ret);

}
