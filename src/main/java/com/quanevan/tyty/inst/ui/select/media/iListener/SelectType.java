package com.quanevan.tyty.inst.ui.select.media.iListener;

/**
 * What a lesson pick stands for, handed back with the chosen lesson: a plain lesson or its exam.
 */
public enum SelectType {
    Def,
    Exam
}
