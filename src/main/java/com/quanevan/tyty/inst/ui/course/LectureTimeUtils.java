package com.quanevan.tyty.inst.ui.course;

/**
 * The lecture helpers under the name the schedule screens use; see LectureApi.
 */
public class LectureTimeUtils extends LectureApi {
}
