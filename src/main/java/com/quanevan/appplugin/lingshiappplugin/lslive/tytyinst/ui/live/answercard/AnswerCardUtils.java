package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns stored answer-card option values into the labels shown to users and back into the order a
 * question is created with. Choice options are stored as letters ("A", "B", …) and shown as they
 * are; judgement options are stored as "right" and "wrong" and shown as 对 and 错.
 */
public class AnswerCardUtils {

    private static final String JUDGE_RIGHT = "right";
    private static final String JUDGE_WRONG = "wrong";

    /**
     * The label of one stored option value. Any value other than the two judgement values is its
     * own label, so a label passed in comes back unchanged.
     */
    public static String getOptions(String option) {
        if (JUDGE_RIGHT.equals(option)) {
            return "对";
        }
        if (JUDGE_WRONG.equals(option)) {
            return "错";
        }
        return option;
    }

    /**
     * The labels of the stored values, in the same order. A null list gives an empty one.
     */
    public static List<String> getOptions(List<String> options) {
        List<String> labels = new ArrayList<>();
        if (options != null) {
            for (String option : options) {
                labels.add(getOptions(option));
            }
        }
        return labels;
    }

    /**
     * The labels joined with commas, e.g. [A, C] gives "A,C" and [right] gives "对".
     */
    public static String getOptionStr(List<String> options) {
        StringBuilder builder = new StringBuilder();
        for (String label : getOptions(options)) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(label);
        }
        return builder.toString();
    }

    /**
     * The selected values as a new list in option order (A before B), whatever order they were
     * picked in. The selection passed in is left as it is.
     */
    public static List<String> getOriginOptions(List<String> selected) {
        List<String> origin = new ArrayList<>(selected);
        Collections.sort(origin);
        return origin;
    }
}
