/*
 * Describes one block of a course timetable: the part of day it falls in, a count, start and end
 * strings, and the sessions inside it. The part of day is stored as one of the four int constants
 * but read back as localized display text. Because of this, getTimeInterval returns a String while
 * setTimeInterval takes an int.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.R;

import java.util.List;

import xp.ResourceUtils2;

public class CourseScheduleTableInfo {

    /**
     * Codes for the part of day kept in timeInterval; getTimeInterval turns them into string
     * resources.
     */
    public static final int EARLY_MORNING = 0;
    public static final int MORNING = 1;
    public static final int AFTERNOON = 2;
    public static final int NIGHT = 3;

    private int timeInterval;
    private int num;
    private String start;
    private String end;
    private List<ClassSessionsDetail> sessions;

    public CourseScheduleTableInfo(int timeInterval, int num, String start, String end, List<ClassSessionsDetail> sessions) {
        this.timeInterval = timeInterval;
        this.num = num;
        this.start = start;
        this.end = end;
        this.sessions = sessions;
    }

    /**
     * Looks up the string resource for the stored code through ResourceUtils2. For example,
     * MORNING (1) yields the text of description_s_wu. A code outside 0 to 3 matches no case and
     * returns an empty string.
     */
    public String getTimeInterval()
    {
        String sRet = "";
        switch (timeInterval){
            case EARLY_MORNING:{
                sRet = ResourceUtils2.getString(R.string.description_lingchen);
                break;
            }
            case MORNING:{
                sRet = ResourceUtils2.getString(R.string.description_s_wu);
                break;
            }
            case AFTERNOON:{
                sRet = ResourceUtils2.getString(R.string.description_x_wu);
                break;
            }
            case NIGHT:{
                sRet = ResourceUtils2.getString(R.string.description_w_shang);
                break;
            }
        }
        return sRet;
    }

    public void setTimeInterval(int interval)
    {
        timeInterval = interval;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public List<ClassSessionsDetail> getSessions() {
        return sessions;
    }

    public void setSessions(List<ClassSessionsDetail> sessions) {
        this.sessions = sessions;
    }
}
