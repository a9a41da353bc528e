/*
 * Response reporting a student success count and a list of student entries, each with gender,
 * names and courses.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.course.SCourseArgu;

import java.util.List;

public class ExchangeGroupResponse extends BaseResponse {

    /**
     * The count is kept as a string, not a number.
     */
    private String studentSuccessNumber;
    private List<NoBuyCourseStudentInfosBean> noBuyCourseStudentInfos;

    public List<NoBuyCourseStudentInfosBean> getNoBuyCourseStudentInfos() {
        return noBuyCourseStudentInfos;
    }

    /**
     * Falls back to the text "0" when the count was never set, so this getter never returns null.
     */
    public String getStudentSuccessNumber() {
        return studentSuccessNumber == null ? "0" : studentSuccessNumber;
    }

    public static class NoBuyCourseStudentInfosBean {
        public String userId;
        public String gender;
        public String nickname;
        public String nicknameNote;
        public List<SCourseArgu> courses;

        /** The row text of a student: the teacher's note on the name if any, else the nickname. */
        @Override
        public String toString() {
            // A note that is null or empty falls through to the nickname. For example, a note of
            // "" with nickname "Amy" gives "Amy".
            return nicknameNote != null && !nicknameNote.isEmpty() ? nicknameNote : nickname;
        }
    }
}
