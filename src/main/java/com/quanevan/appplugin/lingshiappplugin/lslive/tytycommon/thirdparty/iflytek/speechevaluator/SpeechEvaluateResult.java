/*
 * Holds one speech-evaluation outcome: the text that was read, its category, an optional error and
 * the parsed Result. It turns that Result into an averaged score and a colored
 * SpannableStringBuilder. The constructors pass a non-null Result to initResult, which picks the
 * English or Chinese path; that path adds to mCount and mTotalScore and appends sentences to
 * mSentences, and getScore divides the total by the count. getSpanText builds the highlighted
 * text, caches it in mSpanText, and permanently removes words whose dp_message is 32 from the
 * shared sentences. Validity combines mError, which setError may set later, with the Result's
 * rejection flag and except_info.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.speechevaluator;

import ParamUtils.TextJoiner;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.iflytek.cloud.SpeechError;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.WordsClickListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.EvaluateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.eSpeechCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.iEvaluateResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result.Result;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result.entity.Sentence;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result.entity.Word;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class SpeechEvaluateResult implements iEvaluateResult {

    /**
     * Threshold for the init paths: below this many counted words the per-word scores are summed;
     * at or above it, the whole-result score is multiplied by the count.
     */
    public final static int kMinumumWordsInSentence = 5; // 小于5个词的 没有音素信息
    /**
     * Words scoring at or below this add nothing to the sum, but they are still counted if they
     * have syllables, so they pull the average down.
     */
    public final static float kWordMinimumScore = 0.001f;

    private String mText;
    private String mFullText; // 评测的完整内容
    public String initialString;

    private String mFullTransText; // 带翻译的内容
    private eSpeechCategory mCategory;
    private final float mRejectedScore = 0.0f;
    private float mTotalScore;
    private int mCount;
    /**
     * When true, "..." is appended after highlighting, outside the colored range of mFullText.
     */
    private boolean mSkipLastChas;
    private SpeechError mError;
    private Result mResult;
    /**
     * Appended to on every init call and never cleared, not even by resetScore; getSentences hands
     * out this same list.
     */
    private ArrayList<Sentence> mSentences = new ArrayList<>();
    /**
     * Cached result shared by both getSpanText builders; once it is set, later calls return it
     * unchanged unless isColorRank is false.
     */
    private SpannableStringBuilder mSpanText;

    public boolean IsEvaluating = false;

    public int indexId;// 这一次评测属于第几小题
    /**
     * Clamped to at least 1 by both constructors, so for example a realLength of 0 is reported as
     * 1.
     */
    private int mRealLength = 1;

    public int currentPageIndex = 0;// 这一次评测时，评测题目的页码

    /**
     * Leaves every field unset: getScore returns 0, isSuccess is false, and getSpanText returns
     * null because mText is null.
     */
    public SpeechEvaluateResult() {

    }

    /**
     * initResult runs only for a non-null result; otherwise the count stays 0 and getSpanText
     * colors the whole text as unscored.
     */
    public SpeechEvaluateResult(int realLength, String fullText, String fullTransText ,String text, eSpeechCategory category,
                                boolean skipLastChas, Result result) {

        mText = text;
        mFullText = fullText;
        mFullTransText = fullTransText;
        mCategory = category;
        mSkipLastChas = skipLastChas;

        if (result != null) {
            initResult(result);
        }

        mRealLength = Math.max(realLength, 1);
    }


    /**
     * Same as the other constructor, and also stores initialString, which getInitialString
     * returns.
     */
    public SpeechEvaluateResult(int realLength, String fullText, String fullTransText, String text, eSpeechCategory category,
                                boolean skipLastChas, Result result, String initialString) {

        mText = text;
        mFullText = fullText;
        mFullTransText = fullTransText;
        mCategory = category;
        mSkipLastChas = skipLastChas;

        if (result != null) {
            initResult(result);
        }

        mRealLength = Math.max(realLength, 1);
        this.initialString = initialString;
    }

    /**
     * Only words with a non-empty sylls list are counted. A sentence with no word data or a
     * word_count of 0 counts once and adds the whole result's total_score. Example: three counted
     * words scoring 4.0, 3.5 and 0.0 give count 3 and sum 7.5, so getScore is 2.5. With six
     * counted words and a result total of 3.8, 22.8 is added, so the average is exactly 3.8.
     */
    private void initChineseResult(Result aResult) {
        int count = 0;
        float totalScore = 0.0f;
        ArrayList<Sentence> list = aResult.getEffectiveSentenceData();
        if (list != null) {
            mSentences.addAll(aResult.getEffectiveSentenceData());
            for (Sentence sentence : aResult.getEffectiveSentenceData()) {
                if (sentence.getEffectiveWordData() != null && sentence.word_count > 0) {
                    for (Word word : sentence.getEffectiveWordData()) {
                        if (word.total_score > kWordMinimumScore) {
                            totalScore += word.total_score;
                        }

                        if (word.sylls != null && word.sylls.size() > 0) {
                            count++;
                        }
                    }
                } else {
                    count++;
                    totalScore += aResult.total_score;
                }
            }
        }

        mCount += count;
        if (count < kMinumumWordsInSentence) {

            mTotalScore += totalScore;
        } else {

            mTotalScore += count * aResult.total_score;
        }

        mResult = aResult;
    }

    /**
     * Unlike the other paths, every word is counted whatever its syllables or score. A word-less
     * sentence adds its own total_score, and mTotalScore is replaced by this call's sum while
     * mCount keeps accumulating.
     */
    private void initRejectedResult(Result aResult) {
        int count = 0;
        float totalScore = 0.0f;
        ArrayList<Sentence> list = aResult.getEffectiveSentenceData();

        if (list != null) {
            mSentences.addAll(aResult.getEffectiveSentenceData());
            for (Sentence sentence : aResult.getEffectiveSentenceData()) {
                if (sentence.getEffectiveWordData() != null && sentence.word_count > 0) {
                    for (Word word : sentence.getEffectiveWordData()) {
                        totalScore += word.total_score;
                        count++;
                    }
                } else {
                    totalScore += sentence.total_score;
                    count++;
                }
            }
        }
        mCount += count;
        mTotalScore = totalScore;
        mResult = aResult;
    }

    /**
     * Same arithmetic as the Chinese path; since it is public, a direct call adds to counts and
     * sentences already present.
     */
    public void initEnglishResult(Result aResult) {
        int count = 0;
        float totalScore = 0.0f;
        ArrayList<Sentence> list = aResult.getEffectiveSentenceData();
        if (list != null) {
            mSentences.addAll(aResult.getEffectiveSentenceData());
            for (Sentence sentence : aResult.getEffectiveSentenceData()) {
                if (sentence.getEffectiveWordData() != null && sentence.word_count > 0) {
                    for (Word word : sentence.getEffectiveWordData()) {
                        if (word.total_score > kWordMinimumScore) {
                            totalScore += word.total_score;
                        }

                        if (word.sylls != null && word.sylls.size() > 0) {
                            count++;
                        }
                    }
                } else {
                    count++;
                    totalScore += aResult.total_score;
                }
            }
        }

        mCount += count;
        if (count < kMinumumWordsInSentence) {
            mTotalScore += totalScore;
        } else {
            mTotalScore += count * aResult.total_score;
        }

        mResult = aResult;
    }

    /**
     * aResult must be non-null. Repeated calls accumulate scores and sentences instead of
     * replacing them.
     */
    public void initResult(Result aResult) {
        if (aResult.isEnglish()) {
            initEnglishResult(aResult);
        } else {
            initChineseResult(aResult);
        }
    }

    /**
     * Reads the first sentence, so it throws IndexOutOfBoundsException when no result has been
     * added; true means that sentence carries no word-level data.
     */
    public boolean hasOneWord() {

        Sentence sentence = mSentences.get(0);

        return sentence.word_count == 0;
    }

    @Override
    public int getCount() {

        return mCount;
    }

    @Override
    public float getScore() {
        // A zero count returns 0 rather than the NaN that 0/0 would give.
        if (mCount > 0) {
            return mTotalScore / mCount;
        } else {
            return 0.0f;
        }
    }

    @Override
    public SpeechError getError() {
        return mError;
    }

    @Override
    public String getExceptInfo() {
        // Null when no result was added, as well as when the result itself has no except_info.
        if (mResult != null) {

            return mResult.except_info;
        }
        return null;
    }

    @Override
    public int getPageIndex() {
        return currentPageIndex;
    }

    @Override
    public boolean isSuccess() {

        // Checks only that a result exists and no error was set; isResultValid also applies the
        // rejection and except_info rules.
        return mError == null && mResult != null;
    }

    @Override
    public boolean isResultValid() {
        return mError == null && isResultValid_();
    }

    private static final String KIFLY_ERROR_AUDIO_NOT_FIT = "28676";// 音频不适配
    /**
     * One of the except_info codes that isResultValid_ still accepts as valid.
     */
    public static final String KIFLY_ERROR_AUDIO_NOT_FINISH = "20690";// 音频没结束

    private boolean isResultValid_() {
        // Valid means a result is present, is not rejected, and its except_info is null, "0" or
        // KIFLY_ERROR_AUDIO_NOT_FINISH; any other code makes it invalid.
        return (mResult != null && !mResult.is_rejected && (mResult.except_info == null || mResult.except_info.equals("0") || mResult.except_info.equals(KIFLY_ERROR_AUDIO_NOT_FINISH)));
    }

    /**
     * Returns the live list; getSpanText removes words from these sentences, and callers see that.
     */
    public ArrayList<Sentence> getSentences() {
        return mSentences;
    }

    @Override
    public Result getResult() {
        return mResult;
    }

    @Override
    public SpannableStringBuilder getSpanText(TextView aTextView, Resources aColors, WordsClickListener l) {

        // Always color-ranked, so it returns any cached text, including one built earlier in
        // neutral mode.
        return getSpanText(aTextView, aColors, true, l);
    }

    @Override
    public SpannableStringBuilder getSpanText(TextView aTextView, Resources aColors, boolean isColorRank, WordsClickListener l) {
        // Neutral mode drops the cache so it rebuilds on every call; the text it builds is still
        // cached for the next ranked call.
        if (!isColorRank) {
            mSpanText = null;
        }
        // With a null mText nothing is built and the cached value, possibly null, is returned.
        if (mText != null && mSpanText == null) {
            // mFullText is overwritten with the stripped form, so getFullText returns that form
            // after the first build.
            mFullText = StringUtil.removePrefix(mFullText);
            SpannableStringBuilder spb = new SpannableStringBuilder(mFullText);
            // Click spans are applied first; the color spans below are added on top of them.
            SpannableStringHelper.matcherWordsClick(aTextView, mFullText, spb, l);

            // With no result the whole text gets one color: red in ranked mode, or the TextView's
            // current color in neutral mode. With no TextView only the click spans remain.
            if (mResult == null) {
                if (isColorRank) {
                    ForegroundColorSpan fcs =
                            new ForegroundColorSpan(SkinResourcesUtils.getColor(AppResources.color.ls_color_red_100));
                    spb.setSpan(fcs, 0, mFullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (aTextView != null) {
                        ForegroundColorSpan fcs =
                                new ForegroundColorSpan(aTextView.getCurrentTextColor());
                        spb.setSpan(fcs, 0, mFullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                if (mSkipLastChas) {
                    spb.append("...");// 手动加上省略号
                }
                mSpanText = spb;
                return spb;
            }

            // Outside English the builder keeps only its click spans, and no ellipsis is appended
            // even when mSkipLastChas is set.
            if (Global.subjectConfig.isEvaluteEnglish(mCategory, mFullText)) {
                // 英文标亮
                String mFullTextOnlyText = new String(mFullText);

                // Removal changes the Sentence objects themselves, so these words disappear from
                // getSentences and from later scoring of the same objects.
                for (Sentence sentence : mSentences) {
                    Iterator<Word> it = sentence.getEffectiveWordData().iterator();
                    while (it.hasNext()) {
                        if (it.next().dp_message == 32) {
                            it.remove();
                        }
                    }
                }

                // The search cursor moves past each match, so repeated words map to successive
                // occurrences. In "the cat the dog" the second "the" is found at 8, not 0. Only
                // the text is lowercased, so word content with capitals will not match.
                int subTextStartIndex = 0;
                for (int s = 0; s < mSentences.size(); s++) {
                    for (int i = 0; i < mSentences.get(s).getEffectiveWordData().size(); i++) {
                        String subText = mSentences.get(s).getEffectiveWordData().get(i).content;

                        int startIndex = mFullTextOnlyText.toLowerCase().indexOf(subText, subTextStartIndex);
                        int endIndex = startIndex + subText.length();
                        // A word that is not found is skipped and the cursor does not move, so the
                        // next word is searched from the same place.
                        if (startIndex == -1) {
                            continue;
                        }
                        subTextStartIndex = endIndex;

                        if (isColorRank) {
                            // Converted score bands: 70 and above is good, 40 to 69 is the stress
                            // color, below 40 is red. A converted 55, for example, gets
                            // text_stress_color.
                            int temp = EvaluateUtils.iflyScoreToQuanevan(mSentences.get(s).getEffectiveWordData().get(i).total_score);
                            if (temp >= 70) {
                                spb.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(AppResources.color.text_warming_good)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else if (temp >= 40) {
                                spb.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(AppResources.color.text_stress_color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spb.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(AppResources.color.ls_color_red_100)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            // Neutral mode paints only matched words, and only when a TextView
                            // supplies its current color.
                            if (aTextView != null) {
                                ForegroundColorSpan fcs =
                                        new ForegroundColorSpan(aTextView.getCurrentTextColor());
                                spb.setSpan(fcs, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }

                // Appended after all spans are set; exclusive spans do not grow to cover it.
                if (mSkipLastChas) {
                    spb.append("...");// 手动加上省略号
                }
            }
            mSpanText = spb;
        }

        return mSpanText;
    }

    /**
     * Always color-ranked with a different palette, but it shares mSpanText with the other
     * builder, so whichever overload builds first decides what both return later.
     */
    public SpannableStringBuilder getSpanText(TextView aTextView, WordsClickListener l) {
        if (mText != null && mSpanText == null) {
            mFullText = StringUtil.removePrefix(mFullText);
            SpannableStringBuilder spb = new SpannableStringBuilder(mFullText);
            SpannableStringHelper.matcherWordsClick(aTextView, mFullText, spb, l);

            // With no result the whole text is painted in ls_new_color_red.
            if (mResult == null) {
                ForegroundColorSpan fcs =
                        new ForegroundColorSpan(SkinResourcesUtils.getColor(AppResources.color.ls_new_color_red));
                spb.setSpan(fcs, 0, mFullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (mSkipLastChas) {
                    spb.append("...");// 手动加上省略号
                }
                mSpanText = spb;
                return spb;
            }

            if (Global.subjectConfig.isEvaluteEnglish(mCategory, mFullText)) {
                // 英文标亮
                String mFullTextOnlyText = new String(mFullText);

                // Same permanent removal of dp_message 32 words as in the other builder.
                for (Sentence sentence : mSentences) {
                    Iterator<Word> it = sentence.getEffectiveWordData().iterator();
                    while (it.hasNext()) {
                        if (it.next().dp_message == 32) {
                            it.remove();
                        }
                    }
                }

                // Same forward-moving, lowercase-text search as above; unmatched words are
                // skipped.
                int subTextStartIndex = 0;
                for (int s = 0; s < mSentences.size(); s++) {
                    for (int i = 0; i < mSentences.get(s).getEffectiveWordData().size(); i++) {
                        String subText = mSentences.get(s).getEffectiveWordData().get(i).content;

                        int startIndex = mFullTextOnlyText.toLowerCase().indexOf(subText, subTextStartIndex);
                        int endIndex = startIndex + subText.length();
                        if (startIndex == -1) {
                            continue;
                        }
                        subTextStartIndex = endIndex;

                        float temp = EvaluateUtils.iflyScoreToQuanevan(mSentences.get(s).getEffectiveWordData().get(i).total_score);
                        // Bands match the other builder (70 and 40) but use the green, yellow and
                        // red colors of this palette.
                        if (temp >= 70.0f) {
                            spb.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(AppResources.color.ls_color_paint_green)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (temp >= 40.0f) {
                            spb.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(AppResources.color.ls_new_color_yellow)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            spb.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(AppResources.color.ls_new_color_red)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

                if (mSkipLastChas) {
                    spb.append("...");// 手动加上省略号
                }
            }
            mSpanText = spb;
        }

        return mSpanText;
    }

    @Override
    public String getText() {
        return mText;
    }

    /**
     * Zeroes only the score counters; sentences, result, error and cached text remain, so a later
     * initResult appends its sentences again.
     */
    @Override
    public void resetScore() {
        mCount = 0;
        mTotalScore = 0.0f;
    }

    @Override
    public void logResult() {
        // Logs the average on success; otherwise it logs the error if one was set, or a plain
        // failure line if there is no result.
        if (isSuccess()) {
            Log.v("EvaluateResult", String.format("score: %f text: %s ", getScore(), mText));
        } else {
            if (mError != null) {
                Log.v("EvaluateResult", TextJoiner.concat("error: ", mError.toString(), " text: ",mText," "));
            } else {
                Log.v("EvaluateResult", "fail evaluate:" + "text: " + mText);
            }
        }
    }

    /**
     * A non-null error makes both isSuccess and isResultValid false, whatever the result holds.
     */
    public void setError(SpeechError aError) {
        mError = aError;
    }

    @Override
    public int getRealLength() {
        return mRealLength;
    }

    public String getFullText() {
        return mFullText;
    }

    public String getFullTransText() {
        return mFullTransText;
    }

    /**
     * Returns the same field as getFullTransText.
     */
    @Override
    public String getTransText() {
        return mFullTransText;
    }

    @Override
    public int getQuaneVanScore() {
        return EvaluateUtils.iflyScoreToQuanevan(getScore());
    }

    @Override
    public String getInitialString() {
        return initialString;
    }
}
