/*
 * Builds styled Android text for TextViews: it colors, resizes, bolds and underlines substrings,
 * attaches click callbacks to chosen substrings or to every English word a regex finds, and
 * provides helpers that split and compare words. The instance side collects ordered pieces in
 * subStrs, and getSpannableSb joins them and styles each piece at its running offset. The static
 * helpers find targets with indexOf or lastIndexOf and apply spans to a new SpannableString or
 * SpannableStringBuilder. Most of them wrap setSpan in a try/catch that discards the exception, so
 * a substring that is not found (index -1) yields unstyled text instead of an error. The
 * word-click helpers share highlight state through a tag on the TextView.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import ParamUtils.TextJoiner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.AntiShakeUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.WordsClickListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableStringHelper {
    /**
     * Pieces are rendered in insertion order; the field is public, so callers can also edit or
     * clear it between renders.
     */
    public List<SpannableSubStr> subStrs = new ArrayList<>();

    /**
     * 匹配英文以及带`-`链接符的英文单词
     */
    private final static String matcherWords = "\\b[A-Za-z]+(?:-[A-Za-z]+)*'(?:[A-Za-z]+)?\\b|\\b[A-Za-z]+(?:-[A-Za-z]+)*\\b|[A-Za-z]+(?=\\d)|[A-Za-z]+(?=[^\\w\\s])";

    public SpannableStringHelper() {

    }

    /**
     * Adds a piece with color only; textSize -1 makes getSpannableSb skip the size span, which
     * needs a value above zero.
     */
    public void setSubColor(String subStr, int color) {
        SpannableSubStr s = new SpannableSubStr();
        s.subStr = subStr;
        s.color = color;
        s.hasColor = true;
        s.textSize = -1;
        subStrs.add(s);
    }

    /**
     * Adds a piece with size only; hasColor false stops the color span. AbsoluteSizeSpan(int)
     * reads the value as pixels.
     */
    public void setSubTextSize(String subStr, int textSize) {
        SpannableSubStr s = new SpannableSubStr();
        s.subStr = subStr;
        s.color = 0;
        s.hasColor = false;
        s.textSize = textSize;
        subStrs.add(s);
    }

    public void setSubString(String subStr, int color, int textSize) {
        SpannableSubStr s = new SpannableSubStr();
        s.subStr = subStr;
        s.color = color;
        s.hasColor = true;
        s.textSize = textSize;
        subStrs.add(s);
    }

    /**
     * Joins every piece into one string, then walks the pieces again with a running offset so each
     * style covers only its own piece. Example: "ab" in red and then "cde" at size 20 give "abcde"
     * with red on [0,2) and size on [2,5). Each subStr must be non-null, because its length is
     * read outside the try blocks.
     */
    public SpannableStringBuilder getSpannableSb() {
        StringBuilder sb = new StringBuilder();
        for (SpannableSubStr s : subStrs) {
            sb.append(s.subStr);
        }
        SpannableStringBuilder span = new SpannableStringBuilder(sb.toString());
        int spanTotalLen = 0;
        for (SpannableSubStr s : subStrs) {
            if (s.hasColor) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(s.color);
                try {
                    span.setSpan(foregroundColorSpan, spanTotalLen, spanTotalLen + s.subStr.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception ex) {

                }

            }
            if (s.textSize > 0) {
                try {
                    span.setSpan(new AbsoluteSizeSpan(s.textSize), spanTotalLen, spanTotalLen + s.subStr.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception ex) {

                }

            }

            // The offset advances for every piece, styled or not, so that later ranges stay
            // aligned with the joined text.
            spanTotalLen = spanTotalLen + s.subStr.length();
        }
        return span;
    }

    /**
     * Does not clear subStrs, so a later call shows all pieces added so far.
     */
    public void show(TextView tv) {
        tv.setText(getSpannableSb());
    }

    /**
     * 设置 子串 文字颜色
     */
    public static SpannableString setSubStrTextColor(String original, int start, int length, int color) {
        // Styles [start, start+length); an invalid range such as start -1 makes setSpan throw, and
        // the plain text is returned.
        SpannableString ss = new SpannableString(original);
        try {
            ss.setSpan(new ForegroundColorSpan(color), start, start + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {

        }
        return ss;
    }

    /**
     * 设置 子串 文字颜色
     */
    public static SpannableString decorateAllColorSubStrings(String original, int color, String... subStrs) {
        // Colors every occurrence of each substring. pos runs from -1 up to the last occurrence,
        // and indexOf returns the first occurrence at or after pos. Example: "abab" with "ab"
        // gives lastIndexOf 2; pos -1 and 0 find index 0, pos 1 and 2 find index 2, so both are
        // colored. A missing substring runs once with index -1, and that failure is discarded.
        SpannableString ss = new SpannableString(original);
        if (subStrs != null) {
            for (String subStr : subStrs) {
                // 从每个偏移位置查找子串并着色
                for (int pos = -1; pos <= original.lastIndexOf(subStr); pos++) {
                    int index = original.indexOf(subStr, pos);
                    try {
                        ForegroundColorSpan span = new ForegroundColorSpan(color);
                        ss.setSpan(span, index, index + subStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception ex) {

                    }
                }
            }
        }
        return ss;
    }

    /**
     * Same scan as decorateAllColorSubStrings, run first over subStrs with color and then over
     * subStrs2 with color2. The second array is processed only inside the subStrs null check, and
     * at that point it must be non-null.
     */
    public static SpannableString decorateAllColorSubStrings2(String original, int color, String[] subStrs, int color2, String[] subStrs2) {
        SpannableString ss = new SpannableString(original);
        if (subStrs != null) {
            for (String subStr : subStrs) {
                for (int pos = -1; pos <= original.lastIndexOf(subStr); pos++) {
                    int index = original.indexOf(subStr, pos);
                    try {
                        ForegroundColorSpan span = new ForegroundColorSpan(color);
                        ss.setSpan(span, index, index + subStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception ex) {

                    }
                }
            }

            for (String subStr : subStrs2) {
                for (int pos = -1; pos <= original.lastIndexOf(subStr); pos++) {
                    int index = original.indexOf(subStr, pos);
                    try {
                        ForegroundColorSpan span = new ForegroundColorSpan(color2);
                        ss.setSpan(span, index, index + subStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception ex) {

                    }
                }
            }
        }
        return ss;
    }

    /**
     * 设置 子串 文字颜色+点击回调
     */
    public static SpannableStringBuilder decorateAllSubStrings(String original, int textColor, OnClickableSpan clickableSpan, String... subStrs) {
        // Each occurrence gets its own ClickableSpan that captures its subStr, so the callback
        // receives the matched text. updateDrawState sets only the color and skips super, so the
        // default link color and underline are not applied. A ClickableSpan only receives taps
        // when the TextView has a movement method such as LinkMovementMethod.
        SpannableStringBuilder ss = new SpannableStringBuilder(original);
        if (subStrs != null) {
            for (String subStr : subStrs) {
                for (int pos = -1; pos <= original.lastIndexOf(subStr); pos++) {
                    int index = original.indexOf(subStr, pos);
                    try {
                        ClickableSpan myClickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull @NotNull View widget) {
                                if (clickableSpan != null) {
                                    clickableSpan.onClick(widget, subStr);
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull @NotNull TextPaint ds) {
                                ds.setColor(textColor);
                            }
                        };
                        ss.setSpan(myClickableSpan, index, index + subStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception ex) {

                    }
                }
            }
        }
        return ss;
    }

    /**
     * 设置 子串 点击回调
     */
    public static SpannableStringBuilder decorateAllSubStrings(String original, List<MyClickableSpan> spanList, List<String> subStrs) {
        // Index i pairs subStrs with spanList, so spanList must be at least as long as subStrs.
        // Each search starts at offset i, the list position, not at the end of the previous match.
        // Example: ["a","b"] in "xab" finds "a" at 1, then searches from 1 and finds "b" at 2.
        // There is no try/catch here, so a missing substring (pos -1) throws to the caller.
        SpannableStringBuilder contentSpannableSb = new SpannableStringBuilder(original);
        if (subStrs != null) {
            for (int i = 0; i < subStrs.size(); i++) {
                String subStr = subStrs.get(i);
                int pos = original.indexOf(subStr, i);
                contentSpannableSb.setSpan(spanList.get(i), pos, pos + subStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return contentSpannableSb;
    }


    /**
     * 设置 子串 文字大小
     */
    public static SpannableString setSubStrTextsize(String original, int start, int length, int size) {
        // Same range and failure rules as setSubStrTextColor, but applies a pixel text size.
        SpannableString ss = new SpannableString(original);
        try {
            ss.setSpan(new AbsoluteSizeSpan(size), start, start + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {

        }
        return ss;
    }

    /**
     * Resizes only the first occurrence; if it is missing, start is -1 and the text comes back
     * unchanged.
     */
    public static SpannableString decorateSizeSubString(String original, String subStr, int size) {
        int start = original.indexOf(subStr);
        int length = subStr.length();
        return setSubStrTextsize(original, start, length, size);
    }

    /**
     * Colors only the last occurrence, using lastIndexOf.
     */
    public static SpannableString decorateColorSubStringFromLast(String original, String subStr, int color) {
        int start = original.lastIndexOf(subStr);
        int length = subStr.length();
        return setSubStrTextColor(original, start, length, color);
    }

    /**
     * Colors only the first occurrence.
     */
    public static SpannableString decorateColorSubString(String original, String subStr, int color) {
        int start = original.indexOf(subStr);
        int length = subStr.length();
        return setSubStrTextColor(original, start, length, color);
    }

    /**
     * Reads the full text and each substring by resource id through SkinResourcesUtils, then
     * colors the first occurrence of each substring.
     */
    public static SpannableString decorateColorSubStrings(int stringId, int color, int... subStrIds) {
        String original = SkinResourcesUtils.getString(stringId);
        SpannableString ss = new SpannableString(original);
        if (subStrIds != null) {
            for (int subStrId : subStrIds) {
                String subStr = SkinResourcesUtils.getString(subStrId);
                int pos = original.indexOf(subStr);
                try {
                    ss.setSpan(new ForegroundColorSpan(color), pos, pos + subStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ex) {

                }
            }
        }
        return ss;
    }

    /**
     * Colors only the first occurrence of each substring; each missing one is skipped through the
     * discarded exception.
     */
    public static SpannableString decorateColorSubStrings(String original, int color, String... subStrs) {
        SpannableString ss = new SpannableString(original);
        if (subStrs != null) {
            for (String subStr : subStrs) {
                int pos = original.indexOf(subStr);
                try {
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    ss.setSpan(span, pos, pos + subStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ex) {

                }

            }
        }
        return ss;
    }

    /**
     * Colors only the last occurrence of each substring.
     */
    public static SpannableString decorateColorSubStringsFromLast(String original, int color, String... subStrs) {
        SpannableString ss = new SpannableString(original);
        if (subStrs != null) {
            for (String subStr : subStrs) {
                int pos = original.lastIndexOf(subStr);
                try {
                    ss.setSpan(new ForegroundColorSpan(color), pos, pos + subStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ex) {

                }
            }
        }
        return ss;
    }

    /**
     * Missing substrings are skipped explicitly. The listener receives only the view, not which
     * substring was tapped, and it must be non-null for a click to run. The color comes from the
     * separate ForegroundColorSpan; updateDrawState only removes the underline and the shadow.
     */
    public static SpannableString decorateColorSubStrings(String original, int color, String[] subStr, View.OnClickListener listener) {
        SpannableString ss = new SpannableString(original);
        if (subStr != null) {
            for (String s : subStr) {
                int pos = original.indexOf(s);
                if (pos == -1) continue;
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View widget) {
                        listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };

                ss.setSpan(new ForegroundColorSpan(color), pos, pos + s.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(span, pos, pos + s.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    /**
     * The listener receives the array index of the tapped substring. Each loop pass also replaces
     * the whole TextView's click listener, so afterwards a tap on the view reports the last index
     * whose spans were set without error. Example: ["a","b"], both present, leaves the view
     * reporting 1. A missing substring throws at setSpan before setOnClickListener, so its index
     * is not kept.
     */
    public static SpannableString decorateColorSubStrings(String original, int color, String[] subStr, TextView textView, iAsyncCallP1Listener<Integer> listener) {
        SpannableString ss = new SpannableString(original);
        if (subStr != null) {
            for (int temp = 0; temp < subStr.length; temp++) {
                String s = subStr[temp];
                int pos = original.indexOf(s);
                int finalTemp = temp;
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View widget) {
                        listener.onFinish(finalTemp);
                    }

                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                try {
                    ss.setSpan(new ForegroundColorSpan(color), pos, pos + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(span, pos, pos + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    final int clickIndex = temp;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onFinish(clickIndex);
                        }
                    });
                } catch (Exception ex) {

                }
            }
        }
        return ss;
    }

    /**
     * 忽略大小写为独立出现的子串着色
     */
    public static SpannableString decorateColorSubStringsIgnorecase(String original, int color, String... subStrs) {
        // Colors case-insensitive matches that stand alone: an ASCII letter directly before or
        // after a match rejects it, but digits, punctuation and spaces do not. Positions are found
        // in the lowercased text and applied to the original, so both must have the same length.
        // Example: in "Cat cat concat" with "cat", matches at 0 and 4 are colored, and the match
        // at 11 is skipped because 'n' comes before it.
        SpannableString ss = new SpannableString(original);
        if (subStrs != null) {
            for (String subStr : subStrs) {
                int lastPos = original.toLowerCase().lastIndexOf(subStr.toLowerCase());
                for (int pos = -1; pos <= lastPos; pos++) {
                    int index = original.toLowerCase().indexOf(subStr.toLowerCase(), pos);
                    if (index >= 0) {
                        // Four boundary cases: a match at the start checks the character after it,
                        // a match at the end checks the one before, a match in the middle checks
                        // both, and a match that covers the whole string checks neither.
                        if (index == 0 && index + subStr.length() < original.length()) {
                            char c = original.charAt(index + subStr.length());
                            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                                continue;
                            }
                        } else if (index > 0 && (index + subStr.length()) == original.length()) {
                            char c = original.charAt(index - 1);
                            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                                continue;
                            }
                        } else if (index > 0 && index + subStr.length() < original.length()) {
                            char charBefore = original.charAt(index - 1);
                            char charAfter = original.charAt(index + subStr.length());
                            if ((charBefore >= 'A' && charBefore <= 'Z') || (charBefore >= 'a' && charBefore <= 'z') ||
                                    (charAfter >= 'A' && charAfter <= 'Z') || (charAfter >= 'a' && charAfter <= 'z')) {
                                continue;
                            }
                        }
                        try {
                            ss.setSpan(new ForegroundColorSpan(color), index, index + subStr.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        }
        return ss;
    }

    /**
     * Same matching as the overload below, with no click handling.
     */
    public static SpannableString decorateColorSubStringsIgnorecase(String original, int color, boolean isBold, String... subStrs) {
        return decorateColorSubStringsIgnorecase(original, color, isBold, false, false, null, null, subStrs);
    }

    /**
     * tv must be non-null when clickable is true, because the span's draw code reads its tag.
     */
    public static SpannableString decorateColorSubStringsIgnorecase(String original, int color, boolean isBold, boolean clickable, boolean clickBg, TextView tv,
                                                                    WordsClickListener wordsClickListener, String... subStrs) {
        // Runs of whitespace are collapsed to one space first, so the word spans from addClickable
        // and the color spans index the same string. The returned text can therefore differ from
        // the input.
        original = original.replaceAll("\\s+", " ");
        SpannableString ss = new SpannableString(original);
        if (clickable) {
            ss = addClickable(tv, original, clickBg, ss, wordsClickListener);
        }
        if (subStrs != null) {
            for (String subStr : subStrs) {
                int lastPos = original.toLowerCase().lastIndexOf(subStr.toLowerCase());
                for (int pos = -1; pos <= lastPos; pos++) {
                    int index = original.toLowerCase().indexOf(subStr.toLowerCase(), pos);
                    if (index >= 0) {
                        if (index == 0 && index + subStr.length() < original.length()) {
                            char c = original.charAt(index + subStr.length());
                            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                                continue;
                            }
                        } else if (index > 0 && (index + subStr.length()) == original.length()) {
                            char c = original.charAt(index - 1);
                            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                                continue;
                            }
                        } else if (index > 0 && index + subStr.length() < original.length()) {
                            char charBefore = original.charAt(index - 1);
                            char charAfter = original.charAt(index + subStr.length());
                            if ((charBefore >= 'A' && charBefore <= 'Z') || (charBefore >= 'a' && charBefore <= 'z') ||
                                    (charAfter >= 'A' && charAfter <= 'Z') || (charAfter >= 'a' && charAfter <= 'z')) {
                                continue;
                            }
                        }
                        try {
                            ForegroundColorSpan span = new ForegroundColorSpan(color);
                            ss.setSpan(span, index, index + subStr.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // When isBold is false a NORMAL StyleSpan is still applied over the
                            // match.
                            ss.setSpan(new StyleSpan(isBold ? Typeface.BOLD : Typeface.NORMAL),
                                    index, index + subStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        }
        return ss;
    }

    /**
     * One entry for the instance builder; the private constructor leaves creation to the setSub
     * methods.
     */
    public static final class SpannableSubStr {
        String subStr;
        int color;
        int textSize;
        boolean hasColor;

        private SpannableSubStr() {
        }
    }


    /**
     * 删除单词前后的非字母字符
     *
     */
    public static String trimNonLetters(String original) {
        // Removes leading and trailing runs of characters other than ASCII A–Z and a–z. Example:
        // "'hello!'" becomes "hello", and "123" becomes empty. Accented letters at the edges are
        // removed too.
        if (original == null || original.isEmpty()) {
            return original;
        }
        return original.replaceAll("^[^a-zA-Z]+|[^a-zA-Z]+$", "");
    }


    /**
     * Bolds the whole text and colors the first occurrence of subStr. If subStr is missing, the
     * bold span is already set when the color span throws, so the text comes back bold but
     * uncolored.
     */
    public static SpannableString decorateSubStringAllBold(String original, String subStr, int color) {
        SpannableString ss = new SpannableString(original);
        int pos = original.indexOf(subStr);
        try {
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    0, original.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(color), pos, pos + subStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {

        }
        return ss;
    }

    /**
     * Uses the first occurrence; a missing subStr gives pos -1, and the text is returned
     * unchanged.
     */
    public static SpannableString decorateSubString(String original, String subStr, int color, int textSize) {
        int pos = original.indexOf(subStr);
        return decorateSubString(original, pos, subStr.length(), color, textSize);
    }

    public static SpannableString decorateSubString(String original, int pos, int len, int color, int textSize) {
        return decorateSubString(original, pos, len, color, textSize, false);
    }

    /**
     * Spans are applied in the order bold, size, color inside one try, so an invalid range fails
     * at the first setSpan and none are kept.
     */
    public static SpannableString decorateSubString(String original, int pos, int len, int color, int textSize, boolean isBold) {
        SpannableString ss = new SpannableString(original);
        try {
            if (isBold) {
                ss.setSpan(new StyleSpan(Typeface.BOLD),
                        pos, pos + len,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ss.setSpan(new AbsoluteSizeSpan(textSize), pos, pos + len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(color), pos, pos + len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {

        }
        return ss;
    }

    public static SpannableString decorateSubString(String original, String subStr, int color, int textSize, boolean isBold) {
        int pos = original.indexOf(subStr);
        return decorateSubString(original, pos, subStr.length(), color, textSize, isBold);
    }

    /**
     * Finds the first occurrence of subStr and passes its range on.
     */
    public static SpannableString decorateSubString(String original, String subStr, CustomSpacingSpan customSpacingSpan, int iconType, int spacing) {
        int pos = original.indexOf(subStr);
        return decorateSubString(original, customSpacingSpan, pos, subStr.length(), iconType, spacing);
    }

    public static SpannableString decorateSubString(String original, CustomSpacingSpan customSpacingSpan, int pos, int len, int iconType, int spacing) {
        return decorateSubString(original, customSpacingSpan, pos, len, iconType, spacing, false);
    }

    /**
     * VerticalCenterSpan, built from spacing and iconType, covers the whole range, while
     * customSpacingSpan covers only its first character, [pos, pos+1).
     */
    public static SpannableString decorateSubString(String original, CustomSpacingSpan customSpacingSpan, int pos, int len, int iconType, int spacing, boolean isBold) {
        SpannableString ss = new SpannableString(original);
        try {
            if (isBold) {
                ss.setSpan(new StyleSpan(Typeface.BOLD),
                        pos, pos + len,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ss.setSpan(new VerticalCenterSpan(spacing, iconType), pos, pos + len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(customSpacingSpan, pos, pos + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {

        }
        return ss;
    }

    /**
     * Both substrings are located by first occurrence; if the first is missing, its failure also
     * stops the second color.
     */
    public static SpannableString decorate2ColorSubString(String original, String subStr1, String subStr2, int color1, int color2) {
        int pos1 = original.indexOf(subStr1);
        int pos2 = original.indexOf(subStr2);
        return set2SubStrTextColor(original, pos1, pos2, subStr1.length(), subStr2.length(), color1, color2);
    }

    /**
     * 设置 2个 子串 文字颜色
     */
    public static SpannableString set2SubStrTextColor(String original, int start1, int start2, final int length1, final int length2, int color1, int color2) {
        SpannableString ss = new SpannableString(original);
        try {
            ss.setSpan(new ForegroundColorSpan(color1), start1, start1 + length1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(color2), start2, start2 + length2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {

        }
        return ss;
    }

    /**
     * Underline and color over [pos, pos+len); an invalid range returns the text unstyled.
     */
    public static SpannableString decorateUnderlineSubStrings(String original, int pos, int len, int color) {
        SpannableString ss = new SpannableString(original);
        try {
            ss.setSpan(new UnderlineSpan(),
                    pos, pos + len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(color), pos, pos + len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {

        }

        return ss;
    }

    /**
     * "°C" is removed before the scan. Example: "25°C" becomes "25", not "25C". After that, only
     * ASCII letters, digits and characters accepted by AccentsUtil.INSTANCE.isAccentNFD are kept.
     */
    public static String retainLettersAndDigits(String text) {
        text = text.replaceAll("°C", "");

        StringBuilder result = new StringBuilder();
        // 逐字符检查并构建结果字符串，只保留字母、数字和带重音的字符
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
                result.append(c);
            } else {
                boolean isAccentNFD = AccentsUtil.INSTANCE.isAccentNFD(c);
                if (isAccentNFD) {
                    result.append(c);
                }
            }
        }
        return result.toString();
    }

    /**
     * 根据 等号后面部分或整体切割单词
     */
    public static List<String> getSplitWords(String original) {
        // Uses only the text after the first "=" when there is one. Listed separators become
        // spaces, apostrophes are deleted, and the text is split on whitespace. Each piece is then
        // reduced by retainLettersAndDigits, and empty pieces are dropped. Example: "fruit=apple,
        // pear-tree..." gives ["apple","pear","tree"], and "don't" gives "dont". A null input
        // throws inside the try, and the empty list is returned.
        List<String> wordList = new ArrayList<>();
        try {
            String[] arr = original.split("=", 2);
            String words = original;
            if (arr.length >= 2) {
                words = arr[1];
            }
            String[] arr2 = words.replaceAll(",", " ")
                    .replaceAll("，", " ")
                    .replaceAll(";", " ")
                    .replaceAll("；", " ")
                    .replaceAll("-", " ")
                    .replaceAll("\\.\\.\\.", " ")
                    .replaceAll("、", " ")
                    .replaceAll("\\.", " ")
                    .replaceAll("'", "")
                    .split("\\s+");
            for (String word : arr2) {
                word = retainLettersAndDigits(word);
                if (!TextUtils.isEmpty(word)) {
                    wordList.add(word);
                }
            }
            for (String s : wordList) {
                Log.d("WordDigitalInk", "getSplitWords s = " + s);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return wordList;
    }

    /**
     * Nulls become empty strings, so two nulls compare as equal. Only allText is reduced to
     * letters, digits and accepted accents; word is used as given. Lengths must match before any
     * comparison, then equality ignoring case is tried, then an accent-insensitive comparison when
     * either side has accents. Example: "Hello!" becomes "Hello", which matches "hello".
     */
    public static boolean wordDigitalInkRecognize(String allText, String word) {
        if (allText == null) {
            allText = "";
        }
        if (word == null) {
            word = "";
        }
        try {
            Log.d("WordDigitalInk", "1 wordDigitalInkRecognize allText = " + allText);
            allText = retainLettersAndDigits(allText);
            Log.d("WordDigitalInk", "2 wordDigitalInkRecognize allText = " + allText + " word = " + word);
            int wordLen = word.length();
            if (allText.length() != wordLen) {
                return false;
            } else {
                if (allText.equalsIgnoreCase(word)) {
                    return true;
                } else {
                    boolean haveAccent = AccentsUtil.INSTANCE.hasAccentNFD(allText);
                    if (haveAccent || AccentsUtil.INSTANCE.hasAccentNFD(word)) {
                        return AccentsUtil.INSTANCE.compareIgnoreAccentNFD(allText, word, true);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * True when the word regex finds at least one match. The regex accepts hyphenated words with
     * an apostrophe part, plain hyphenated words, and letters followed directly by a digit or a
     * symbol. The last two forms exist because \b does not split a letter from a digit: in
     * "abc123" only the third form matches "abc".
     */
    public static boolean haveClickWords(String original) {
        return Pattern.compile(matcherWords).matcher(original).find();
    }

    public static SpannableString addClickable(TextView textView, String original, boolean clickBg, SpannableString spannableString, WordsClickListener wordsClickListener) {
        // 匹配英文单词，包括单引号和连字符；后两项匹配紧跟数字或符号的单词
        Pattern pattern = Pattern.compile("\\b[A-Za-z]+(?:-[A-Za-z]+)*'(?:[A-Za-z]+)?\\b|\\b[A-Za-z]+(?:-[A-Za-z]+)*\\b|[A-Za-z]+(?=\\d)|[A-Za-z]+(?=[^\\w\\s])");
        Matcher matcher = pattern.matcher(original);

        int index = 0;
        // 遍历所有匹配的单词
        while (matcher.find()) {
            index++;
            final String word = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            final int finalIndex = index;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NotNull View widget) {
                    // Taps that AntiShakeUtils.isInvalidClick rejects for this view with 500 are
                    // dropped.
                    if (AntiShakeUtils.isInvalidClick(textView, 500)) {
                        return;
                    }
                    if (wordsClickListener != null) {
                        // The listener receives the word without edge punctuation, plus a
                        // Runnable. Only when it runs that Runnable is the match's number stored
                        // in the view tag and the view redrawn, so the highlight follows the
                        // listener's decision.
                        wordsClickListener.onWordsClick(trimNonLetters(word), new Runnable() {
                            @Override
                            public void run() {
                                textView.setTag(R.id.high_lighted_word_index, finalIndex);
                                textView.invalidate();
                            }
                        });
                    }
                }

                @Override
                public void updateDrawState(@NonNull @NotNull TextPaint ds) {
                    // super applies the default link styling, which the lines below then override:
                    // no underline, and either the highlight or the view's own text color.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    Object tag = textView.getTag(R.id.high_lighted_word_index);
                    int highLightWordIndex = -1;
                    if ((tag != null) && (tag instanceof Integer)) {
                        highLightWordIndex = (int) tag;
                    }
                    // Highlight colors apply only to the span whose number equals the stored tag,
                    // and only when clickBg is true; every other span draws with a transparent
                    // background.
                    if (finalIndex == highLightWordIndex && clickBg) {
                        ds.bgColor = SkinResourcesUtils.getColor(R.color.ls_color_theme_2);  //设置点击背景色
                        ds.setColor(SkinResourcesUtils.getColor(R.color.ls_color_theme));
                    } else {
                        ds.bgColor = Color.TRANSPARENT;
                        if (textView != null) {
                            ds.setColor(textView.getCurrentTextColor());
                        }
                    }
                }
            };
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 匹配整个string中的英文单词
     */
    public static SpannableStringBuilder matcherWordsClick(TextView textView, String content, SpannableStringBuilder builder, WordsClickListener wordsClickListener) {
        // Uses the same word regex on content but sets spans on builder, so builder must be at
        // least as long as content.
        Pattern pattern = Pattern.compile(matcherWords);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            final String word = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            // When a match ends the content or is followed by whitespace, the span end moves back
            // one character, but only if at least one character stays covered. Example: in "go
            // home", "go" gets span [0,1) and "home" gets [3,6).
            if (end == content.length()) { //单词在末尾时校正结束位置
                int correctEnd = end - 1;
                if (correctEnd > start) {
                    end = correctEnd;
                }
            } else if (end < content.length()) {
                if (Character.isWhitespace(content.charAt(end))) { //单词结束位置如果是空格，也要进行校正
                    int correctEnd = end - 1;
                    if (correctEnd > start) {
                        end = correctEnd;
                    }
                }
            }
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull @NotNull View widget) {
                    // With a null textView the debounce check is skipped. The Runnable only
                    // redraws the view and stores no highlight tag, and the listener receives the
                    // untrimmed word.
                    if (textView == null || !AntiShakeUtils.isInvalidClick(textView, 500)) {
                        if (wordsClickListener != null) {
                            wordsClickListener.onWordsClick(word, new Runnable() {
                                @Override
                                public void run() {
                                    if (textView != null) {
                                        textView.invalidate();
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void updateDrawState(@NonNull @NotNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.bgColor = Color.TRANSPARENT;
                    if (textView != null) {
                        ds.setColor(textView.getCurrentTextColor());
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Sets bounds on the caller's Drawable to 26 units scaled by AutoUtils for width and height,
     * then replaces the first character of the joined text, [0,1), with it, aligned to the
     * baseline.
     */
    public static SpannableString addIconToTextView(String content, Drawable iconDrawable) {
        SpannableString ss = new SpannableString(TextJoiner.concat(" ", content));
        iconDrawable.setBounds(0, 0, AutoUtils.getSizePercentWidthPx(26), AutoUtils.getSizePercentHeightPx(26));

        ImageSpan span = new ImageSpan(iconDrawable, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 在文本中找到子字符串 subText，在其两侧各加一个空格，并将 subText 设置为 加粗 + 彩色，两侧空格按 relativeSize 调整大小。
     * <p>
     * 1. 从输入字符串 text 中找到 subText 出现的位置。
     * 2. 在 subText 两侧加上一个空格。
     * 3. 给 subText 添加 加粗、颜色 的样式，给两侧空格添加字号调整。
     *
     * @param context      上下文，用于获取屏幕密度
     * @param text         输入的完整文本
     * @param subText      要加粗、着色的子字符串
     * @param relativeSize 两侧空格的大小（dp）
     * @param color        子字符串的颜色
     * @return 处理后的 SpannableString 对象，出错时返回原始文本
     */
    public static SpannableString blobTextAndSpan(Context context, String text, String subText, int relativeSize, int color) {
        // Rebuilds the text with a space on each side of the first occurrence of subText; bold and
        // color cover subText, and a relative size covers each added space. Example: "Pay 5 now"
        // with "5" gives start 4 and the text "Pay  5  now", with subText at [5,6) and spaces at
        // [4,5) and [6,7). If subText is missing, the thrown exception is caught and the original
        // text is returned unstyled.
        SpannableString ss = new SpannableString(text);
        try {
            // 找到subText出现的位置
            int start = text.indexOf(subText);
            if (start == -1) {
                throw new IllegalArgumentException("Target string not found in the text");
            }
            // 在subText两侧添加空格
            String modifiedText = text.substring(0, start) + " " + subText + " " + text.substring(start + subText.length());
            SpannableString modifiedSpannable = new SpannableString(modifiedText);
            // 计算新的起始和结束位置
            int newStart = start + 1; // 1是因为前面加了一个空格
            int newEnd = newStart + subText.length();
            // 添加加粗样式
            modifiedSpannable.setSpan(new StyleSpan(Typeface.BOLD), newStart, newEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 给subText着色
            modifiedSpannable.setSpan(new ForegroundColorSpan(color), newStart, newEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 调整两侧空格大小
            float relativeSizeScaleFactor = dpToScaleFactor(context, relativeSize);
            // The range [start, newStart) is exactly the space inserted before subText, and
            // [newEnd, newEnd+1) is the space after it.
            modifiedSpannable.setSpan(new RelativeSizeSpan(relativeSizeScaleFactor), start, newStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //第一个空格
            modifiedSpannable.setSpan(new RelativeSizeSpan(relativeSizeScaleFactor), newEnd, newEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //第二个空格
            return modifiedSpannable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 出错时返回原始文本
        return ss;
    }

    /**
     * 将实际的像素值（dp）转换为RelativeSizeSpan所需的缩放因子
     *
     * @param context 上下文，用于获取屏幕密度
     * @param dp      实际的像素值（dp）
     * @return 缩放因子
     */
    private static float dpToScaleFactor(Context context, int dp) {
        // Divides dp by ten times the display density, giving a scale relative to the current text
        // size and not a fixed size. Example: 20 at density 2.0 gives 20 / 20.0 = 1.0. density is
        // a float, so the division is not truncated.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return dp / (10 * displayMetrics.density);
    }


    /**
     * Callback that receives the tapped view and the text tied to the span.
     */
    public interface OnClickableSpan {
        void onClick(View v, String tag);
    }

    /**
     * ClickableSpan that carries its own text tag and color. updateDrawState sets only that color
     * and skips super, so the default link underline and link color are not applied.
     */
    public static class MyClickableSpan extends ClickableSpan {
        private String tag;
        private int color;
        private OnClickableSpan onClickableSpan;

        public MyClickableSpan(String str, int textColor, OnClickableSpan onClick) {
            tag = str;
            color = textColor;
            onClickableSpan = onClick;
        }

        @Override
        public void onClick(@NonNull @NotNull View widget) {
            if (onClickableSpan != null) {
                onClickableSpan.onClick(widget, tag);
            }
        }

        @Override
        public void updateDrawState(@NonNull @NotNull TextPaint ds) {
            ds.setColor(color);
        }
    }


}
