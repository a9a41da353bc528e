/*
 * Carries a text to evaluate with its level, category and display text, plus a raw parameter
 * string that getEvaluateParam parses into an ordered key-value map.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.mode;

import java.util.LinkedHashMap;
import java.util.Map;

public class EvaluateText {
    private int evaluateLevel;
    private String category;
    private String evaluateParam;
    private String text;
    private String evaluateText;


    public String getCategory() {
        return category;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    /**
     * Splits on commas and any whitespace after them, then splits each entry at its first '='.
     * Entries without '=' are dropped, a later duplicate key overwrites an earlier one, and
     * insertion order is kept. For example, "a=1, b = x=y, c" yields {a=1, b=x=y}, and an empty
     * string yields an empty map. It throws a NullPointerException if setEvaluateParam was never
     * called or was given null.
     */
    public Map<String, String> getEvaluateParam() {
        Map<String, String> result = new LinkedHashMap<>();

        String[] entrys = evaluateParam.split(",\\s*");
        for (String entry : entrys){
            String[] parts = entry.split("=", 2);
            if(parts.length == 2){
                result.put(parts[0].trim(), parts[1].trim());
            }
        }

        return result;
    }

    public String getEvaluateText() {
        return evaluateText;
    }

    public String getText() {
        return text;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public void setEvaluateParam(String evaluateParam) {
        this.evaluateParam = evaluateParam;
    }

    public void setEvaluateText(String evaluteText) {
        this.evaluateText = evaluteText;
    }

    public void setText(String text) {
        this.text = text;
    }


}
