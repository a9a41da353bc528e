/*
 * Response listing campuses with their subjects; findSubject searches across every campus for a
 * single subject.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.io.Serializable;
import java.util.List;

public class SCampusAndSubjectResponse extends ServiceResponse implements Serializable {

    public List<SCampus> data;  // 校区及课程

    /**
     * The argument is compared with each subject's instId; null or empty input returns null at
     * once, campuses with a null course list are skipped, and the first match in list order wins.
     */
    public SSubject findSubject(String subjectType) {

        if (TextUtils.isEmpty(subjectType)) {
            return null;
        }

        if (data != null) {
            for (SCampus campus : data) {
                if (campus.courses != null) {
                    for (SSubject subject : campus.courses) {
                        if (subjectType.equals(subject.instId)) {
                            return subject;
                        }
                    }
                }
            }
        }

        return null;
    }
}
