/*
 * Carries the arguments a teacher uses to check a reservation: the reservation, teacher and
 * student ids plus a time window. All five values go to the only constructor and can be replaced
 * later through setters, and none is validated.
 */
package com.quanevan.service.social.model.bookclass.request;

/**
 * @说明 教师校验预约
 */

public class CheckReservationArgu
{

    private String reservationId;// 预约ID
    private String teacherId; //教师ID
    private String studentId; //表示学生ID
    /**
     * Both dates are epoch milliseconds kept as decimal strings, e.g. one second after the epoch
     * is "1000". Parse them before comparing, since a string comparison puts "999" after "1000".
     */
    private String startDate; //开始时间，表示从1970年1月1日0时0分0秒开始的毫秒数
    private String endDate;//结束时间，表示从1970年1月1日0时0分0秒开始的毫秒数

    public CheckReservationArgu(String reservationId, String teacherId, String studentId, String startDate, String endDate)
    {
        this.reservationId = reservationId;
        this.teacherId = teacherId;
        this.studentId = studentId;
        this.startDate = startDate;
        this.endDate = endDate;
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

    public String getTeacherId()
    {
        return teacherId;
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

    public void setTeacherId(String teacherId)
    {
        this.teacherId = teacherId;
    }
}
