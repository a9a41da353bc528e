package com.quanevan.tyty.inst.Utils;

/** The study room's page helper: the exam page's helper under the name the study room gives it. */
public class StudyRoomHelper extends ExamWebHelper {
}
