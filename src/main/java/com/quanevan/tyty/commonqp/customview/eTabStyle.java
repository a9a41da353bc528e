package com.quanevan.tyty.commonqp.customview;

/**
 * The look of a tab menu: the first-level tabs (Normal) or the smaller second-level ones
 * (Secondary).
 */
public enum eTabStyle {
    Normal,
    Secondary
}
