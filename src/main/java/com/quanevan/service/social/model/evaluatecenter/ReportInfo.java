/*
 * Full evaluation report: student and teacher identity, body data, institution, template titles,
 * the sections in deploys and the closing Verdict.
 */
package com.quanevan.service.social.model.evaluatecenter;

import java.util.List;

public class ReportInfo {
    public int reportId;
    public int instId;
    public int tmpId;
    public String tmpTitle;
    public String tmpCoverTitle;
    public String studentId;
    public String studentName;
    public String teacherId;
    public String teacherName;
    public String photoUrl;
    public String gender;
    public int age;
    public String height;
    public String weight;
    public String coverImg;

    /**
     * height and weight are Strings. These has flags, like hasBirthday below, are booleans kept
     * apart from the values they name, so each flag and its value can be set independently.
     */
    public boolean hasHeight;
    public boolean hasWeight;
    public boolean hasGender;

    public Inst inst;
    public List<ReportDeploy> deploys;
    public Verdict verdict;
    public String templateCoverTitle;
    public String birthday;
    public boolean hasBirthday;
}
