/*
 * Paged list response of InstSubject entries whose total, count and start position arrive as
 * Strings.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class InstSubjectsInfoRes extends BaseResponse implements Serializable {
    public String total;
    public String count;
    public String startPos;
    public List<InstSubject> subjects;


    /**
     * Linear scan returning the first subject whose instId equals the argument, or null when none
     * match or the list is null; a subject with a null instId throws NullPointerException.
     */
    public InstSubject getSubjectByInstId(String instId) {
        if (subjects != null) {
            for (InstSubject subject : subjects) {
                if (subject.instId.equals(instId)) {
                    return subject;
                }
            }
        }

        return null;
    }
}
