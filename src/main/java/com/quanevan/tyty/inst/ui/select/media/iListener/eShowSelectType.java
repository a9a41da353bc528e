package com.quanevan.tyty.inst.ui.select.media.iListener;

/**
 * Which content kind a lesson picker shows; passed between screens by name (kShowSelectTypes).
 */
public enum eShowSelectType {
    eExam,  // exams
    eVideo, // videos
    eWord,  // word book
}
