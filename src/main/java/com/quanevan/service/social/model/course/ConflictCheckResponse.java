/*
 * Carries a scheduling conflict check split into teacher, assistant, classroom and group lists,
 * and flattens it into one display list. hasConflict tells whether any list has entries. toList
 * emits a header row for each non-empty kind, followed by that kind's detail rows, and retypes
 * those detail objects in place.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConflictCheckResponse extends BaseResponse {

    public List<LSTimeConfictModel> teacher;
    public List<LSTimeConfictModel> assistant;
    public List<LSTimeConfictModel> classroom;
    public List<LSTimeGroupConfictModel> group;


    /**
     * Non-static inner class, so each instance needs an enclosing response. The header rows built
     * by toList fill only conflictType and des.
     */
    public class LSTimeConfictModel {
        public String lectureId;
        public String lectureDate;
        public String startTime;
        public String endTime;
        public String arrangeCourseId;

        public eConflictType conflictType;
        public String des;

        public LSTimeConfictModel(eConflictType conflictType, String des) {
            this.conflictType = conflictType;
            this.des = des;
        }
    }

    public class LSTimeGroupConfictModel {
        public String groupId;
        public String title;
        public List<LSTimeConfictModel> date;
    }

    public enum eConflictType {
        mainTeacher, assTeacher, classRoom, group, desDetail
    }

    /**
     * A group list with entries counts as a conflict even if every entry's date list is empty;
     * toList then adds no group rows.
     */
    public boolean hasConflict() {
        boolean hasTeacher = teacher != null && teacher.size() > 0;
        boolean hasAss = assistant != null && assistant.size() > 0;
        boolean hasClass = classroom != null && classroom.size() > 0;
        boolean hasGroup = group != null && group.size() > 0;
        return hasTeacher || hasAss || hasClass || hasGroup;
    }

    /**
     * Rows come in the order teacher, assistant, classroom, then each group in list order.
     * Example: two teacher details and one classroom detail give five rows: the mainTeacher
     * header, both teacher rows, the classRoom header, then the classroom row. Detail rows are the
     * same objects held in the source lists.
     */
    public List<LSTimeConfictModel> toList(String mainTeacherDes, String assTeacherDes, String classRoomDes) {
        List<LSTimeConfictModel> result = new ArrayList<>();
        if (teacher != null && teacher.size() > 0) {
            result.add(new LSTimeConfictModel(eConflictType.mainTeacher, mainTeacherDes));
            for (LSTimeConfictModel model : teacher) {
                // Marks detail rows apart from the headers. A repeat call finds them already
                // retyped and yields the same sequence.
                model.conflictType = eConflictType.desDetail;
            }
            result.addAll(teacher);
        }
        if (assistant != null && assistant.size() > 0) {
            result.add(new LSTimeConfictModel(eConflictType.assTeacher, assTeacherDes));
            for (LSTimeConfictModel model : assistant) {
                model.conflictType = eConflictType.desDetail;
            }
            result.addAll(assistant);
        }
        if (classroom != null && classroom.size() > 0) {
            result.add(new LSTimeConfictModel(eConflictType.classRoom, classRoomDes));
            for (LSTimeConfictModel model : classroom) {
                model.conflictType = eConflictType.desDetail;
            }
            result.addAll(classroom);
        }
        if (group != null && group.size() > 0) {
            for (int i = 0; i < group.size(); i++) {
                LSTimeGroupConfictModel groupConflict = group.get(i);
                if (groupConflict.date != null && groupConflict.date.size() > 0) {
                    result.add(new LSTimeConfictModel(eConflictType.group, groupConflict.title));
                    for (LSTimeConfictModel groupDetail : groupConflict.date) {
                        groupDetail.conflictType = eConflictType.desDetail;
                    }
                    result.addAll(groupConflict.date);
                }

            }
        }
        return result;
    }

}
