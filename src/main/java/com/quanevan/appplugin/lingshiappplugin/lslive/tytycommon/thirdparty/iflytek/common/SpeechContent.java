/*
 * Parsed reading item: displayed text, text sent for evaluation, and chosen category.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common;

public class SpeechContent {
    public String text;
    public String evaluateText;
    public eSpeechCategory category;
    public boolean skipOver300 = false;
}
