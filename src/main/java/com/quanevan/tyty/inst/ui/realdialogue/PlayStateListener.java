package com.quanevan.tyty.inst.ui.realdialogue;

/**
 * Hears a voice row's play listener: before a tap plays (or stops) the row, and how its playing
 * ended.
 */
public interface PlayStateListener {
    void onPlayReset();

    void onPlayStatusChanged(DialoguePlayClickListener.PlayStatusType type);
}
