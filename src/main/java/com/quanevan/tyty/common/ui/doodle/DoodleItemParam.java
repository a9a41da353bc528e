/*
 * A plain holder for one item's position, scale, text, text color and audio fields, with the names
 * of the item types provided as constants.
 */
package com.quanevan.tyty.common.ui.doodle;

public class DoodleItemParam {

    public static final String CHECKMARK_TYPE = "Checkmark";
    public static final String RECORD_TYPE = "Record";
    public static final String STRIKEOUT_TYPE = "Strikeout";
    public static final String TEXT_TYPE = "Text";

    public float cx;
    public float cy;
    public float scale = 1.0f;
    public String text;
    public String textColor;
    public String audioDuration;
    public String audio;
    public String type;
}
