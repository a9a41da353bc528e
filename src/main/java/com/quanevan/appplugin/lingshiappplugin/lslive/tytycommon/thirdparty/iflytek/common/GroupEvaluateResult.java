/*
 * Collects the results of several evaluation segments and scores them together. onFinish stores
 * each non-null result twice, in mResults and in the aggregate mWholeResult, so both lists hold
 * the same items in arrival order. Error and exception lookups scan newest first. The score
 * methods walk mWholeResult's results and convert every scoring unit with
 * EvaluateUtils.iflyScoreToQuanevan. A unit is each effective word, or the whole result for a
 * sentence without words. The methods average these units and scale the average by the number of
 * successful segments.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common;

import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result.Result;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result.entity.Sentence;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result.entity.Word;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.speechevaluator.SpeechEvaluateResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class GroupEvaluateResult implements Serializable {
    private SpeechResult mWholeResult = new SpeechResult();
    private ArrayList<iEvaluateResult> mResults = new ArrayList<>();
    public GroupEvaluateResult(){
    }

    /**
     * Returns the error of the most recently added result that has one, or null when none do.
     */
    public SpeechError getError() {
        for (int i = mResults.size() - 1; i >= 0; -- i) {
            iEvaluateResult r = mResults.get(i);
            if (r != null && r.getError() != null) {
                return r.getError();
            }
        }
        return null;
    }

    /**
     * Uses the same newest-first rule as getError.
     */
    public String getExceptInfo() {
        for (int i = mResults.size() - 1; i >= 0; -- i) {
            iEvaluateResult r = mResults.get(i);
            if (r != null && r.getExceptInfo() != null) {
                return r.getExceptInfo();
            }
        }
        return null;
    }

    /**
     * Only SpeechEvaluateResult entries on the given page with a non-null engine result take part.
     * It returns -1 when there is none, which separates an unread page from a zero score.
     */
    public float getPageScore(int pageIndex) {
        float tscore = 0;
        boolean contains = false;
        if (mWholeResult != null && mWholeResult.getResults() != null) {
            float score = 0;
            int lengthReal = 0;
            int count = 0;
            for (iEvaluateResult result : mWholeResult.getResults()) {
                if (result.getPageIndex() == pageIndex && result.getResult() != null && result instanceof SpeechEvaluateResult) {
                    contains = true;
                    SpeechEvaluateResult ser = (SpeechEvaluateResult) result;
                    if (ser.isSuccess()) {
                        ++lengthReal;
                        Result r = ser.getResult();
                        Iterator<Sentence> it = r.getEffectiveSentenceData().iterator();
                        while (it.hasNext()) {
                            Sentence sentence = it.next();
                            if (sentence.words == null || sentence.word_count <= 0) {
                                // A sentence without word data is scored once with the
                                // result-level total_score and counts as one unit.
                                int ls = EvaluateUtils.iflyScoreToQuanevan(r.total_score);
                                score += ls;
                                ++count;
                            }
                            else {
                                for (Word w : sentence.getEffectiveWordData()) {
                                    ++count;
                                    int s = EvaluateUtils.iflyScoreToQuanevan(w.total_score);
                                    score += s;
                                }
                            }
                        }
                    }
                    else if(TextUtils.isEmpty(ser.getText()))//空字符串按一句算
                        ++lengthReal;
                }
            }
            // The guard avoids 0/0 when no unit was scored. The average is then multiplied by the
            // segment count: converted units of 80 and 60 over two successful segments give 70 * 2
            // = 140, and one more failed empty-text segment raises it to 210.
            if(score > 0)
                tscore = score / count;
            tscore *= lengthReal;
        }
        if(contains)
            return tscore;
        else
            return -1f;
    }

    public int getRealLength(){
        return mWholeResult.getRealLength();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<iEvaluateResult> getResults() {
        return mResults;
    }

    /**
     * Uses the same unit averaging as getPageScore, but over every page, then scales by the share
     * of successful segments. An average of 70 with 2 successes and length 4 gives 35. A length of
     * 0 is treated as 1, and failed segments with empty text are not counted here.
     */
    public float getScore(int length) {
        float score = 0;
        int lengthReal = 0;
        int count = 0;
        for (iEvaluateResult result : mWholeResult.getResults()) {
            if(result instanceof SpeechEvaluateResult){
                SpeechEvaluateResult ser = (SpeechEvaluateResult)result;
                if(ser.isSuccess()){
                    ++ lengthReal;
                    Result r = ser.getResult();
                    Iterator<Sentence> it = r.getEffectiveSentenceData().iterator();
                    while (it.hasNext()) {
                        Sentence sentence = it.next();
                        if(sentence.words == null || sentence.word_count <= 0){
                            int ls =  EvaluateUtils.iflyScoreToQuanevan(r.total_score);
                            score += ls;
                            ++ count;
                        }
                        else{
                            for (Word w : sentence.getEffectiveWordData()) {
                                ++ count;
                                int s = EvaluateUtils.iflyScoreToQuanevan(w.total_score);
                                score += s;
                            }
                        }
                    }
                }
            }
        }
        if(length == 0)
            length = 1;
        float tscore = 0;
        if(score > 0)
            tscore = score / count;
        tscore = (float) lengthReal / length * tscore;
        return tscore;
    }

    public SpeechResult getWholeResult() {
        return mWholeResult;
    }

    /**
     * Counts the same units the score methods average: each effective word, or one per sentence
     * without word data.
     */
    public int getWordCount(){
        int count = 0;
        for (iEvaluateResult result : mWholeResult.getResults()) {
            if(result instanceof  SpeechEvaluateResult) {
                SpeechEvaluateResult ser = (SpeechEvaluateResult)result;
                if(ser.isSuccess()){
                    Result r = ser.getResult();
                    Iterator<Sentence> it = r.getEffectiveSentenceData().iterator();
                    while (it.hasNext()) {
                        Sentence sentence = it.next();
                        if(sentence.words == null || sentence.word_count <= 0){
                            ++count;
                        }
                        else{
                            count += sentence.getEffectiveWordData().size();
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Sums raw engine scores without applying iflyScoreToQuanevan.
     */
    public float getWordTotalScore(){
        float total = 0;
        for (iEvaluateResult result : mWholeResult.getResults()) {
            if(result instanceof  SpeechEvaluateResult) {
                SpeechEvaluateResult ser = (SpeechEvaluateResult)result;
                if(ser.isSuccess()){
                    Result r = ser.getResult();
                    Iterator<Sentence> it = r.getEffectiveSentenceData().iterator();
                    while (it.hasNext()) {
                        Sentence sentence = it.next();
                        // Each wordless sentence adds the result-level total_score once, matching
                        // the unit rule of getScore.
                        if(sentence.words == null || sentence.word_count <= 0){
                            total += r.total_score;
                        }
                        else{
                            for (Word w : sentence.getEffectiveWordData()) {
                                total += w.total_score;
                            }
                        }
                    }
                }
            }
        }
        return total;
    }

    public boolean isResultValid() {
        return mWholeResult.isResultValid();
    }

    public boolean isSuccess() {
        return mWholeResult.isSuccess();
    }

    public void logResult() {
        // mResults holds no nulls because onFinish filters them out.
        for (iEvaluateResult r : mResults) {
            r.logResult();
        }
    }

    /**
     * Null results are ignored; every accepted result goes to both lists in the same order.
     */
    public void onFinish(iEvaluateResult result) {
        if(result != null) {
            mResults.add(result);
            mWholeResult.addResult(result);
        }
    }
}
