/*
 * Response that carries a list of credit-point records, on top of whatever BaseResponse holds.
 * Each nested PointRecordList keeps the points, pathway, record date, remark and an optional point
 * type, all as strings. The list and every record are filled through setters or constructors;
 * nothing here parses or checks the values.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 学分记录返回类
 */
public class PointRecordResponse extends BaseResponse {

    /**
     * Stays null until setPointRecordList is called; nothing in this class creates an empty list.
     */
    private List<PointRecordList> pointRecordList;

    public List<PointRecordList> getPointRecordList() {
        return pointRecordList;
    }

    public void setPointRecordList(List<PointRecordList> pointRecordList) {
        this.pointRecordList = pointRecordList;
    }

    /**
     * Static nested, so a record can be built without an enclosing response instance.
     */
    public static class PointRecordList {

        private String points;
        private String pathWay;
        private String recordDate;
        private String remark;
        private String pointType;

        /**
         * Leaves pointType null, so getPointType returns null for records made this way.
         */
        public PointRecordList(String points, String pathWay, String recordDate, String remark) {
            this.points = points;
            this.pathWay = pathWay;
            this.recordDate = recordDate;
            this.remark = remark;
        }

        /**
         * Same as the four-argument constructor, but also sets pointType.
         */
        public PointRecordList(String points, String pathWay, String recordDate, String remark, String pointType) {
            this.points = points;
            this.pathWay = pathWay;
            this.recordDate = recordDate;
            this.remark = remark;
            this.pointType = pointType;
        }

        public String getPathWay() {
            return pathWay;
        }

        public String getPointType() {
            return pointType;
        }

        public String getPoints() {
            return points;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setPathWay(String pathWay) {
            this.pathWay = pathWay;
        }

        public void setPointType(String pointType) {
            this.pointType = pointType;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * pointType is left out, so two records that differ only in type print the same text.
         */
        @Override
        public String toString() {
            return "PointRecordList{" +
                    "points='" + points + '\'' +
                    ", pathWay='" + pathWay + '\'' +
                    ", recordDate='" + recordDate + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }
}
