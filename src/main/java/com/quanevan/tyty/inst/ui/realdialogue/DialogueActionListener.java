package com.quanevan.tyty.inst.ui.realdialogue;

import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;

/**
 * What the real dialogue's message list tells its chat: a row's voice changed state, a row was
 * tapped to play, the auto-player started a row or acted on it, and a row to scroll to.
 */
public interface DialogueActionListener {
    void onPlayStatusChanged(DialoguePlayClickListener.PlayStatusType playStatus);

    void onItemPlay();

    void onAutoPlayAction(int position, ePlayAudioActionType type);

    void onItemSelected(int pos);

    void scrollToItem(int pos);
}
