/*
 * Plain holder for a course entry's catalog and line IDs, sequence, name, cover, type, status and
 * free-register flag.
 */
package com.quanevan.service.social.model;

public class WatermelonCourseWebJSRes {

    public String catalogOid;
    public int curriculumLineId;
    public int sequence;
    public String name;
    public String cover;
    public String type;
    public String status;
    public String studentCurriculum;
    public boolean freeRegister;


}
