/*
 * Defines the contract shared by single evaluation results and the SpeechResult aggregate.
 * getCount and getScore feed SpeechResult's count-weighted mean, and isSuccess decides which
 * results are counted. The collections look up getError and getExceptInfo newest first.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.iflytek.cloud.SpeechError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.WordsClickListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result.Result;

public interface iEvaluateResult {
    int getCount();
    SpeechError getError();
    String getExceptInfo();
    String getInitialString();
    int getQuaneVanScore();
    /**
     * By default an implementation reports page 0 and no engine result;
     * GroupEvaluateResult.getPageScore skips results whose getResult is null.
     */
    default int getPageIndex(){ return 0;}
    int getRealLength();
    default Result getResult(){return null;}
    float getScore();
    String getText();
    String getTransText();
    SpannableStringBuilder getSpanText(TextView txt_result, Resources res, WordsClickListener clickListener);
    SpannableStringBuilder getSpanText(TextView txt_result, Resources res, boolean withScore, WordsClickListener clickListener);
    boolean isResultValid();
    boolean isSuccess();
    void logResult();
    void resetScore();
}
