package com.quanevan.tyty.common.tools;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.iEvaluateResult;

/**
 * The photo-show screen as its page views see it: whether point-read mode is on (and in its new
 * form), the page shown, the text and translation of the item in play, and the evaluation of that
 * item; the views also ask it to close a record that is playing.
 */
public interface ActivityHost {

    boolean isPointReadMode();

    boolean isSupportNewPointReadMode();

    int getCurrentIndex();

    void closeRecordPlay();

    String getCurText();

    String getCurTransText();

    boolean isRecordingStatus();

    boolean hasRecordThisPageItem();

    boolean supportEvaluateThisPageItem();

    iEvaluateResult evaluateResultThisPageItem();
}
