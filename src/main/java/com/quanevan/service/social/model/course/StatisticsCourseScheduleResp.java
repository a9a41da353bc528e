/*
 * Response for schedule statistics: an overall total lecture count, an overall nameless lecture
 * count, and a list of per-date StatisticsDTO rows. The counters default to 0 and the list to null
 * until the setters run. Nothing here checks that the per-row counts add up to the totals.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class StatisticsCourseScheduleResp extends BaseResponse {

    private int totalLecture;
    private int namelessLecture;
    private List<StatisticsDTO> statistics;

    public int getNamelessLecture() {
        return namelessLecture;
    }

    public List<StatisticsDTO> getStatistics() {
        return statistics;
    }

    public int getTotalLecture() {
        return totalLecture;
    }

    public void setNamelessLecture(int namelessLecture) {
        this.namelessLecture = namelessLecture;
    }

    public void setStatistics(List<StatisticsDTO> statistics) {
        this.statistics = statistics;
    }

    public void setTotalLecture(int totalLecture) {
        this.totalLecture = totalLecture;
    }

    @Override
    public String toString() {
        // Appending the list calls its toString, which renders each StatisticsDTO through its own
        // toString below, or prints null when no list was set.
        return "StatisticsCourseScheduleResp{" +
                "totalLecture=" + totalLecture +
                ", namelessLecture=" + namelessLecture +
                ", statistics=" + statistics +
                '}';
    }

    /**
     * One row of the breakdown: a date and a weekday label as strings, plus that row's lecture and
     * nameless lecture counts, both 0 by default.
     */
    public static class StatisticsDTO {

        private String date;
        private String weekDay;
        private int lecture;
        private int namelessLecture;

        public String getDate() {
            return date;
        }

        public int getLecture() {
            return lecture;
        }

        public int getNamelessLecture() {
            return namelessLecture;
        }

        public String getWeekDay() {
            return weekDay;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setLecture(int lecture) {
            this.lecture = lecture;
        }

        public void setNamelessLecture(int namelessLecture) {
            this.namelessLecture = namelessLecture;
        }

        public void setWeekDay(String weekDay) {
            this.weekDay = weekDay;
        }

        @Override
        public String toString() {
            return "StatisticsDTO{" +
                    "date='" + date + '\'' +
                    ", weekDay='" + weekDay + '\'' +
                    ", lecture=" + lecture +
                    ", namelessLecture=" + namelessLecture +
                    '}';
        }
    }
}
