/*
 * Holds an intention student row with numeric ids and display strings, builds a short slash-joined
 * course summary for display, and converts itself into an SIntendUser, turning int ids into
 * strings.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.user.model.SSubject;

import java.io.Serializable;
import java.util.List;

public class SIntentionStudent implements Serializable {
    public int id, gender, tracerId, age, traceType,isCycleBin;
    public String studentName, appAccount, grade, tracerName, enrollmentSourceId, intentionLevel , tmCreate;
    public String avatar, gradeDesc, genderDesc, intentionLevelDesc, enrollmentSourceDesc, phone, city,traceContent,deleteUserId,deleteUser,deleteUsername,deleteReason, deleteReasonDesc;
    public int appAccountStatus;
    public String ageDesc, tracerAccount;
    public List<SSubject> courses;
    public String introduceName, formastudentId;

    public String traceTypeDesc, traceTime;

    /**
     * Joins course names with '/' until their summed length passes 8 characters, then cuts the
     * overflowing name and adds '...'; the slashes are not counted. Example: Math (4) then English
     * (7) sums to 4, then 11, so English loses 11-8=3 characters to become 'Engl', giving
     * 'Math/Engl...'.
     */
    public String getIntentionSubjectStr() {

        StringBuilder stringBuilder = new StringBuilder();

        if (courses != null && !courses.isEmpty()) {

            int length = 0;
            // i advances only in the else branch; the overflow branch leaves the loop through
            // break.
            for (int i = 0; i < courses.size(); ) {
                length += courses.get(i).courseName.length();
                if (length > 8) {
                    stringBuilder.append(courses.get(i).courseName.substring(0, (courses.get(i).courseName.length() - (length - 8))));
                    stringBuilder.append("...");
                    break;
                } else {
                    stringBuilder.append(courses.get(i).courseName);
                    i++;
                    if (i != courses.size())
                        stringBuilder.append("/");
                }
            }
        }

        // A null or empty course list, or names that are all empty, yield '-'.
        if (TextUtils.isEmpty(stringBuilder)) {
            return "-";
        } else {
            return stringBuilder.toString();
        }
    }

    /**
     * Copies only the listed fields; grade, tmCreate, traceContent and the delete fields stay
     * unset on the result, and the courses list is shared, not copied.
     */
    public SIntendUser toIntendUser() {
        SIntendUser user = new SIntendUser();
        user.id = String.valueOf(id);
        user.appAccount = appAccount;
        user.appAccountStatus = appAccountStatus;
        user.studentName = studentName;
        user.phone = phone;
        user.intentionLevel = intentionLevel;
        user.intentionLevelDesc = intentionLevelDesc;
        user.gender = gender;
        user.genderDesc = genderDesc;
        user.traceType = String.valueOf(traceType);
        user.traceTypeDesc = traceTypeDesc;
        user.tracerId = String.valueOf(tracerId);
        user.tracerName = tracerName;
        user.age = age;
        user.ageDesc = ageDesc;
        user.city = city;
        user.enrollmentSourceId = enrollmentSourceId;
        user.enrollmentSourceDesc = enrollmentSourceDesc;
        user.introducerName = introduceName;
        user.formastudentId = formastudentId;
        user.avatar = avatar;
        user.courses = courses;
        user.isCycleBin = isCycleBin;
        return user;
    }
    /**
     * Not copied by toIntendUser.
     */
    public boolean isSelected = false;
}
