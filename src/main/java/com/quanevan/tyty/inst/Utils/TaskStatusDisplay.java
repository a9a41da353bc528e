package com.quanevan.tyty.inst.Utils;

/**
 * A student's task status as the check lists show it: its text and the colour of the text.
 */
public class TaskStatusDisplay {
    private final String text;
    private final int colorRes;

    public TaskStatusDisplay(String text, int colorRes) {
        this.text = text;
        this.colorRes = colorRes;
    }

    public String getText() {
        return text;
    }

    public int getColorRes() {
        return colorRes;
    }
}
