/*
 * Collects the answers that finish during one group evaluation and derives error, score and
 * word-count summaries from them. onFinish feeds every non-null answer to both the mResults list
 * and the mWholeResult aggregate. The error, info and log methods scan mResults. The scoring
 * methods read mWholeResult.getResults(), and mWholeResult also answers the length and validity
 * queries. All three scoring methods walk the entries the same way: only successful PageView
 * entries count. A word with sub-words adds one item per sub-word, and any other word adds one
 * item scored with its result's defaultScore.
 */
package com.quanevan.tyty.common.thirdparty.iflytek.common;

import com.iflytek.cloud.SpeechError;

import java.io.Serializable;
import java.util.ArrayList;

import model.AnswerListener;
import model.DataLoader;
import model.EvaluateScoreUtil;

import word.EvaluateWord;
import word.ButtonContainer;

import result.PageView;

public class GroupEvaluateResult implements Serializable {
    private DataLoader mWholeResult = new DataLoader();
    private ArrayList<AnswerListener> mResults = new ArrayList<AnswerListener>();

    /**
     * Scans from the newest answer back to the oldest, so the most recently finished answer with
     * an error wins; returns null when none has one or the list is empty.
     */
    public SpeechError getError() {
        for( int i = mResults.size() - 1; i >=0; i-- ) {
            AnswerListener result = mResults.get(i) ;
            if( result != null && result.getError() != null ) {
                return result.getError();
            }
        }
        return null;
    }
    /**
     * Uses the same newest-first scan as getError and returns the latest non-null exception text.
     */
    public String getExceptInfo() {
        for( int i = mResults.size() - 1; i >=0; i-- ) {
            AnswerListener result = mResults.get(i);
            if( result != null && result.getExceptInfo() != null ) {
                return result.getExceptInfo();
            }
        }
        return null;
    }

    /**
     * Averages the converted item scores, then scales the average by the share of all entries that
     * succeeded. Example: with two entries, one successful with items converting to 80, 60 and
     * 100, the average is 240 / 3 = 80 and the rate is 1 / 2, giving 40.
     */
    public float getScore(){
        float score = 0;
        int totalWord = 0;
        int successCount = 0 ;
        float sumWordScore = 0;
        for (AnswerListener answerListener : mWholeResult.getResults()) {
            if( answerListener instanceof  PageView ){
                PageView result = (PageView)answerListener;
                if( result.isSuccess() ){
                    successCount++;
                    for(  EvaluateWord wordItem : result.getResult().getWords() ) {
                        if (wordItem.sub != null && wordItem.subCount > 0) {
                            for (ButtonContainer subWord : wordItem.getWords()) {
                                sumWordScore+= EvaluateScoreUtil.toScore(subWord.score);
                                totalWord ++;
                            }
                        } else {
                            totalWord ++;
                            sumWordScore += EvaluateScoreUtil.toScore(result.getResult().defaultScore);
                        }
                    }
                }
            }
        }
        // A positive sum means at least one item was counted, so totalWord cannot be zero here; an
        // all-zero sum leaves score at 0.
        if( sumWordScore >0 )
            score = sumWordScore / (float)totalWord;


        // Entries that are not PageView still count in the denominator and lower the rate; an
        // empty list gives a rate of 0.
        float rate = mWholeResult.getResults().size() > 0 ? (float)successCount /  mWholeResult.getResults().size() : 0;
        return score * rate ;
    }

    /**
     * Counts items exactly as getScore does, so the result equals getScore's totalWord.
     */
    public int getWordCount(){
        int totalWord = 0;
        for (AnswerListener answerListener : mWholeResult.getResults()) {
            if( answerListener instanceof  PageView ){
                PageView result = (PageView)answerListener;
                if( result.isSuccess() ){
                    for(  EvaluateWord wordItem : result.getResult().getWords() ) {
                        if (wordItem.sub != null && wordItem.subCount > 0) {
                            totalWord += wordItem.getWords().size();
                        } else {
                            totalWord ++;
                        }
                    }
                }
            }
        }
        return totalWord;
    }

    /**
     * Adds the raw score fields without EvaluateScoreUtil.toScore and without the success-rate
     * factor, so the result is not getScore times the word count.
     */
    public float getWordTotalScore(){
        float score = 0;
        for (AnswerListener answerListener : mWholeResult.getResults()) {
            if( answerListener instanceof  PageView ){
                PageView result = (PageView)answerListener;
                if( result.isSuccess() ){
                    for(  EvaluateWord wordItem : result.getResult().getWords() ) {
                        if (wordItem.sub != null && wordItem.subCount > 0) {
                            for (ButtonContainer subWord : wordItem.getWords()) {
                                score+=subWord.score;
                            }
                        } else {
                            score += result.getResult().defaultScore;
                        }
                    }
                }
            }
        }
        return score;
    }

    public void logResult() {
        for( AnswerListener result : mResults ) {
            result.log();
        }
    }
    /**
     * Null answers are dropped; each accepted answer goes into both collections in the same call,
     * which keeps the two in step.
     */
    public void onFinish(AnswerListener result) {
        if( result != null ) {
            mResults.add( result );
            mWholeResult.addResult( result );
        }
    }

    public int getRealLength() {
        return mWholeResult.getRealLength();
    }

    public ArrayList<AnswerListener> getResults() {
        return mResults;
    }

    public DataLoader getWholeResult() {
        return mWholeResult;
    }

    public boolean isResultValid() {
        return mWholeResult.isResultValid();
    }

    public boolean isSuccess() {
        return mWholeResult.isSuccess();
    }
}
