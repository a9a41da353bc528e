/*
 * Sorts the outcome of a group speech evaluation into what was evaluated and what is still
 * pending. The evaluation constructors take per-item results aligned by index with texts and
 * audios. Non-null results are fed into a GroupEvaluateResult for the score, and null results
 * whose text and audio are both non-empty are kept as remaining work. isEvaluatedAll reports
 * whether nothing remains, and the getters hand back the stored lists.
 */
package com.quanevan.tyty.common.ui.activitystarter;

import android.text.TextUtils;

import com.quanevan.tyty.common.thirdparty.iflytek.common.GroupEvaluateResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.AnswerListener;
import model.EvaluateScoreUtil;

public class CheckEvaluateResults implements Serializable {

    /**
     * Starts as an empty list because the evaluation constructors append to it. It is replaced
     * outright when the inputs are missing or mismatched.
     */
    private List<String> noEvaluateText = new ArrayList<>();
    private List<String> noEvaluateAudios;
    private GroupEvaluateResult mGroupEvaluateResult;
    private boolean mEvaluateAll;

    private List<AnswerListener> evaluatedResults;

    /**
     * Returns true when the result list is null or when any entry is null or unsuccessful. An
     * empty list counts as no failure.
     */
    public boolean hasEvaluateFailed() {

        if (evaluatedResults != null) {
            for (AnswerListener answerListener : evaluatedResults) {
                if (answerListener != null && answerListener.isSuccess()) {
                    continue;
                } else {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * @param noEvaluateText   没有语音转文字的内容
     * @param noEvaluateAudios 没有评测目标语音
     */
    public CheckEvaluateResults(List<AnswerListener> evaluatedResults, List<String> noEvaluateText, List<String> noEvaluateAudios) {

        // When texts or audios are null or differ in length, they are stored as given, no group
        // result is built and mEvaluateAll stays false. Otherwise index i of results, texts and
        // audios refers to one item. Example: results [r0, null, null], texts ["a", "", "c"] and
        // audios ["x", "y", "z"] send r0 to the group result, drop item 1 for its empty text and
        // keep "c"/"z", so mEvaluateAll is false.
        this.noEvaluateAudios = new ArrayList<>();
        this.evaluatedResults = evaluatedResults;
        if ((noEvaluateText == null || noEvaluateAudios == null || noEvaluateText.size() != noEvaluateAudios.size())) {
            this.noEvaluateText = noEvaluateText;
            this.noEvaluateAudios = noEvaluateAudios;
        } else {
            mGroupEvaluateResult = new GroupEvaluateResult();
            if (evaluatedResults != null && evaluatedResults.size() > 0) {
                for (int i = 0; i < evaluatedResults.size(); i++) {
                    AnswerListener evaluatedResult = evaluatedResults.get(i);
                    if (evaluatedResult != null) {
                        mGroupEvaluateResult.onFinish(evaluatedResult);
                    } else {
                        if (i < noEvaluateText.size()) {
                            //只有文字和音频都不为空的时候才需要添加进评测列表
                            if (!TextUtils.isEmpty(noEvaluateText.get(i)) && !TextUtils.isEmpty(noEvaluateAudios.get(i))) {
                                this.noEvaluateText.add(noEvaluateText.get(i));
                                this.noEvaluateAudios.add(noEvaluateAudios.get(i));
                            }
                        } else {
                            // A null result past the end of the texts has no matching item, so the
                            // scan stops here, and later results are not fed into the group score.
                            break;
                        }
                    }
                }
            } else {
                // With no results at all, every pair is checked, and only complete text-audio
                // pairs stay pending.
                for (int i = 0; i < noEvaluateAudios.size(); i++) {
                    //只有文字和音频都不为空的时候才需要添加进评测列表
                    if (!TextUtils.isEmpty(noEvaluateText.get(i)) && !TextUtils.isEmpty(noEvaluateAudios.get(i))) {
                        this.noEvaluateText.add(noEvaluateText.get(i));
                        this.noEvaluateAudios.add(noEvaluateAudios.get(i));
                    }
                }
            }
            mEvaluateAll = this.noEvaluateAudios.size() == 0;
        }
    }

    /**
     * Takes the pending lists and the completion flag as given and builds no group result.
     */
    public CheckEvaluateResults(List<String> noEvaluateText, List<String> noEvaluateAudios, boolean mEvaluateAll) {

        this.noEvaluateText = noEvaluateText;
        this.noEvaluateAudios = noEvaluateAudios;
        this.mEvaluateAll = mEvaluateAll;
    }

    //带标志位的构造方法，额外检查剩余文字是否都为空
    public CheckEvaluateResults(boolean justforCheck, List<AnswerListener> evaluatedResults, List<String> noEvaluateText, List<String> noEvaluateAudios) {

        // Does the same sorting as the three-list constructor, then runs the extra completion
        // check below.
        this.noEvaluateAudios = new ArrayList<>();
        this.evaluatedResults = evaluatedResults;
        if ((noEvaluateText == null || noEvaluateAudios == null || noEvaluateText.size() != noEvaluateAudios.size())) {
            this.noEvaluateText = noEvaluateText;
            this.noEvaluateAudios = noEvaluateAudios;
        } else {
            mGroupEvaluateResult = new GroupEvaluateResult();
            if (evaluatedResults != null && evaluatedResults.size() > 0) {
                for (int i = 0; i < evaluatedResults.size(); i++) {
                    AnswerListener evaluatedResult = evaluatedResults.get(i);
                    if (evaluatedResult != null) {
                        mGroupEvaluateResult.onFinish(evaluatedResult);
                    } else {
                        if (i < noEvaluateText.size()) {
                            //只有文字和音频都不为空的时候才需要添加进评测列表
                            if (!TextUtils.isEmpty(noEvaluateText.get(i)) && !TextUtils.isEmpty(noEvaluateAudios.get(i))) {
                                this.noEvaluateText.add(noEvaluateText.get(i));
                                this.noEvaluateAudios.add(noEvaluateAudios.get(i));
                            }
                        } else {
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < noEvaluateAudios.size(); i++) {
                    //只有文字和音频都不为空的时候才需要添加进评测列表
                    if (!TextUtils.isEmpty(noEvaluateText.get(i)) && !TextUtils.isEmpty(noEvaluateAudios.get(i))) {
                        this.noEvaluateText.add(noEvaluateText.get(i));
                        this.noEvaluateAudios.add(noEvaluateAudios.get(i));
                    }
                }
            }
            mEvaluateAll = this.noEvaluateAudios.size() == 0;

            if (!mEvaluateAll) {
                boolean allEmpty = true;
                for (String text : this.noEvaluateText) {
                    if (!TextUtils.isEmpty(text)) {
                        allEmpty = false;
                        break;
                    }
                }
                //剩余文字都为空时视为全部评测完成
                if (allEmpty) {
                    mEvaluateAll = true;
                }
            }
        }
    }

    /**
     * Needs the group result, which exists only when an evaluation constructor was given texts and
     * audios of equal length. The raw group score is converted by EvaluateScoreUtil.
     */
    public int getEvaluateScore() {
        return EvaluateScoreUtil.convertScore(mGroupEvaluateResult.getScore());
    }

    public List<AnswerListener> getEvaluatedResults() {
        return evaluatedResults;
    }

    /**
     * Returns the stored list itself, so the caller's changes are seen here too.
     */
    public List<String> getLeftNoEvaluateTexts() {
        return noEvaluateText;
    }

    public List<String> getLeftNoEvaluatedAudios() {
        return noEvaluateAudios;
    }

    public boolean isEvaluatedAll() {
        return mEvaluateAll;
    }
}
