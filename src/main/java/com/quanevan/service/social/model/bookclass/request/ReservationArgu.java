/*
 * Carries the arguments for a student reservation: the reservation and student ids, the target
 * course as a nested id-plus-type pair, and a time window. The outer and nested classes both take
 * every value in their constructors and offer setters, with no validation.
 */
package com.quanevan.service.social.model.bookclass.request;

import com.quanevan.service.social.model.course.eLectureType;

public class ReservationArgu
{

    private String reservationId;// 预约ID
    private String studentId; //": "(String)表示学生ID
    /**
     * This is one Courses object, not a list, so each request names exactly one course or product.
     */
    private Courses courses;
    /**
     * Epoch milliseconds as strings, e.g. "60000" is one minute after the epoch. Parse both values
     * before checking that start comes before end.
     */
    private String startDate;//": "(String)开始时间，表示从1970年1月1日0时0分0秒开始的毫秒数",
    private String endDate;//": "(String)结束时间，表示从1970年1月1日0时0分0秒开始的毫秒数"

    public ReservationArgu(String reservationId, String studentId, Courses courses, String startDate, String endDate)
    {
        this.reservationId = reservationId;
        this.studentId = studentId;
        this.courses = courses;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Courses getCourses()
    {
        return courses;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public String getReservationId()
    {
        return reservationId;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public String getStudentId()
    {
        return studentId;
    }

    public void setCourses(Courses courses)
    {
        this.courses = courses;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public void setReservationId(String reservationId)
    {
        this.reservationId = reservationId;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public void setStudentId(String studentId)
    {
        this.studentId = studentId;
    }

    /**
     * The id may name either a course or a product, as its note says. The lecture type always
     * travels with it, so the receiver gets both together from one constructor call.
     */
    public static class Courses
    {
        private String id;// 课程/产品ID
        private eLectureType lectureType;

        public Courses(String id, eLectureType lectureType)
        {
            this.id = id;
            this.lectureType = lectureType;
        }

        public String getId()
        {
            return id;
        }

        public eLectureType getLectureType()
        {
            return lectureType;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public void setLectureType(eLectureType lectureType)
        {
            this.lectureType = lectureType;
        }
    }
}
