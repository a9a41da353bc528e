/*
 * Turns raw reading material into text the speech evaluator accepts, and turns engine scores into
 * display scores. parseContent is the entry point. It normalises punctuation, reads an optional
 * "words::" or "syllable::" marker, picks an eSpeechCategory and fills a SpeechContent. To do so
 * it uses the filter helpers getSupportEvaluateText, getSupportWordsEvaluateText and createWords.
 * iflyScoreToQuanevan chains getSqrtScore and getScoreIgnoreLower, and both it and the language
 * test read Global state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.Utils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.InstExtendConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EvaluateUtils {

    private static final int kMaxEvaluateLength = 299;
    public static String kSyllPrefix = "syllable::";
    private static String kWordPrefix = "words::";

    /**
     * True only when the trimmed text starts with the words prefix, in any case, and has at least
     * one more character, so "words::" alone gives false.
     */
    public static boolean checkWordsTexts(String oriInText) {
        boolean match = false;
        if (oriInText != null) {
            String tmp = oriInText.trim();
            if (tmp.length() > kWordPrefix.length()) {
                tmp = tmp.substring(0, kWordPrefix.length());
                match = kWordPrefix.equalsIgnoreCase(tmp);
            }
        }
        return match;
    }

    /**
     * Builds the word-list form: "[word]" followed by each space-separated token on its own line,
     * with empty tokens from repeated spaces dropped. "go  home" gives "[word]\ngo\nhome", and
     * null input returns null.
     */
    public static String createWords(String oriInText) {
        if (oriInText != null) {
            String result = "[word]";
            String[] words = oriInText.split(" ");
            for (String w : words) {
                if (w != null && w.length() > 0) {
                    result += '\n';
                    result += w;
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Text with two or more '.', '?' or '!' in total is a chapter, anything else a sentence; "Hi.
     * Bye." counts two and gives read_chapter. The text must not be null.
     */
    public static eSpeechCategory getCategory(String text) {
        char end[] = {'.', '?', '!'};
        if (multiCount(end, text))
            return eSpeechCategory.read_chapter;
        return eSpeechCategory.read_sentence;
    }

    /**
     * 取得显示的原始文字
     */
    public static String getOriShowText(String oriEvaluateText) {
        // Each marker is handed to Utils.textReplaceSpaceAndNewline only when the trimmed text
        // contains it; null input is returned as is.
        if (oriEvaluateText != null) {
            String s1 = oriEvaluateText.trim();
            boolean isWord = s1.contains(kWordPrefix);
            if (isWord) {
                s1 = Utils.textReplaceSpaceAndNewline(s1, kWordPrefix);
            }
            boolean isSyllable = s1.contains(kSyllPrefix);
            if (isSyllable) {
                s1 = Utils.textReplaceSpaceAndNewline(s1, kSyllPrefix);
            }
            return s1;
        }
        return oriEvaluateText;
    }

    /**
     * Scores 0 to 29 are lifted into 30..39 by integer division (0 gives 30, 29 gives 39). Scores
     * of 30 and up are capped at 100, and negative values pass through unchanged.
     */
    public static int getScoreIgnoreLower(int score) {
        int result;
        if (score < 30 && score >= 0) {
            result = score / 3 + 30;
        } else {
            result = Math.min(score, 100);
        }
        return result;
    }

    /**
     * Applies x -> sqrt(x) * 10 level times, which leaves 100 fixed and raises lower scores toward
     * it. 25 gives 50 at level 1, and about 70.7, truncated to 70, at level 2. A level of 0 or
     * less only truncates the input.
     */
    public static int getSqrtScore(double score, int level) {
        for (int i = 0; i < level; i++) {
            score = Math.sqrt(score) * 10;
        }
        return (int) score;
    }

    /**
     * 获取支持的评测文字
     */
    public static String getSupportEvaluateText(eSpeechCategory category, String oriText) {
        // The language decision comes from Global.subjectConfig. English keeps ASCII letters,
        // Chinese keeps the basic CJK block, and both keep digits, spaces and the punctuation , .
        // : ; ! ? " '.
        boolean isEn = Global.subjectConfig.isEvaluteEnglish(category, oriText);
        Pattern unHanzi = isEn ? Pattern.compile("[^ ,.:;!?\\\"'a-zA-Z0-9]") : Pattern.compile("[^ ,.:;!?\\\"'\\u4e00-\\u9fa50-9]");
        Matcher m = unHanzi.matcher(oriText);
        // Every other character, including newlines and tabs, becomes a space, so "a\nb" gives "a
        // b" after the collapse below.
        String res = m.replaceAll(" ");
        if (res == null) {
            return null;
        }
        // Repeats until no double space remains, so any run of spaces ends as one.
        while (res.contains("  ")) {
            res = res.replace("  ", " ");
        }
        return res;
    }

    /**
     * 获取支持的评测文字
     */
    public static String getSupportWordsEvaluateText(String oriText) {
        // Sentence punctuation, double quotes and line breaks become spaces; colons, semicolons
        // and apostrophes stay inside words.
        String tmp = oriText.replace(",", " ").replace("\n", " ").replace("!", " ").replace("?", " ").replace(".", " ").replace("\r", " ").replace("\"", " ");
        StringBuilder sb = new StringBuilder();
        while (tmp.contains("  ")) {
            tmp = tmp.replace("  ", " ");
        }
        String[] resultStr = tmp.split(" ");
        for (String w : resultStr) {
            if (!TextUtils.isEmpty(w)) {
                sb.append(w);
                sb.append("\n");
            }
        }
        String result = sb.toString();
        // Drops the trailing newline left by the loop, so "Hi, you!" ends as "Hi\nyou". An empty
        // result has no newline and is returned as an empty string.
        int index = result.lastIndexOf('\n');
        if (index > 0) {
            result = result.substring(0, index);
        }
        return result;
    }

    /**
     * The engine score is multiplied by 20, bent by getSqrtScore with the configured evaluteLevel,
     * then passed through getScoreIgnoreLower. With level 1, 2.5 becomes 50, then 70, and stays
     * 70. With no config the curve input is 0, so the result is 30. Global.user.adInst must be
     * set.
     */
    public static int iflyScoreToQuanevan(float score) {
        int engScore;
        final InstExtendConfig config = Global.user.adInst.instExtendConfig;
        if (config == null) {
            engScore = 0;
        } else
            engScore = getSqrtScore(score * 20, config.evaluteLevel);
        int score_ = getScoreIgnoreLower(engScore);
        return score_;
    }

    /**
     * Counts hits of all given characters together, resuming each search one past the last hit,
     * and returns as soon as the combined count passes 1. "a.b?" returns true and "a.b" returns
     * false.
     */
    public static boolean multiCount(char[] c, String s) {
        int count = 0;
        for (char cc : c) {
            int n = 0;
            while (n >= 0) {
                n = s.indexOf(cc, n);
                if (n >= 0) {
                    count++;
                    n++;
                    if (count > 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Chooses one of three outcomes: syllable text, a word list, or sentence/chapter text. The
     * returned text is what is shown, and evaluateText is what goes to the engine.
     */
    public static SpeechContent parseContent(String oriInText) {
        SpeechContent content = new SpeechContent();
        boolean isWords = false;
        boolean isSyllable = false;
        String oriTextResult;
        String tmp = null;
        if (oriInText != null) {
            // Full-width stops are mapped to ASCII before any check, so isLineEnd and getCategory
            // recognise Chinese sentence ends.
            oriTextResult = oriInText.trim()
                         .replace("。", ".")
                         .replace("！", "!")
                         .replace("？", "?");
            // The words marker counts only at the very start and only when something follows it;
            // the syllable marker is accepted anywhere.
            if (oriTextResult.length() > kWordPrefix.length()) {
                tmp = oriTextResult.substring(0, kWordPrefix.length());
                isWords = kWordPrefix.equalsIgnoreCase(tmp);
            }
            isSyllable = oriTextResult.contains(kSyllPrefix);
        } else {
            oriTextResult = oriInText;
        }
        final String t1 = oriTextResult.replace(kWordPrefix, "");
        final String t2 = oriTextResult.replace(kSyllPrefix + "\n", "").replace(kSyllPrefix, "");
        // Language is judged on the text without the syllable marker, using the syllable category
        // when that marker is present and the word category otherwise.
        boolean isEn = Global.subjectConfig.isEvaluteEnglish(isSyllable ? eSpeechCategory.read_syllable : eSpeechCategory.read_word, t2);
        // A single English token with no space and no marker, such as "apple", is evaluated as a
        // word list without needing the prefix.
        boolean isOnlyWord = !isWords && isEn && !oriTextResult.contains(" ") && !oriTextResult.isEmpty();
        if (isOnlyWord) {
            isWords = true;
        }
        if (isWords && !isEn) {//非英文不需要按单词测评
            // Removing the marker sends non-English word input down the sentence or syllable path
            // below.
            oriTextResult = oriTextResult.substring(kWordPrefix.length());
        }
        if (!isWords || !isEn) {
            if (isSyllable) {
                // The newline forms are removed before the bare marker so the line break after it
                // does not survive; text and evaluateText are the same string here.
                oriInText = oriTextResult.replace(kSyllPrefix + "\n", "").replace(kSyllPrefix + "\r" + "\n", "").replace(kSyllPrefix, "");
                content.category = eSpeechCategory.read_syllable;
                content.evaluateText = oriInText;
                content.text = oriInText;
            } else {
                char ap = ' ';
                // For an empty string, ap stays a space, which is not a line end, but the length
                // check below keeps a bare "." from being produced.
                if (oriTextResult != null && oriTextResult.length() > 0) {
                    ap = oriTextResult.charAt(oriTextResult.length()-1);
                }
                boolean isEnd = isLineEnd(ap);
                if (!isEnd && oriTextResult.length() > 0) {
                    // Appending "." guarantees at least one terminator, so "Hello world" becomes
                    // "Hello world." and is a read_sentence. "你好。再见。" already has two stops and is
                    // a read_chapter.
                    oriInText = oriTextResult.concat(".");
                } else {
                    oriInText = oriTextResult;
                }
                content.category = getCategory(oriInText);
                content.text = oriInText;
                content.evaluateText = getSupportEvaluateText(content.category, oriInText);
            }
        } else {
            // An input with the marker drops it from the displayed text; an implicit single word
            // is shown as typed.
            if (isOnlyWord) {
                content.text = oriTextResult;
            } else {
                content.text = oriTextResult.substring(kWordPrefix.length());
            }
            content.category = eSpeechCategory.read_word;
            // getSupportWordsEvaluateText already joins the words with newlines, so createWords
            // sees one space-free token and only adds the "[word]" line; "go home" ends as
            // "[word]\ngo\nhome".
            String t = getSupportEvaluateText(content.category, content.text);
            t = getSupportWordsEvaluateText(t);
            content.evaluateText = createWords(t);
        }
        // Word lists keep their newlines as separators, while other text has line breaks turned
        // into spaces. Carriage returns and double quotes become spaces in both cases.
        if (content.evaluateText != null && (content.evaluateText.indexOf('\r') >= 0 || content.evaluateText.indexOf('\n') >= 0)) {
            if (!isWords) {
                content.evaluateText = content.evaluateText.replace('\n', ' ');
            }
            content.evaluateText = content.evaluateText.replace('\r', ' ');
            content.evaluateText = content.evaluateText.replace("  ", " ");
            content.evaluateText = content.evaluateText.replace("\"", " ");
        }
        return content;
    }

    /**
     * Recognises only ASCII terminators; parseContent maps the full-width forms first.
     */
    public static boolean isLineEnd(char char_s) {
        boolean isEnd = (char_s == '.' || char_s == '?' || char_s == '!');
        return isEnd;
    }

}
