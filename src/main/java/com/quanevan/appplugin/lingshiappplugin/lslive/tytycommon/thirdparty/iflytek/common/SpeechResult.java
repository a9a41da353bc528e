/*
 * Aggregates child evaluation results into one iEvaluateResult. addResult folds each child into a
 * count-weighted score. It also keeps every child, in order, for error lookup, real length and
 * logging. The text and span methods return null or an empty string.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.iflytek.cloud.SpeechError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.WordsClickListener;

import java.util.ArrayList;
import java.util.List;

public class SpeechResult implements iEvaluateResult {
    private List<iEvaluateResult> mResults;
    private int mCount = 0;
    /**
     * Sum of count times score over successful children; getScore divides it by mCount.
     */
    private float mTotalScore = 0;
    private boolean mSuccess = true;
    private boolean mIsResultValid = false;
    public SpeechResult(){
        mResults = new ArrayList<>();
    }

    /**
     * Only successful children add to the weighted score: counts 2 at 80 and 3 at 60 give (160 +
     * 180) / 5 = 68. Failed children are still kept for errors and length.
     */
    public void addResult(iEvaluateResult result){
        if(result.isSuccess()){
            mCount += result.getCount();
            mTotalScore += (result.getCount() * result.getScore());
        }
        // mSuccess starts true and can only stay true here, so isSuccess depends on mCount alone.
        // Validity becomes true once any child is valid.
        mSuccess |= result.isSuccess();
        mIsResultValid |= result.isResultValid();
        mResults.add(result);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public SpeechError getError() {
        for (int i = mResults.size() - 1; i >= 0; -- i) {
            iEvaluateResult r = mResults.get(i);
            if (r != null && r.getError() != null) {
                return r.getError();
            }
        }
        return null;
    }

    @Override
    public String getExceptInfo() {
        for (int i = mResults.size() - 1; i >= 0; -- i) {
            iEvaluateResult r = mResults.get(i);
            if (r != null && r.getExceptInfo() != null) {
                return r.getExceptInfo();
            }
        }
        return null;
    }

    @Override
    public String getInitialString(){
        return "";
    }

    @Override
    public int getQuaneVanScore() {
        // Converts the weighted mean, on whatever scale the children report, into the display
        // score.
        return EvaluateUtils.iflyScoreToQuanevan(getScore());
    }

    @Override
    public int getRealLength() {
        int length = 0;
        for(iEvaluateResult result : mResults){
            // Only children that report a valid result add to the length.
            if(result != null && result.isResultValid()) {
                length += result.getRealLength();
            }
        }
        return length;
    }

    @Override
    public SpannableStringBuilder getSpanText(TextView txt_result, Resources res, WordsClickListener clickListener) {
        return null;
    }

    public List<iEvaluateResult> getResults(){ return mResults; }
    public int getResultsSize(){
        if(mResults == null)
            return 0;
        return mResults.size();
    }

    @Override
    public float getScore() {
        float score = 0;
        // Returns 0 until a successful child has added a positive count.
        if(mCount > 0)
            score=  mTotalScore / mCount;
        return score;
    }

    @Override
    public SpannableStringBuilder getSpanText(TextView txt_result, Resources res, boolean withScore, WordsClickListener clickListener) {
        return null;
    }
    @Override
    public String getText() {
        return null;
    }

    @Override
    public String getTransText() {
        return null;
    }

    @Override
    public boolean isResultValid(){
        return mIsResultValid;
    }

    @Override
    public boolean isSuccess() {
        return mSuccess && mCount > 0;
    }

    @Override
    public void logResult(){
        for (iEvaluateResult r : mResults) {
            r.logResult();
        }
    }

    /**
     * Clears only the score totals and the success flag; the child list and the validity flag
     * stay, so getRealLength and the error lookups are unaffected.
     */
    @Override
    public void resetScore() {
        mCount = 0;
        mTotalScore = 0;
        mSuccess = true;
    }
}
